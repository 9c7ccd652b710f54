/*
 * Lets a user change the password. The submit click checks that the old, new and confirmation
 * fields are not empty, shows a progress dialog and calls startTask. startTask posts the three
 * trimmed values with the stored uuid through the shared Volley queue. Both reply listeners first
 * close that dialog. A reply that Gson parses into ChangePassowrdBean with code 200 shows the
 * server's message and closes the screen, and any other outcome shows a fixed failure toast.
 */
package com.renletro.vivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordOne;
	private EditText passwordTwo;
	private EditText passwordThree;
	private Button submitButton;
	
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	/**
	 * Application-wide Volley queue, taken from App in onCreate before initUI runs, so startTask
	 * can add requests to it.
	 */
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the layout supplies its own title bar, and initUI hides
		// that bar's scan button.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);
		mQueue = App.getInstance().getRequestQueue();
		initUI();
	}

	public void initUI() {
		
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("修改密码");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		passwordOne = (EditText) findViewById(R.id.change_password_one);
		passwordTwo = (EditText) findViewById(R.id.change_password_two);
		passwordThree = (EditText) findViewById(R.id.change_password_three);

		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
	}

	private void startTask() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Values are trimmed here as in onClick, so the server gets the same text that was
		// checked; the uuid comes from the stored preferences.
		map.put("oldPasswd", passwordOne.getText().toString().trim());
		map.put("passwd", passwordTwo.getText().toString().trim());
		map.put("passwd2", passwordThree.getText().toString().trim());
		map.put("uuid", App.sPreferences.getUuid());

		MyPostResquest request = new MyPostResquest(Request.Method.POST,
				URLUtils.ChangePassword, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Closed before any parsing, so the dialog shown in onClick goes away even
						// if parsing fails.
						closeDialog();
						String jsonString = null;
						try {
							// Turns the string back into ISO-8859-1 bytes and reads those bytes as
							// UTF-8, which recovers UTF-8 text such as Chinese messages when the
							// reply was decoded as Latin-1.
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("修改密码：  " + jsonString);
						Gson gson = new Gson();
						ChangePassowrdBean bean = null;
						try {
							// Malformed JSON is caught and leaves bean null, which leads to the
							// failure toast below.
							bean = gson.fromJson(jsonString, ChangePassowrdBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// Only code 200 counts as success; a reply with code 500 still shows the
						// fixed failure text, whatever its message says.
						if (bean != null && bean.getCode() == 200) {
							Toast.makeText(ChangePasswordActivity.this, bean.getMessage(), Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						// A network or server error also closes the dialog and shows the same
						// failure text.
						ChangePasswordActivity.this.closeDialog();
						Toast.makeText(ChangePasswordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}, map);
		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			String oldPassword = passwordOne.getText().toString().trim();
			String newPassword=passwordTwo.getText().toString().trim();
			String confirmPassword=passwordThree.getText().toString().trim();

			// Only emptiness is checked, in field order, and only the first empty field's message
			// shows; with old and new both empty, only the old-password message appears.
			if (TextUtils.isEmpty(oldPassword)) {
				Toast.makeText(ChangePasswordActivity.this, "旧密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newPassword)) {
				Toast.makeText(ChangePasswordActivity.this, "新密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(ChangePasswordActivity.this, "确认密码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog stays up until one of startTask's listeners closes it.
				showDialog(getString(R.string.checkloading));
				startTask();
			}
			
			
			break;
		case R.id.back_button:
			finish();
			break;

		}
	}

	/**
	 * Gson target for the reply, matched by field name to the JSON keys code, message, data and
	 * trackMessage; this screen reads only code and message.
	 */
	class ChangePassowrdBean {
		private int code;
		private String message;
		private String data;
		private String trackMessage;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getTrackMessage() {
			return trackMessage;
		}

		public void setTrackMessage(String trackMessage) {
			this.trackMessage = trackMessage;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen to StatService analytics; onPause makes the matching call.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);

	}
}
