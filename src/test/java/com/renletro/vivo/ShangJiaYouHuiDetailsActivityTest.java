package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaYouHuiDetailsActivityTest extends StubServerTest {

	static ShangJiaYouHuiDetailsActivity open(Intent intent) {
		ShangJiaYouHuiDetailsActivity a = Robolectric.buildActivity(ShangJiaYouHuiDetailsActivity.class, intent).setup().get();
		waitFor(() -> texts(a).contains("兑换条件"));
		return a;
	}

	/** The details of coupon id as a coupon row opens them. */
	static ShangJiaYouHuiDetailsActivity open(int id, int type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), ShangJiaYouHuiDetailsActivity.class).putExtra("id", id).putExtra("couponType", type));
	}

	/** Takes or exchanges the coupon; confirms the points dialog when one opens. */
	static void take(Activity a) {
		a.findViewById(R.id.down).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) d.findViewById(R.id.confirm).performClick();
	}

	/** A coupon row opens the details with picture, title, validity, shop, address, phone, profile, detail, levels, price and count. */
	@Test
	public void detailsFromRow() throws Exception {
		ShangJiaYouHuiActivity tab = ShangJiaYouHuiActivityTest.openTab();
		waitFor(() -> ShangJiaYouHuiActivityTest.rows(tab).getCount() == 10);
		ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab.findViewById(R.id.list_coupon)).getRefreshableView();
		lv.performItemClick(null, 4, 0);
		Intent row = next(tab);
		assertEquals(4, row.getIntExtra("id", -1));
		ShangJiaYouHuiDetailsActivity a = open(row);
		String s = texts(a);
		for (String t : new String[] { "运动水壶礼品券", "2026-01-15至2030-12-31", "运动先锋", "F2-210", "021-60000210...", "凭券领取运动水壶一个",
				"数量有限，领完即止。", "兑换条件：金卡会员", "200积分", "已兑换3张", "立即下载" })
			assertTrue(t + " in " + s, s.contains(t));
		a.findViewById(R.id.img_priPhoto).performClick();
		assertTrue(next(a).getStringExtra("picUrl").endsWith("/img/coupon4.png"));
	}

	/** A member takes a free coupon; the server counts it. */
	@Test
	public void downloadFree() throws Exception {
		login("13900000051");
		take(open(6, 0));
		toast("领取成功");
		assertTrue(texts(open(6, 0)).contains("已下载6张"));
	}

	/** Exchange after the dialog; the server takes the points, and refuses when they are short. */
	@Test
	public void exchangeForPoints() throws Exception {
		login("13900000051");
		ShangJiaYouHuiDetailsActivity a = open(8, 1);
		a.findViewById(R.id.down).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载该优惠券需使用80积分，是否确认下载？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		toast("兑换成功，扣除80积分");
		take(open(7, 2));
		toast("您的积分不足，需要50积分");
	}

	/** An owned coupon opened from my coupons is used with the code the server checks. */
	@Test
	public void useWithValidationCode() throws Exception {
		login("13900000053");
		ShangJiaYouHuiDetailsActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ShangJiaYouHuiDetailsActivity.class)
				.putExtra("id", 3).putExtra("used", "used").putExtra("usedID", 5301));
		for (String code : new String[] { "0000", "3333" }) {
			a.findViewById(R.id.down).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.edit_text)).setText(code);
			d.findViewById(R.id.confirm).performClick();
			toast(code.equals("0000") ? "使用失败" : "使用成功");
		}
		assertEquals("已使用", ((Button) a.findViewById(R.id.down)).getText().toString());
		assertTrue(a.isFinishing());
	}

	/** A report needs a member id and a text; the server takes it. */
	@Test
	public void report() throws Exception {
		ShangJiaYouHuiDetailsActivity a = open(1, 0);
		a.findViewById(R.id.report).performClick();
		toast("请先登录后再来举报!");
		login("13900000051");
		for (String text : new String[] { "", "优惠已过期仍在展示" }) {
			a.findViewById(R.id.report).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.edit)).setText(text);
			d.findViewById(R.id.btn_cofirm).performClick();
			toast(text.isEmpty() ? "请输入举报内容!" : "举报成功!");
		}
	}

	/** Several numbers open the list, one dials; the shop opens; the map gets the position answer and the id as text. */
	@Test
	public void callShopAndMap() throws Exception {
		ShangJiaYouHuiDetailsActivity a = open(4, 2);
		a.findViewById(R.id.layout_phone).performClick();
		ListView phones = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.phonelistview);
		phones.performItemClick(null, 1, 0);
		assertEquals("tel:021-60000211", next(a).getDataString());
		a.findViewById(R.id.layout_company).performClick();
		Intent shop = next(a);
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("4", shop.getStringExtra("id"));
		a.findViewById(R.id.layout_addr).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent map = next(a);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("4", map.getStringExtra("id"));
		assertTrue(map.getStringExtra("floorData").contains("F2-210"));
		ShangJiaYouHuiDetailsActivity one = open(2, 1);
		one.findViewById(R.id.layout_phone).performClick();
		Intent dial = next(one);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-60000301", dial.getDataString());
	}

	/** The share panel sends the coupon page to WeChat chat and moments, QQ and Qzone. */
	@Test
	public void share() {
		ShangJiaYouHuiDetailsActivity a = open(4, 2);
		String link = "VivoCoupon_view_rest.cmrest?renderMode=backbone&entity.id=4";
		int[] ids = { R.id.share_weixin, R.id.share_friends, R.id.share_qq, R.id.qq_zone };
		String[] to = { "分享给微信朋友", "分享到微信朋友圈", "qq", "qzone" };
		for (int k = 0; k < 4; k++) {
			a.findViewById(R.id.scan_button).performClick();
			assertEquals(View.VISIBLE, a.findViewById(R.id.share_relative).getVisibility());
			a.findViewById(ids[k]).performClick();
			if (k < 2) {
				Intent chooser = next(a);
				assertEquals(to[k], chooser.getStringExtra(Intent.EXTRA_TITLE));
				assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
			} else {
				assertEquals(to[k], Tencent.lastTarget);
				assertTrue(Tencent.lastShare.getString("targetUrl").endsWith(link));
			}
		}
	}

	/** Take rules: a logged-out tap opens login; the server refuses a card level not listed and a second unused copy. */
	@Test
	public void takeRules() throws Exception {
		ShangJiaYouHuiDetailsActivity a = open(1, 0);
		a.findViewById(R.id.down).performClick();
		Intent login = next(a);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("other", login.getStringExtra("from"));
		login("13900000052");
		take(open(2, 1));
		toast("您的会员等级不能领取该优惠券");
		take(open(1, 0));
		toast("您已领取过该优惠券，请先使用");
	}
}
