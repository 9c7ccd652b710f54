/*
 * Lets a user reset a forgotten password by phone number, using two server requests on the
 * app-wide Volley queue. The check-code button validates the number and sends a GET for an SMS
 * code. On success it disables that button and starts a MyCount countdown. The submit button
 * validates the number and both password fields, then POSTs the number, code and both passwords.
 * Both replies are parsed with Gson into the shared Response entity and shown as toasts, and a
 * successful reset opens LoginActivity and closes this screen.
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
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.utils.MyCount;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 忘记密码
 */
public class PswFindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields, all bound in initUI; onClick reads them trimmed, so leading or trailing spaces
     * never reach validation or the server.
     */
    private EditText edit_username, edit_psw,edit_psw_confirm,find_psw_check_code;
    private Button btn_submit;
    private Button find_psw_check_code_button;
    /**
     * Shared queue taken from App in onCreate; both requests on this screen go through it.
     */
    private RequestQueue mQueue;
    /** 60s计时器 **/
    private MyCount mc;


    /**
     * Header views from the shared title bar: back closes the screen, the title text is set in
     * code, and the scan icon is hidden but keeps its space (INVISIBLE, not GONE).
     */
    LinearLayout backButton;
    TextView title;
    ImageView sweepButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_psw_find);
		App.getInstance().addActivity(this);
        mQueue = App.getInstance().getRequestQueue();
        // initUI looks up views from the layout, so it has to come after setContentView.
        initUI();
    }

    /**
     * 初始化控件
     */
    public void initUI() {
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("找回密码");
        sweepButton = (ImageView) findViewById(R.id.scan_button);
        sweepButton.setVisibility(View.INVISIBLE);

        edit_psw_confirm = (EditText) findViewById(R.id.edit_psw_confirm);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        find_psw_check_code = (EditText) findViewById(R.id.find_psw_check_code);
        find_psw_check_code_button = (Button) findViewById(R.id.find_psw_check_code_button);
        find_psw_check_code_button.setOnClickListener(this);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    /**
     * 处理事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                PswFindActivity.this.finish();
                break;
            case R.id.btn_submit:
                // 找回密码
                String username = edit_username.getText().toString().trim();
                String psw = edit_psw.getText().toString().trim();
                String psw_cfm = edit_psw_confirm.getText().toString().trim();
                String checkCode = find_psw_check_code.getText().toString().trim();
                // Only the number and password fields are validated here; the verification code is
                // forwarded as typed.
                if (checkInput(username, psw, psw_cfm)) {
                    this.startTask(username, psw, psw_cfm, checkCode);// 获取提交数据之后,执行异步任务
                }
                break;
            case R.id.find_psw_check_code_button:
                // 获取短信验证码
                String username_a = edit_username.getText().toString().trim();
                // Uses the one-argument overload, which checks only the phone number, because no
                // password is needed to request a code.
                if (checkInput(username_a)) {
                    this.getCheckCode(username_a);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 定义异步任务
     */
    private void startTask(String mobile, String passwd,String passwd2,String code) {
        // The dialog stays up until one of the two listeners below calls closeDialog.
        showDialog(getString(R.string.transfer));
        // Form fields for the POST; passwd and passwd2 are both sent, so the server also receives
        // the confirmation.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("passwd", passwd);
        map.put("passwd2", passwd2);
        mQueue.add(new MyPostResquest(Request.Method.POST, URLUtils.FindPasswordURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
            	closeDialog();
            	String data = null;
            	try {
					// Re-reads the reply as UTF-8. getBytes with ISO-8859-1 maps each char 0–255
					// back to one byte, which recovers the raw body when it was decoded as
					// ISO-8859-1. For example, the three chars standing for one Chinese
					// character's UTF-8 bytes become that single character again.
					data = new String(arg0.getBytes("iso8859-1"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	System.out.println("电影数据信息：  " + data);
            	Gson gson = new Gson();
            	com.renletro.vivo.entity.Response rsp = gson.fromJson(data, com.renletro.vivo.entity.Response.class);
            	// The server message is shown on both success and failure; only success moves on
            	// to LoginActivity.
            	Toast.makeText(PswFindActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
            	if(rsp.isSuccess()){
            		Intent intent = new Intent(PswFindActivity.this, LoginActivity.class);
            		startActivity(intent);
            		// Finishing after starting LoginActivity means back from the login screen does
            		// not return to this form.
            		PswFindActivity.this.finish();
            	}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network or HTTP error the dialog closes and the failure is only printed;
                // the user sees no toast.
                closeDialog();
                System.out.println("获取短信验证码：" + arg0);
            }
        }, map));
    }

    /**
     * 检查文本框中输入内容
     * 
     * @param mobile
     * @param psw
     * @param psw_cfm
     */
    private boolean checkInput(String mobile, String psw, String psw_cfm) {
        // Checks run in order and stop at the first failure: empty number, bad number format,
        // empty new password, then mismatch. Example: number 13812345678, password abc and confirm
        // abd pass the first three checks and fail on the mismatch.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            edit_username.requestFocus();
            return false;
        } else if(!isMobilePhone(mobile)){
        	Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        	 edit_username.requestFocus();
             return false;
        }
        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            edit_psw.requestFocus();
            return false;
        }
        // Focus is not moved here; an empty confirmation with a non-empty password also fails at
        // this check.
        if (!psw_cfm.equals(psw)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     * @param mobile  电话号码
     */
    private boolean getCheckCode(String mobile) {
        // The number is appended to GetMsgCodeURL without encoding; checkInput has already limited
        // it to eleven digits.
        mQueue.add(new StringRequest(Request.Method.GET,
                URLUtils.GetMsgCodeURL + mobile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        String data = null;
                        try {
                            data = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("找回密码的获取验证码：  " + data);
                        Gson gson = new Gson();
                        com.renletro.vivo.entity.Response rsp = gson.fromJson(data, com.renletro.vivo.entity.Response.class);
                        // Only a success reply locks the button; on failure the server message is
                        // shown and the button stays usable for another try.
                        if(rsp.isSuccess()){
							// 获取验证码的点击事件
							if (mc != null) {
								mc.cancel();
							}
							find_psw_check_code_button.setEnabled(false);
							find_psw_check_code_button.setClickable(false);
							// 60000 and 1000 go to MyCount together with the button, matching the
							// 60-second wait the toast announces; nothing in this class re-enables
							// the button.
							mc = new MyCount(find_psw_check_code_button,
									60000, 1000);
							mc.start();
                            Toast.makeText(PswFindActivity.this, "60s后可以重新获取", Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(PswFindActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Errors are only printed and the button is not locked, so the user can tap again.
                System.out.println("获取短信验证码：" + arg0);
            }
        }));
        // Always returns true, because the outcome arrives later in the listeners; the caller
        // ignores the result.
        return true;
    }
    /**
     * 检查手机号码是否为空
     * @param mobile
     */
    private boolean checkInput(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            edit_username.requestFocus();
            return false;
        } else if(!isMobilePhone(mobile)){
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            edit_username.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * 检查是否是手机号
     */
    public boolean isMobilePhone(String number){
        // Eleven digits: a prefix from 13 to 19, one more digit, then eight more. After 15, any
        // digit except 4 is allowed, because [^4,\\D] excludes 4, the comma and non-digits.
        // Example: 15012345678 matches, while 15412345678 and the ten-digit 1381234567 do not.
        String mobile_pattern = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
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
