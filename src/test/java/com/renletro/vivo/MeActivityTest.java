package com.renletro.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.renletro.vivo.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest extends MemberTestBase {

	private static final int[] STATE = { R.id.login_image, R.id.register_image, R.id.personal_layout, R.id.bt_attend, R.id.bt_logout };

	/** Each row's screen and the given extra. */
	private static String rows(MeActivity me, String extra) {
		StringBuilder sb = new StringBuilder();
		for (int row : new int[] { R.id.message_layout, R.id.member_card_layout, R.id.member_compouse_layout,
				R.id.member_duihuan_layout, R.id.member_active_layout, R.id.member_about_layout }) {
			Intent i = tap(me, row);
			sb.append(screen(i)).append(':').append(i.getStringExtra(extra)).append(' ');
		}
		return sb.toString();
	}

	/** Logged out, login/register pictures, member rows open login (from=other); logged in, name, points, sign-in, logout, rows. */
	@Test
	public void meTabLoggedOutAndIn() {
		MeActivity me = meTab();
		assertEquals("11000", shown(me, STATE));
		assertEquals("LoginActivity:other LoginActivity:other LoginActivity:other LoginActivity:other "
				+ "LoginActivity:other AboutUsActivity:null ", rows(me, "from"));
		assertNull(next(login(tap(me, R.id.message_layout), "13900000082", "123456")));
		assertEquals("LoginActivity", screen(tap(me, R.id.login_image)));
		assertTrue(me.isFinishing());

		me = loggedInMe();
		assertEquals("00111", shown(me, STATE));
		assertEquals("我的乙 积分：820", text(me, R.id.user_name_txt) + " " + text(me, R.id.point_txt));
		assertEquals("MeMessageActivity:null MemberCardActivity:null MemberCouponActivity:null JiFenActivity:history "
				+ "MyHuoDongActivity:null AboutUsActivity:null ", rows(me, "id"));
	}

	/** The server says whether the member signed in today; signing in adds the points once and the button stays disabled. */
	@Test
	public void dailySignIn() {
		login("13900000087", "123456");
		MeActivity me = loggedInMe();
		assertTrue(me.findViewById(R.id.bt_attend).isEnabled());
		me.findViewById(R.id.bt_attend).performClick();
		assertFalse(me.findViewById(R.id.bt_attend).isEnabled());
		waitFor(() -> "积分：105".equals(text(me, R.id.point_txt)));
		assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());

		freshProcess();
		MeActivity again = loggedInMe();
		waitFor(() -> App.isJudge);
		assertFalse(again.findViewById(R.id.bt_attend).isEnabled());
		assertEquals("积分：105", text(again, R.id.point_txt));
	}

	/** After the confirm dialog auto-login is off and tab 0 opens; Me then shows the logged-out state. */
	@Test
	public void logout() {
		login("13900000082", "123456");
		MeActivity me = loggedInMe();
		me.findViewById(R.id.bt_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(App.sPreferences.getAutoLogin());
		Intent tab = next(me);
		assertEquals("MainTabActivity 0", screen(tab) + " " + tab.getIntExtra("currenttab", -1));
		assertTrue(me.isFinishing());
		assertEquals("11000", shown(meTab(), STATE));
	}

	/** The bus-route row opens the map screen for a result; its back closes it, and Me ignores the cancelled result. */
	@Test
	public void busRouteMap() {
		MeActivity me = meTab();
		me.findViewById(R.id.member_busroute_layout).performClick();
		ShadowActivity.IntentForResult map = shadowOf(me).getNextStartedActivityForResult();
		BaiDuMapActivity screen = start(BaiDuMapActivity.class, map.intent);
		assertEquals("巴士路线图", text(screen, R.id.title));
		screen.findViewById(R.id.back_button).performClick();
		assertTrue(screen.isFinishing());
		shadowOf(me).receiveResult(map.intent, Activity.RESULT_CANCELED, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
