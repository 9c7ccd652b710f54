package com.renletro.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.renletro.vivo.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends MemberTestBase {

	/** Asks for a code with the (enabled) button; returns the code the server logged, or null when refused. */
	private static String askCode(RegisterActivity a, String mobile) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown of an earlier ask
		assertTrue(a.findViewById(R.id.register_check_code_button).isEnabled());
		forgetSms();
		type(a, R.id.phone_number, mobile);
		a.findViewById(R.id.register_check_code_button).performClick();
		return mobile.startsWith("12") ? null : smsCode(mobile);
	}

	private static void submit(RegisterActivity a, String code, String psw2, boolean agree) {
		type(a, R.id.sms_code, code);
		type(a, R.id.password, "reg888");
		type(a, R.id.password_two, psw2);
		((CheckBox) a.findViewById(R.id.check)).setChecked(agree);
		a.findViewById(R.id.btn_submit).performClick();
	}

	/** From Me, the SMS code (60 s countdown through MyCount) is checked, the member is created and can log in. */
	@Test
	public void registerWithSmsCode() throws Exception {
		RegisterActivity a = start(RegisterActivity.class, tap(meTab(), R.id.register_image));
		String code = askCode(a, "13800000081");
		waitFor(() -> "60秒后重发".equals(text(a, R.id.register_check_code_button)));
		assertFalse(a.findViewById(R.id.register_check_code_button).isEnabled());
		submit(a, code, "reg888", true);
		waitFor(a::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("LoginActivity", screen(next(a)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", text(a, R.id.register_check_code_button));
		assertTrue(a.findViewById(R.id.register_check_code_button).isEnabled());

		login("13800000081", "reg888");
		assertEquals("会员0081", App.sPreferences.getMember().getName());
	}

	/** A number outside the rule is refused, a 152 number is not; differing passwords, no agreement, a wrong code and a taken number are refused. */
	@Test
	public void registerRefusals() {
		RegisterActivity a = start(RegisterActivity.class, tap(meTab(), R.id.register_image));
		askCode(a, "12000000082");
		assertEquals("请输入正确的电话号码!", ShadowToast.getTextOfLatestToast());
		String code = askCode(a, "15200000082");
		submit(a, code, "reg889", true);
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		submit(a, code, "reg888", false);
		assertEquals("请阅读协议后进行注册", ShadowToast.getTextOfLatestToast());
		submit(a, code.equals("000000") ? "111111" : "000000", "reg888", true);
		toast("验证码验证失败!");
		submit(a, askCode(a, "13900000081"), "reg888", true);
		toast("该手机号已注册");
		assertFalse(a.isFinishing());
	}

	/** From login, the SMS code lets the server set a new password, which then logs in; a 17x number gets a code too. */
	@Test
	public void findLostPassword() {
		LoginActivity login = start(LoginActivity.class, new android.content.Intent(App.getInstance(), LoginActivity.class));
		PswFindActivity a = start(PswFindActivity.class, tap(login, R.id.btn_psw_find));
		assertTrue(login.isFinishing());
		forgetSms();
		type(a, R.id.edit_username, "17700000086");
		a.findViewById(R.id.find_psw_check_code_button).performClick();
		smsCode("17700000086");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // its countdown
		type(a, R.id.edit_username, "13900000086");
		a.findViewById(R.id.find_psw_check_code_button).performClick();
		type(a, R.id.find_psw_check_code, smsCode("13900000086"));
		type(a, R.id.edit_psw, "new456");
		type(a, R.id.edit_psw_confirm, "new456");
		a.findViewById(R.id.btn_submit).performClick();
		waitFor(a::isFinishing);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("LoginActivity", screen(next(a)));
		login("13900000086", "new456"); // waits until the login succeeds
	}
}
