/*
 * Shows the member profile. It first fills the views from the member cached in App.sPreferences,
 * then fetches fresh data with a GET and, on success, caches it and shows it again. Save checks
 * for a non-empty name, shows the wait dialog and POSTs name, sex and email with the uuid. A
 * successful save triggers another fetch, so the screen shows what the server stored. Both
 * requests use a Volley queue owned by this activity, and their callbacks run on the main thread,
 * so they touch views directly.
 */
package com.renletro.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.MemberCarBean;
import com.renletro.vivo.entity.MemberDto;
import com.renletro.vivo.entity.MemberResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 会员资料：查看、修改，进入修改密码
 */
public class MenberDataActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	private TextView cardText, pointText;// 会员卡,积分
	private EditText nameEdit, emailEdit;// 姓名,邮箱
	private RadioGroup sexGroup;// 性别
	private Button saveButton, passwordButton;// 保存,修改密码

	/**
	 * Created in onCreate before the first request is queued; both the fetch and the save add to
	 * it.
	 */
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menber_data);
		App.getInstance().addActivity(this);
		mQueue = Volley.newRequestQueue(this);
		initUI();
		// 先显示本地保存的会员信息,再从服务器刷新
		try {
			// getMember throws on a stored value that can't be read back, and the catch lets the
			// screen open with empty fields and wait for the server fetch.
			showMember(App.sPreferences.getMember());
		} catch (Exception e) {
			e.printStackTrace();
		}
		startMemberTask();
	}

	private void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("会员资料");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);

		cardText = (TextView) findViewById(R.id.menber_card);
		pointText = (TextView) findViewById(R.id.menber_point);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		emailEdit = (EditText) findViewById(R.id.edit_email);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);
		passwordButton = (Button) findViewById(R.id.btn_change_password);
		passwordButton.setOnClickListener(this);
	}

	private void showMember(MemberDto member) {
		// Null means no member is cached yet, so the views keep their layout defaults.
		if (member == null) {
			return;
		}
		MemberCarBean card = member.getMemberCard();
		// Example: a card with title Gold and number 1001 shows "会员卡：Gold  1001"; with no card,
		// the placeholder text appears instead.
		cardText.setText(card == null ? "暂未获得会员卡" : "会员卡：" + card.getTitle() + "  " + card.getMemberNo());
		pointText.setText("积分：" + member.getPoint());
		nameEdit.setText(member.getName());
		emailEdit.setText(member.getEmail());
		// Only the exact strings 男 and 女 select a button; any other value, including null, clears
		// the group. Calling equals on the literal avoids a null check.
		if ("男".equals(member.getSex())) {
			sexGroup.check(R.id.rb_male);
		} else if ("女".equals(member.getSex())) {
			sexGroup.check(R.id.rb_female);
		} else {
			sexGroup.clearCheck();
		}
	}

	/***
	 * 从服务器获取会员信息
	 * */
	private void startMemberTask() {
		String memberId = App.sPreferences.getMemberId();
		// The member id is sent both in the path and as the id query parameter, together with the
		// stored uuid.
		StringRequest request = new StringRequest(Request.Method.GET, URLUtils.GetMenberURL + memberId + "?uuid="
				+ App.sPreferences.getUuid() + "&id=" + memberId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonString = null;
				try {
					// Turns the response text back into ISO-8859-1 bytes and decodes those as
					// UTF-8. This recovers UTF-8 text that had been read byte for byte as Latin-1.
					jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("获取会员信息：  " + jsonString);
				MemberResponse rsp = new Gson().fromJson(jsonString, MemberResponse.class);
				// A failure shows the server's message; a success with null data leaves the screen
				// unchanged.
				if (rsp.isSuccess()) {
					if (rsp.getData() != null) {
						try {
							// The data is cached before it is shown, so the next visit starts from
							// it. If serialization fails, only the caching is skipped.
							App.sPreferences.setMember(rsp.getData());
						} catch (Exception e) {
							e.printStackTrace();
						}
						showMember(rsp.getData());
					}
				} else {
					Toast.makeText(MenberDataActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged; the cached values stay on screen.
				System.out.println("获取会员信息：" + error);
			}
		});
		mQueue.add(request);
	}

	/***
	 * 提交修改的会员资料
	 * */
	private void saveTask(String name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uuid", App.sPreferences.getUuid());
		map.put("name", name);
		int sexId = sexGroup.getCheckedRadioButtonId();
		// When no button is checked the id is -1, so an empty sex string is sent.
		map.put("sex", sexId == R.id.rb_male ? "男" : sexId == R.id.rb_female ? "女" : "");
		map.put("email", emailEdit.getText().toString().trim());

		MyPostResquest request = new MyPostResquest(Request.Method.POST, URLUtils.ChangeUserDataURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Closed first, so the dialog goes away even if parsing the reply fails.
						closeDialog();
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("修改会员资料：  " + jsonString);
						com.renletro.vivo.entity.Response rsp = new Gson().fromJson(jsonString,
								com.renletro.vivo.entity.Response.class);
						Toast.makeText(MenberDataActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
						if (rsp.isSuccess()) {
							// Fetches again instead of trusting the local input, so the screen
							// reflects the server's stored values.
							startMemberTask();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every network or server error gives the same generic message.
						closeDialog();
						Toast.makeText(MenberDataActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}, map);
		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.btn_save:
			String name = nameEdit.getText().toString().trim();
			// The name is trimmed first, so input made only of whitespace is rejected.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "姓名不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is shown before the request is queued; both the success and the error
				// callback close it.
				showDialog(getString(R.string.checkloading));
				saveTask(name);
			}
			break;
		case R.id.btn_change_password:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
