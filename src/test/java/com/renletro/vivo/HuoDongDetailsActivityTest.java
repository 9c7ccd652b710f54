/*
 * Robolectric tests of the event detail screen against a stub server; the screen is opened from a
 * row of the events list or directly by event id. Each open waits until the title is filled,
 * because the detail arrives asynchronously. Tests sign in as members whose sign-ups the server
 * already knows. They then check the shown fields, the sign-up label and count after sign-up and
 * cancel, reporting, dialing, the map hand-off and sharing. Popups listing several numbers or
 * floors are answered through pick.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renletro.vivo.http.URLUtils;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuoDongDetailsActivityTest extends StubServerTest {

	/** The detail screen as a list row opens it, once its answers have arrived. */
	static HuoDongDetailsActivity open(Intent intent) {
		HuoDongDetailsActivity a = Robolectric.buildActivity(HuoDongDetailsActivity.class, intent).setup().get();
		// The title is filled only once the detail answer has been applied, so a non-empty title
		// marks a loaded screen.
		waitFor(() -> text(a, R.id.txt_title).length() > 0);
		return a;
	}

	static HuoDongDetailsActivity open(String id) {
		// Opens the screen as the list would, with the id extra and needEnroll set to 1.
		return open(new Intent(RuntimeEnvironment.getApplication(), HuoDongDetailsActivity.class).putExtra("id", id).putExtra("needEnroll", 1));
	}

	/** The shown number/floor popup: picks its row. */
	static void pick(int row) {
		// Robolectric records the latest popup on the application; the assertion fails clearly if
		// the tap opened none.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("popup shown", popup != null && popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.phonelistview);
		list.performItemClick(null, row, row);
	}

	@Test
	public void detailsFromListRowShowEventShopAndMemberState() throws Exception {
		login("13900000042");// signed up for event 1
		HouDongActivity events = Robolectric.buildActivity(HouDongActivity.class, tab(1)).setup().get();
		waitFor(() -> HouDongActivityTest.rows(events).getCount() > 0);
		// Position 0 of the list is the pull header, so position 1 is the first event.
		HouDongActivityTest.list(events).performItemClick(null, 1, 0);
		HuoDongDetailsActivity d = open(next(events));
		assertEquals("周末咖啡品鉴会", text(d, R.id.txt_title));
		assertEquals("2026-01-10 至 2030-12-31", text(d, R.id.event_time_text));
		assertTrue(text(d, R.id.menber_count).startsWith("限额人数：20 ，已报名人数："));
		assertEquals("悦享咖啡", text(d, R.id.shop_name_text));
		assertEquals("F1-101", text(d, R.id.addr_text));
		assertEquals("021-60000101...", text(d, R.id.phone_text));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.event_intro)).getLastLoadDataWithBaseURL().data.contains("咖啡师现场讲解"));
		assertEquals("取消报名", text(d, R.id.baoming));

		d.findViewById(R.id.img_priPhoto).performClick();
		Intent pics = next(d);
		assertEquals(ImageShowerActivity.class.getName(), pics.getComponent().getClassName());
		// The image viewer receives two picture addresses joined by semicolons.
		assertEquals(2, pics.getStringExtra("picUrl").split(";").length);
		d.findViewById(R.id.shop_name_layout).performClick();
		Intent shop = next(d);
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("id"));
	}

	@Test
	public void signUpNeedsMemberAndCountsOneMore() throws Exception {
		// Nobody is signed in, so sign-up leads to the login screen with from set to other.
		HuoDongDetailsActivity out = open("7");
		out.findViewById(R.id.baoming).performClick();
		Intent toLogin = next(out);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals("other", toLogin.getStringExtra("from"));

		login("13900000041");
		HuoDongDetailsActivity d = open("7");
		String before = text(d, R.id.menber_count);
		// The count is parsed from after the last full-width colon, e.g. 限额人数：15 ，已报名人数：3 gives 3.
		// This lets the test hold whatever count earlier tests left on the server.
		int n = Integer.parseInt(before.substring(before.lastIndexOf('：') + 1));
		d.findViewById(R.id.baoming).performClick();
		waitFor(() -> text(d, R.id.baoming).equals("已报名"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("限额人数：15 ，已报名人数：" + (n + 1), text(d, R.id.menber_count));
		// Reopening reads the state from the server again, proving the sign-up was stored and not
		// only shown.
		HuoDongDetailsActivity again = open("7");
		assertEquals("取消报名", text(again, R.id.baoming));
		assertEquals("限额人数：15 ，已报名人数：" + (n + 1), text(again, R.id.menber_count));
	}

	@Test
	public void cancelSignUpCountsOneLessButNotAfterTheEnd() throws Exception {
		login("13900000041");// signed up for events 5 and 14 (ended)
		HuoDongDetailsActivity d = open("5");
		assertEquals("取消报名", text(d, R.id.baoming));
		String before = text(d, R.id.menber_count);
		int n = Integer.parseInt(before.substring(before.lastIndexOf('：') + 1));
		d.findViewById(R.id.baoming).performClick();
		waitFor(() -> text(d, R.id.baoming).equals("报名"));
		assertEquals("取消活动报名成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("限额人数：50 ，已报名人数：" + (n - 1), text(d, R.id.menber_count));
		assertEquals("报名", text(open("5"), R.id.baoming));

		// Event 14 has ended, so cancelling is refused with a toast and the label is unchanged on
		// reopen.
		HuoDongDetailsActivity ended = open("14");
		ended.findViewById(R.id.baoming).performClick();
		assertEquals("该活动已结束，取消请到服务台", ShadowToast.getTextOfLatestToast());
		assertEquals("取消报名", text(open("14"), R.id.baoming));
	}

	@Test
	public void reportNeedsMemberAndText() throws Exception {
		// Reporting while signed out gives a toast and creates no dialog.
		open("8").findViewById(R.id.report).performClick();
		assertEquals("请先登录后再来举报!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		login("13900000041");
		HuoDongDetailsActivity d = open("8");
		d.findViewById(R.id.report).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming with an empty report text is refused with a toast.
		dialog.findViewById(R.id.btn_cofirm).performClick();
		assertEquals("请输入举报内容!", ShadowToast.getTextOfLatestToast());

		d.findViewById(R.id.report).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText("活动与描述不符 & 虚假宣传");
		dialog.findViewById(R.id.btn_cofirm).performClick();
		// The dialog closes at once, but the success toast follows the server's answer, so it is
		// awaited with toast().
		assertFalse(dialog.isShowing());
		toast("举报成功!");
	}

	@Test
	public void callShopDialsOneNumberOrPicksFromSeveral() {
		HuoDongDetailsActivity one = open("7");
		one.findViewById(R.id.phone_layout).performClick();
		// A shop with one number dials directly, without a popup.
		Intent dial = next(one);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-60000112", dial.getDataString());

		HuoDongDetailsActivity two = open("5");
		two.findViewById(R.id.phone_layout).performClick();
		// Several numbers open the popup, and row 1 is the second number.
		pick(1);
		assertEquals("tel:021-60000211", next(two).getDataString());
	}

	@Test
	public void mapGetsTheShopPositionAnswer() {
		HuoDongDetailsActivity one = open("7");
		one.findViewById(R.id.shop_location_layout).performClick();
		// The map starts only after the shop position answer arrives, so the test waits for a
		// started activity before taking it.
		waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
		Intent map = next(one);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("7", map.getStringExtra("id"));
		// floorData carries the server's position reply as raw JSON.
		JsonObject pos = new Gson().fromJson(map.getStringExtra("floorData"), JsonObject.class);
		assertEquals(200, pos.get("code").getAsInt());
		assertEquals("F1", pos.getAsJsonObject("data").get("floor").getAsString());

		HuoDongDetailsActivity two = open("6");// 数码生活馆 on F2 and F3
		two.findViewById(R.id.shop_location_layout).performClick();
		// A shop on two floors first asks which floor; row 1 leads to the F3 address.
		pick(1);
		waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
		map = next(two);
		assertEquals("6", map.getStringExtra("id"));
		pos = new Gson().fromJson(map.getStringExtra("floorData"), JsonObject.class);
		assertEquals("F3-308", pos.getAsJsonObject("data").get("address").getAsString());
	}

	@Test
	public void shareToWeChatQQAndQzone() {
		HuoDongDetailsActivity d = open("1");
		View panel = d.findViewById(R.id.share_relative);
		// The event link that every share target must carry.
		String link = URLUtils.Url + "/vivo/vivo/entity/VivoEvent/VivoEvent_view_rest.cmrest?renderMode=backbone&entity.id=1";

		int[] buttons = { R.id.share_weixin, R.id.share_friends };
		String[] titles = { "分享给微信朋友", "分享到微信朋友圈" };
		for (int i = 0; i < 2; i++) {
			// The share buttons sit in the panel, so the panel is reopened before each share and
			// must be closed after it.
			d.findViewById(R.id.scan_button).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			d.findViewById(buttons[i]).performClick();
			assertEquals(View.GONE, panel.getVisibility());
			Intent chooser = next(d);
			assertEquals(titles[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
			// Both chat shares go through a chooser whose wrapped send intent ends its text with
			// the link.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
		}

		d.findViewById(R.id.scan_button).performClick();
		d.findViewById(R.id.share_qq).performClick();
		// The share SDK's entry class records the last target and bundle, and these asserts read
		// them.
		assertEquals("qq", Tencent.lastTarget);
		assertEquals("周末咖啡品鉴会", Tencent.lastShare.getString("title"));
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		d.findViewById(R.id.scan_button).performClick();
		d.findViewById(R.id.qq_zone).performClick();
		assertEquals("qzone", Tencent.lastTarget);
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertEquals(View.GONE, panel.getVisibility());
	}

	/** checkEnroll and detail branches: a full event cannot be tapped, an event without sign-up hides button and count. */
	@Test
	public void signUpButtonFollowsEventRules() {
		HuoDongDetailsActivity full = open("2");
		Button b = (Button) full.findViewById(R.id.baoming);
		assertEquals("报名已满", b.getText().toString());
		// A full event keeps the full label and cannot be tapped.
		assertFalse(b.isClickable());

		HuoDongDetailsActivity free = open("3");
		// Event 3 takes no sign-up, so both the button and its count row are hidden.
		assertEquals(View.GONE, free.findViewById(R.id.baoming).getVisibility());
		assertEquals(View.GONE, free.findViewById(R.id.baoming_linear).getVisibility());
	}
}
