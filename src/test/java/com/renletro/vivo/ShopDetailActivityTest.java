/*
 * Tests the shop detail screen, reached in two ways: by tapping a shop cell in the business guide,
 * or by an intent with a String id extra as the event and coupon screens send. Both routes end in
 * open, which waits until the server's shop name is shown. The tests then follow the intents the
 * screen fires for pictures, video, coupon and event rows, and phone calls.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renletro.vivo.entity.BsGuideShop;
import com.renletro.vivo.view.MyListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest extends StubServerTest {

	/** Taps the shop's cell in the guide's right list and opens the screen the tap asks for. */
	static ShopDetailActivity openFromGuide(String name) {
		BusinessGuideActivity guide = BusinessGuideActivityTest.openGuide();
		ListView list = guide.findViewById(R.id.list);
		// The guide's right list must have its four category rows before the cells are searched.
		waitFor(() -> list.getAdapter().getCount() == 4);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			GridView grid = BusinessGuideActivityTest.row(list, i).findViewById(R.id.gv_shops);
			// Only cells the grid has laid out are searched, each matched by its shop's name.
			for (int k = 0; k < grid.getChildCount(); k++) {
				if (name.equals(((BsGuideShop) grid.getAdapter().getItem(k)).getName())) {
					grid.performItemClick(grid.getChildAt(k), k, k);
					return open(next(guide), name);
				}
			}
		}
		// Reached only when no laid-out cell carries the name.
		throw new AssertionError("no shop " + name);
	}

	static ShopDetailActivity open(Intent intent, String name) {
		ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		// The name arrives from the server, so the screen counts as loaded once shop_name shows
		// it.
		waitFor(() -> name.contentEquals(((TextView) shop.findViewById(R.id.shop_name)).getText()));
		return shop;
	}

	/** As the event and coupon details open it: String extra id. */
	static ShopDetailActivity open(String id, String name) {
		return open(new Intent().putExtra("id", id), name);
	}

	/** A shop from the guide: logo, name, memo, phone, address, video, coupons and events tabs. */
	@Test
	public void shopDetailsFromGuide() {
		ShopDetailActivity shop = openFromGuide("悦享咖啡");
		String shown = texts(shop);
		// The (?s) flag lets .* cross line breaks, so the pattern checks that these texts appear
		// in this order; the event title must be absent while the coupons tab is shown.
		assertTrue(shown, shown.matches("(?s).*精品手冲咖啡.*F1-101.*021-60000101\\.\\.\\..*商家视频.*咖啡买一送一.*下午茶套餐优惠.*") && !shown.contains("周末咖啡品鉴会"));

		shop.findViewById(R.id.shop_logo).performClick();
		Intent pics = next(shop);
		assertEquals(ImageShowerActivity.class.getName(), pics.getComponent().getClassName());
		// Both pictures go in one picUrl extra, separated by a semicolon.
		assertTrue(pics.getStringExtra("picUrl").matches(".*/img/shop1.png;.*/img/shop1b.png"));

		shop.findViewById(R.id.video_layout).performClick();
		Intent video = next(shop);
		assertEquals("video/mp4", video.getType());
		assertTrue(video.getDataString().endsWith("/img/shop1.mp4"));

		MyListView coupons = shop.findViewById(R.id.couponlistview);
		coupons.getChildAt(1).performClick();
		Intent coupon = next(shop);
		assertEquals(ShangJiaYouHuiDetailsActivity.class.getName(), coupon.getComponent().getClassName());
		// The second coupon row opens coupon id 9 as an int extra, while the event row below
		// passes its id as a String.
		assertEquals(9, coupon.getIntExtra("id", -1));

		shop.findViewById(R.id.event_layout).performClick();
		shown = texts(shop);
		assertTrue(shown.contains("周末咖啡品鉴会") && shown.contains("拉花大赛") && !shown.contains("咖啡买一送一"));
		((MyListView) shop.findViewById(R.id.eventlistview)).getChildAt(0).performClick();
		Intent event = next(shop);
		assertEquals(HuoDongDetailsActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("1", event.getStringExtra("id"));
		assertEquals(1, event.getIntExtra("needEnroll", -1));

		ShopDetailActivity plain = open("2", "川味火锅");
		assertEquals(View.GONE, plain.findViewById(R.id.video_layout).getVisibility());
	}

	/** One number dials at once; several open the number list, whose row dials. */
	@Test
	public void callTheShop() {
		ShopDetailActivity one = open("2", "川味火锅");
		one.findViewById(R.id.phone_layout).performClick();
		Intent dial = next(one);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-60000301", dial.getDataString());

		ShopDetailActivity two = open("1", "悦享咖啡");
		two.findViewById(R.id.phone_layout).performClick();
		// With two numbers nothing is started yet; the number list pops up instead.
		assertEquals(null, next(two));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView numbers = popup.getContentView().findViewById(R.id.phonelistview);
		assertEquals(2, numbers.getAdapter().getCount());
		assertEquals("13900000101", numbers.getAdapter().getItem(1));
		numbers.performItemClick(null, 1, 1);
		dial = next(two);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000101", dial.getDataString());
		// Dialing from the list also dismisses it.
		assertFalse(popup.isShowing());
	}
}
