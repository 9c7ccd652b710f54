/*
 * Drives LoginActivity under Robolectric against the test server inherited through MemberTestBase.
 * fill() types the mobile and password, a click on the login button sends them, and the assertions
 * read what App.sPreferences holds afterwards. One test follows a successful login to the tab
 * screen and a second launch of the form. The other feeds three refused inputs and checks that
 * each leaves its own toast and no stored uuid or user.
 */
package com.renletro.vivo;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;

import com.renletro.vivo.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MemberTestBase {

	/**
	 * Passing null starts a fresh LoginActivity with remember ticked, so a success saves the form.
	 * Passing an existing activity only retypes both fields, so one screen serves several
	 * attempts.
	 */
	private static LoginActivity fill(LoginActivity a, String mobile, String psw) {
		if (a == null) {
			a = start(LoginActivity.class, new Intent(App.getInstance(), LoginActivity.class));
			((CheckBox) a.findViewById(R.id.check_remember)).setChecked(true);
		}
		type(a, R.id.edit_username, mobile);
		type(a, R.id.edit_psw, psw);
		return a;
	}

	/** The server checks the login; uuid, id, member and choices are kept; tab 4 opens; the form is filled next time. */
	@Test
	public void loginStoresMemberAndOpensMeTab() throws Exception {
		LoginActivity a = fill(null, "13900000081", "abc123");
		((CheckBox) a.findViewById(R.id.check_auto)).setChecked(true);
		a.findViewById(R.id.btn_login).performClick();
		// The login answer arrives asynchronously, so the intent and preferences are read only
		// once the activity is finishing.
		waitFor(a::isFinishing);
		Intent tab = next(a);
		assertEquals("MainTabActivity", screen(tab));
		assertEquals(4, tab.getIntExtra("currenttab", -1));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(32, App.sPreferences.getUuid().length());
		assertEquals("9081", App.sPreferences.getMemberId());
		assertEquals("登录甲", App.sPreferences.getMember().getName());
		assertTrue(App.sPreferences.getAutoLogin());

		// A second launch shows whether the remembered mobile and password are filled back into
		// the form.
		LoginActivity again = start(LoginActivity.class, new Intent(App.getInstance(), LoginActivity.class));
		assertEquals("13900000081", text(again, R.id.edit_username));
		assertEquals("abc123", text(again, R.id.edit_psw));
	}

	/** A malformed mobile, an empty password and a wrong password each give their message and store nothing. */
	@Test
	public void refusedLoginsStoreNothing() throws Exception {
		LoginActivity a = fill(null, "1390000008", "abc123");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		fill(a, "13900000081", "").findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "13900000081", "abc124").findViewById(R.id.btn_login).performClick();
		// This refusal depends on the server's reply, so it is checked through toast() instead of
		// being read at once like the two form checks above.
		toast("手机号或密码错误");
		assertFalse(a.isFinishing());
		assertNull(App.sPreferences.getUuid());
		assertNull(App.sPreferences.getUser());
	}
}
