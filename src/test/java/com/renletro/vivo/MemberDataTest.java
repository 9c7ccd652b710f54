/*
 * Tests the member data screen opened from the Me tab's logo, with a member logged in on the test
 * server. openFromMe() waits until the name field shows the expected name, so it also checks that
 * server data reached the form. sex() reads the checked radio button. The first test saves changed
 * fields and reopens the screen to read them back. The second drives ChangePasswordActivity
 * through a wrong old password, a reply that is no JSON and a correct change, then logs in with
 * the new password.
 */
package com.renletro.vivo;

import static org.junit.Assert.*;

import android.widget.RadioGroup;

import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberDataTest extends MemberTestBase {

	private static MenberDataActivity openFromMe(String name) {
		MenberDataActivity data = start(MenberDataActivity.class, tap(loggedInMe(), R.id.member_logo));
		// The form is filled after the server replies, and waiting on the name keeps the other
		// fields from being read before they are set.
		waitFor(() -> name.equals(text(data, R.id.edit_name)));
		return data;
	}

	private static int sex(MenberDataActivity a) {
		return ((RadioGroup) a.findViewById(R.id.rg_sex)).getCheckedRadioButtonId();
	}

	/** Me's logo opens the member's data; a change is saved on the server and shows after a reload; it opens ChangePasswordActivity. */
	@Test
	public void memberDataSavedAndReloaded() throws Exception {
		login("13900000083", "123456");
		MenberDataActivity data = openFromMe("资料丙");
		assertEquals("会员卡：银卡会员  V20260083|积分：83|bing@example.com",
				text(data, R.id.menber_card) + "|" + text(data, R.id.menber_point) + "|" + text(data, R.id.edit_email));
		assertEquals(R.id.rb_male, sex(data));

		type(data, R.id.edit_name, "资料丙丙");
		type(data, R.id.edit_email, "bb@example.com");
		((RadioGroup) data.findViewById(R.id.rg_sex)).check(R.id.rb_female);
		// Name, email and the radio choice are sent together. Reopening the screen below reloads
		// them from the server, not from this form.
		data.findViewById(R.id.btn_save).performClick();
		toast("修改成功");

		MenberDataActivity again = openFromMe("资料丙丙");
		assertEquals("bb@example.com", text(again, R.id.edit_email));
		assertEquals(R.id.rb_female, sex(again));
		// The save also updates the member kept in App.sPreferences, not only the server's copy.
		assertEquals("资料丙丙", App.sPreferences.getMember().getName());
		assertEquals("ChangePasswordActivity", screen(tap(again, R.id.btn_change_password)));
	}

	/** A wrong old password or a reply that is no JSON gives "修改失败"; the right one sets the new password, which then logs in. */
	@Test
	public void changePassword() throws Exception {
		login("13900000088", "pw8888");
		ChangePasswordActivity a = start(ChangePasswordActivity.class, tap(openFromMe("改密辛"), R.id.btn_change_password));
		type(a, R.id.change_password_one, "pw8889");
		type(a, R.id.change_password_two, "pw9999");
		type(a, R.id.change_password_three, "pw9999");
		a.findViewById(R.id.submit_button).performClick();
		// Only the old password is wrong here, while the two new ones match, so the refusal comes
		// from the server and the screen stays open.
		toast("修改失败");
		assertFalse(a.isFinishing());
		// Clearing the toast makes the next check depend on a new toast rather than the one above.
		ShadowToast.reset();
		withAddress(URLUtils.Url + NO_JSON, URLUtils.ChangePassword, u -> URLUtils.ChangePassword = u, () -> {
			a.findViewById(R.id.submit_button).performClick();
			toast("修改失败");
		});

		// Only the old-password field is retyped; both new-password fields keep pw9999 from above.
		type(a, R.id.change_password_one, "pw8888");
		a.findViewById(R.id.submit_button).performClick();
		waitFor(a::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		login("13900000088", "pw9999"); // waits until the login succeeds
	}
}
