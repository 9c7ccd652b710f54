/*
 * Runs the login screen: it checks a mobile number and password, then sends a GET login request
 * through the app's shared Volley queue. If the server accepts, it stores the returned uuid and
 * member id in App.sPreferences. It then chains a second request that fetches the member profile.
 * One progress dialog spans both requests and is closed by whichever callback ends the chain. The
 * "from" intent extra, kept in fromUI, decides where the user goes when leaving: MainTabActivity
 * at tab 4 when it is null, otherwise just back to the caller via finish().
 */
package com.renletro.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.LoginDto;
import com.renletro.vivo.entity.LoginResponse;
import com.renletro.vivo.entity.MemberDto;
import com.renletro.vivo.entity.MemberResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_username, edit_psw;
	private Button btn_login,btn_psw_find;
	private CheckBox check_remember, check_auto;
	private RequestQueue mQueue;
	/**
	 * mobile and psw hold the last trimmed input; fromUI is null unless the starting intent
	 * carried a "from" extra.
	 */
	private String mobile, psw,fromUI;
	

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		fromUI=getIntent().getStringExtra("from");
		App.getInstance().addActivity(this);
		mQueue = App.getInstance().getRequestQueue();
		initUI();
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("登陆");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		check_auto = (CheckBox) findViewById(R.id.check_auto);
		check_remember = (CheckBox) findViewById(R.id.check_remember);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_psw = (EditText) findViewById(R.id.edit_psw);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_psw_find= (Button) findViewById(R.id.btn_psw_find);
		btn_login.setOnClickListener(this);
		btn_psw_find.setOnClickListener(this);
		// These listeners only write the new state back to the box itself; the box values matter
		// only when a login succeeds and they are saved.
		check_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				check_remember.setChecked(isChecked);
			}
		});
		check_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				check_auto.setChecked(isChecked);
			}
		});
		// With remember-me saved, both fields are prefilled and both boxes ticked, including
		// auto-login.
		if (App.sPreferences.getRememberMe()) {
			edit_psw.setText(App.sPreferences.getPsw());
			edit_username.setText(App.sPreferences.getUser());
			check_remember.setChecked(true);
			check_auto.setChecked(true);
		}
	}

	/**
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			if(fromUI==null){
				Intent intent = new Intent(this, MainTabActivity.class);
				intent.putExtra("currenttab", 4);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.btn_login:
			// Both values are trimmed, so leading or trailing spaces in the password are dropped
			// before checking and sending.
			mobile = edit_username.getText().toString().trim();
			psw = edit_psw.getText().toString().trim();
			if (checkInput(mobile, psw)) {
				startLoginTask(mobile, psw);
			}
			break;
		case R.id.btn_psw_find:
			Intent intent=new Intent(this,PswFindActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * 开启登录任务
	 * 
	 * @param mobile
	 * @param psw
	 */
	private void startLoginTask(final String mobile, final String psw) {
		showDialog("登陆中，请稍后...");
		// These stay null without Wi-Fi info, and string concatenation then puts the text "null"
		// into the query.
		String mobileMac=null;
		String mobileIp=null;
		if(App.getWifiInfo()!=null){
			mobileMac=App.getWifiInfo().getMacAddress();
			mobileIp=Formatter.formatIpAddress(App.getWifiInfo().getIpAddress());
		}
		// Falls back to the raw password if UTF-8 encoding throws; mobile is not encoded, but
		// checkInput has already limited it to digits.
		String encodedPsw = psw;
		try {
			encodedPsw = URLEncoder.encode(psw, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = URLUtils.LoginURL +"?mobile="+mobile+"&password="+encodedPsw+"&mobileMac="+mobileMac+"&mobileIp="+mobileIp;
		StringRequest request=new StringRequest(Method.GET, url, new Response.Listener<String>() {
					public void onResponse(String response) {
						String jsonString = null;
						try {
							// Takes the response back to bytes as ISO-8859-1 and reads them again
							// as UTF-8, which restores UTF-8 text that was decoded with the wrong
							// charset.
							jsonString = new String (response.getBytes("iso8859-1"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("登陆成功信息  ：  "+jsonString);
						Gson gson = new Gson();
						LoginResponse rsp = gson.fromJson(jsonString, LoginResponse.class);
						if (rsp.isSuccess()) {
							LoginDto data=rsp.getData();
							// These are saved before the member request, which reads them back
							// from preferences as its arguments.
							App.sPreferences.setUuid(data.getUuid());
							App.sPreferences.setMemberId(data.getId());
							App.sPreferences.setAutoLogin(check_auto.isChecked());
							App.sPreferences.setRememberMe(check_remember.isChecked());
							// Credentials are kept if either box is ticked and cleared to null
							// only when both are off.
							if (check_auto.isChecked() || check_remember.isChecked()) {
								App.sPreferences.setUser(mobile);
								App.sPreferences.setPsw(psw);
							} else {
								App.sPreferences.setUser(null);
								App.sPreferences.setPsw(null);
							}
							// The dialog stays open here; the member request's callbacks close it.
							startMemberTask(App.sPreferences.getMemberId(),App.sPreferences.getUuid());
						} else {
							closeDialog();
							Toast.makeText(LoginActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError response) {
						closeDialog();
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				});
			mQueue.add(request);
	
	}

	/**
	 * 用户登录成功后拿到用户信息
	 * 
	 * @param id
	 * @param uuid
	 */
	private void startMemberTask(String id,String uuid) {
		// The member id is appended straight onto the path and the uuid goes in as a query
		// parameter.
		String url=URLUtils.GetMenberURL+id+"?uuid="+uuid;
		StringRequest request=new StringRequest(Method.GET, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				// Closing first means every outcome of this response, success or failure,
				// dismisses the dialog opened in startLoginTask.
				closeDialog();
				String jsonString = null;
				try {
					jsonString = new String (response.getBytes("iso8859-1"),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("获取会员信息：  "+jsonString);
				Gson gson = new Gson();
				MemberResponse rsp = gson.fromJson(jsonString, MemberResponse.class);
				if (rsp.isSuccess()) {
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					MemberDto data=rsp.getData();
					try {
						// If saving the member throws, a toast is shown and the activity stays
						// open instead of navigating.
						App.sPreferences.setMember(data);
						if(fromUI==null){
							Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
							intent.putExtra("currenttab", 4);
							startActivity(intent);
							finish();
						}else{
							finish();
						}
					}catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, "保存会员信息失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError response) {
				closeDialog();
				Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
				System.out.println("登陆异步任务："+response);
			}
		});
		mQueue.add(request);
}
	
	
	/**
	 * Checks run in order: empty mobile, mobile format, empty password. The first failure shows a
	 * toast, focuses its field and returns false. For example, "12" gives the format message, not
	 * the password one.
	 */
	private boolean checkInput(String mobile, String psw) {
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			edit_username.requestFocus();
			return false;
		}
		if (!isMobilePhone(mobile)) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			edit_username.requestFocus();
			return false;
		}
		if (TextUtils.isEmpty(psw)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			edit_psw.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是不是手机号
	 * 
	 * @param number
	 * @return
	 */
	public boolean isMobilePhone(String number) {
		// The pattern is a three-digit prefix followed by exactly 8 digits, so 11 digits in total.
		// Because the first alternative accepts any prefix of 1 and two digits, "13812345678"
		// passes while "1381234567" (10 digits) and "23812345678" fail.
		String rgx = "^(1[0-9][0-9]|15[01]|153|15[6-9]|180|18[23]|18[5-9])\\d{8}$";
		return number.matches(rgx);
	}

	/**
	 * 页面恢复
	 */
	public void onResume() {
		// Page-resume statistics are reported here and paired with the StatService.onPause call in
		// onPause.
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * 页面暂停
	 */
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
