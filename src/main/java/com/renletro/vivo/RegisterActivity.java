/*
 * Registers a new account by phone number, SMS code and password, using up to three requests on
 * the app-wide Volley queue. The code button sends a GET for an SMS code and, on success, starts a
 * MyCount countdown on that button. Submit validates the form, then sends a GET asking the server
 * to verify the code. Only when that reply carries code 200 and a true data flag does it POST the
 * number and password to the register URL. A successful registration opens LoginActivity and
 * closes this screen, and onResume/onPause report to StatService.
 */
package com.renletro.vivo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.CheckCodeResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.utils.MyCount;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	
	private RequestQueue mQueue; 
	/** 60s计时器 */
	private MyCount mc;
	/**
	 * Agreement checkbox; checkInput refuses to register until it is ticked.
	 */
	private CheckBox check;
	private EditText phoneNumber;
	private EditText smsCode;
	private EditText password;
	private EditText passwordTwo;
	private Button registButton;

	/**
	 * Header views from the shared title bar; the scan icon is hidden but still keeps its space.
	 */
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

    private Button  smsCodeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects a window feature requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		App.getInstance().addActivity(this);
		mQueue = App.getInstance().getRequestQueue();
		initUI();
	}

	private void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("注册页面");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);

		phoneNumber = (EditText) findViewById(R.id.phone_number);
		smsCodeButton = (Button) findViewById(R.id.register_check_code_button);
		smsCodeButton.setOnClickListener(this);
		smsCode = (EditText) findViewById(R.id.sms_code);
		password = (EditText) findViewById(R.id.password);
		passwordTwo = (EditText) findViewById(R.id.password_two);
		this.check = (CheckBox) findViewById(R.id.check);

		registButton = (Button) findViewById(R.id.btn_submit);
		registButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_submit:
			// Submit does not register directly: it first verifies the SMS code, and
			// CheckMsgCode's reply starts the register task.
			if (checkInput()) {
				CheckMsgCode(
						phoneNumber.getText().toString().trim(), smsCode
								.getText().toString().trim());
			}
			break;
		case R.id.register_check_code_button:
			// An empty field also fails isMobilePhone, so empty and malformed numbers get the same
			// toast.
			if (phoneNumber.getText().toString().trim() == null
					|| !isMobilePhone(phoneNumber.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "请输入正确的电话号码!",
						Toast.LENGTH_SHORT).show();
			} else {
				getCheckCode(phoneNumber.getText().toString().trim());
			}
			break;
		case R.id.back_button:
			RegisterActivity.this.finish();
			break;
		}
	}

	/**
	 * 定义异步注册任务
	 */
	private void startTask(final String mobile, final String passwd) {
		// The dialog is closed by whichever listener runs.
		showDialog("开始注册...");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		// Only the number and one password are posted; the SMS code is not sent again, since the
		// earlier request already had it verified.
		map.put("password", passwd);
		mQueue.add(new MyPostResquest(Request.Method.POST,
				URLUtils.RegisterURL, new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						closeDialog();
						String data = null;
						try {
							// Re-reads the reply as UTF-8 by turning each char 0–255 back into its
							// byte, which recovers the body when it was decoded as ISO-8859-1.
							data = new String(arg0.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("注册成功：  " + data);
						Gson gson = new Gson();
						com.renletro.vivo.entity.Response rsp = gson.fromJson(data, com.renletro.vivo.entity.Response.class);
						// 成功之后跳转到登陆页面
						if (rsp.isSuccess()) {
                            Toast.makeText(RegisterActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(RegisterActivity.this,
									LoginActivity.class);
							startActivity(intent);
							// Finishing means back from the login screen does not return to the
							// registration form.
							RegisterActivity.this.finish();
						} else {
                            Toast.makeText(RegisterActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Errors close the dialog and are only printed, with no toast.
						closeDialog();
						System.out.println("注册失败  设置密码异步任务：" + arg0);
					}
				}, map));
	}

	/**
	 * 验证短信验证码请求
	 *
	 */
	public void CheckMsgCode(final String mobile,final String code) {
		showDialog("正在验证验证码...");
		// The query is built by hand. The code goes through Uri.encode because it is free text,
		// while the number is appended raw, which relies on checkInput having limited it to
		// digits. Example: code 1234 and number 13812345678 give CheckMsgCodeURL +
		// "code=1234&mobile=13812345678".
		mQueue.add(new StringRequest(Request.Method.GET,
				URLUtils.CheckMsgCodeURL + "code=" + Uri.encode(code) +"&"+ "mobile=" + mobile,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						closeDialog();
						String data = null;
						try {
							data = new String(arg0.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("注册，验证短信验证码：  " + data);
						Gson gson = new Gson();
						CheckCodeResponse rsp = gson.fromJson(data,
								CheckCodeResponse.class);
						// Two levels of check: code 200 means the request was handled, and isData
						// says whether the SMS code matched; registration proceeds only when both
						// are true.
						if (rsp.getCode() == 200) {
							if(rsp.isData()){
								// The number and password are read from the fields again when the
								// reply arrives, so edits made while waiting are what gets
								// registered.
								startTask(
										phoneNumber.getText().toString().trim(), password
												.getText().toString().trim());
							}else{
								Toast.makeText(RegisterActivity.this, "验证码验证失败!", Toast.LENGTH_SHORT)
										.show();
							}
						} else {
                            Toast.makeText(RegisterActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						closeDialog();
						System.out.println("注册，验证短信验证码 error：" + arg0);
					}
				}));
	}
	
	
	/**
	 * 获取验证码
	 * @param phone  电话号码
	 */
	private boolean getCheckCode(String phone) {
		// The number is appended to GetMsgCodeURL and the reply is read as UTF-8. On success the
		// button is locked and a fresh countdown is started.
		mQueue.add(new StringRequest(Request.Method.GET,
				URLUtils.GetMsgCodeURL + phone, new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						String data = null;
						try {
							data = new String(arg0.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("注册--获取短信验证码：  " + data);
						Gson gson = new Gson();
						com.renletro.vivo.entity.Response rsp = gson.fromJson(data, com.renletro.vivo.entity.Response.class);
						if (rsp.isSuccess()) {
							// 获取验证码的点击事件
							if (mc != null) {
								mc.cancel();
							}
							smsCodeButton.setEnabled(false);
							smsCodeButton.setClickable(false);
							// 60000 and 1000 go to MyCount with the button, matching the 60-second
							// wait in the toast; nothing in this class re-enables the button.
							mc = new MyCount(smsCodeButton,
									60000, 1000);
							mc.start();
							Toast.makeText(RegisterActivity.this, "60s后可以重新获取",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(RegisterActivity.this,
									rsp.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Errors are only printed and the button stays enabled, so the user can
						// ask again.
						System.out.println("注册--获取短信验证码 error：" + arg0);
					}
				}));
		// Always returns true, because the real outcome arrives later in the listeners; the caller
		// ignores it.
		return true;
	}

	/** ------------------------------------------------------检查输入的数据是否合法-------------------------------------------------- */
	private boolean checkInput() {
		// Checks stop at the first failure, in this order: empty SMS code, bad number, empty
		// password, empty repeat, mismatch, then unticked agreement. Example: a form with every
		// field valid but the box unticked gets only the agreement toast.
		if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			smsCode.requestFocus();
			return false;
		} else if (!isMobilePhone(phoneNumber.getText().toString().trim())) {
			Toast.makeText(this, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
			phoneNumber.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(password.getText().toString().trim())) {
			Toast.makeText(this, "请输入登录密码!", Toast.LENGTH_SHORT).show();
			password.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(passwordTwo.getText().toString().trim())) {
			Toast.makeText(this, "请重复输入登录密码!", Toast.LENGTH_SHORT).show();
			passwordTwo.requestFocus();
			return false;
		} else if (!password.getText().toString().trim()
				.equals(passwordTwo.getText().toString().trim())) {
			Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!check.isChecked()) {
			Toast.makeText(this, "请阅读协议后进行注册", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean isMobilePhone(String number) {
		// Eleven digits with a prefix from 13 to 19. After 15, any digit except 4 is allowed,
		// because [0-35-9] covers 0–3 and 5–9. Example: 17712345678 matches and 15412345678 does
		// not.
		String mobile_pattern = "^(13[0-9]|14[0-9]|15[0-35-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
		return number.matches(mobile_pattern);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics SDK can measure time spent on this
		// page.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
