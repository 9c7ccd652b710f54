/*
 * Walks through the member's coupon list reached from the Me tab. The unused tab loads ten rows
 * and one more pull brings an eleventh. Failed loads are provoked by pointing MyYouHuiJuanURL at
 * addresses that give no JSON or a not-found reply. The used tab shows one row with no click
 * handling, and an unused row opens its details. rows() reaches the list's own adapter beneath the
 * HeaderViewListAdapter the ListView reports.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.MyCouponListAdapter;
import com.renletro.vivo.entity.MyCouponDto;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberCouponActivityTest extends StubServerTest {

	static MyCouponListAdapter rows(ListView lv) {
		return (MyCouponListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Me opens my coupons; unused and used tabs, paged (a failed or unreadable load says so); an unused one opens its details ready to use. */
	@Test
	public void myCouponsTabsAndUse() throws Exception {
		login("13900000052");
		MemberCouponActivity mine = Robolectric.buildActivity(MemberCouponActivity.class, tap(meTab(), R.id.member_compouse_layout)).setup().get();
		PullToRefreshListView list = mine.findViewById(R.id.list_home);
		ListView lv = list.getRefreshableView();
		waitFor(() -> rows(lv).getCount() == 10);
		withAddress(URLUtils.Url + NO_JSON, URLUtils.MyYouHuiJuanURL, u -> URLUtils.MyYouHuiJuanURL = u, () -> {
			// The same failure toast is expected for both pull directions and both broken
			// addresses.
			ShangJiaYouHuiActivityTest.pull(list, false);
			toast("加载失败,请检查网络!");
		});
		// The toast from the first failure is cleared so the second check cannot pass on the old
		// message.
		ShadowToast.reset();
		withAddress(URLUtils.Url + NOT_FOUND, URLUtils.MyYouHuiJuanURL, u -> URLUtils.MyYouHuiJuanURL = u, () -> {
			ShangJiaYouHuiActivityTest.pull(list, true);
			toast("加载失败,请检查网络!");
		});
		// After the failing calls, pull(list, true) adds an eleventh row, so the true flag loads
		// the next page onto the existing ten.
		ShangJiaYouHuiActivityTest.pull(list, true);
		waitFor(() -> rows(lv).getCount() == 11);
		// The event_back view switches the list to the used coupons: a single row, and no item
		// click listener, so used rows cannot be opened.
		mine.findViewById(R.id.event_back).performClick();
		waitFor(() -> rows(lv).getCount() == 1 && texts(rows(lv).getView(0, null, lv)).contains("贴膜免费券"));
		assertNull(lv.getOnItemClickListener());
		mine.findViewById(R.id.new_event_layout).performClick();
		waitFor(() -> rows(lv).getCount() == 10);
		MyCouponDto first = rows(lv).getItem(0);
		assertTrue(texts(rows(lv).getView(0, null, lv)).contains("券号：" + first.getCouponExchange().getCouponNo()));
		// Position 1 is the first coupon, because position 0 is the header. The extras carry the
		// coupon id, the used flag and the exchange id.
		lv.performItemClick(null, 1, 0);
		Intent use = next(mine);
		assertEquals(first.getId(), use.getIntExtra("id", -1));
		assertEquals("used", use.getStringExtra("used"));
		assertEquals(first.getCouponExchange().getId(), use.getIntExtra("usedID", -1));
		ShangJiaYouHuiDetailsActivity details = ShangJiaYouHuiDetailsActivityTest.open(use);
		assertTrue(texts(details).contains("立即使用"));
	}
}
