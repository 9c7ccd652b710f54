package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.CouponAdapter;
import com.renletro.vivo.entity.CouponDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaYouHuiActivityTest extends StubServerTest {

	/** The coupons tab as MainTabActivity opens it (tab 2). */
	static ShangJiaYouHuiActivity openTab() throws Exception {
		return Robolectric.buildActivity(ShangJiaYouHuiActivity.class, tab(2)).setup().get();
	}

	static CouponAdapter rows(Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list_coupon)).getRefreshableView();
		return (CouponAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	static String row(Activity a, int i) {
		return texts(rows(a).getView(i, null, null));
	}

	/** Drags the list as a finger would: down from the top or up from the bottom, past the loading view. */
	static void pull(PullToRefreshListView v, boolean fromEnd) {
		v.getRefreshableView().setSelection(fromEnd ? v.getRefreshableView().getCount() - 2 : 0); // the last or first row
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // lets the list lay out at its new position
		float y = v.getHeight() / 2f;
		int d = fromEnd ? -1 : 1;
		int[] moves = { 0, 20 * d, 30 * d, 1500 * d, 1500 * d };
		long t = SystemClock.uptimeMillis();
		for (int k = 0; k < moves.length; k++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k, k == 0 ? MotionEvent.ACTION_DOWN : k == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10, y + moves[k], 0));
	}

	static void choose(Activity a, int header, int item) {
		a.findViewById(header).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = popup.getContentView().findViewById(R.id.typelistview);
		lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, 0);
	}

	/** Ten rows a page with their texts; pull up appends page 2, pull down reloads page 1, and so does a reopened tab; back goes to tab 0. */
	@Test
	public void listPagesAndBack() throws Exception {
		ShangJiaYouHuiActivity tab = openTab();
		waitFor(() -> rows(tab).getCount() == 10);
		String first = row(tab, 0), second = row(tab, 1);
		assertTrue(first, first.contains("咖啡买一送一") && first.contains("任意饮品买一送一") && first.contains("免费")
				&& first.contains("优惠券") && first.contains("已下载"));
		assertTrue(second, second.contains("100积分") && second.contains("代金券") && second.contains("已兑换12张"));
		pull(tab.findViewById(R.id.list_coupon), true);
		waitFor(() -> rows(tab).getCount() == 15);
		assertTrue(row(tab, 14).contains("影城饮品券"));
		ShangJiaYouHuiActivity again = openTab();
		waitFor(() -> rows(again).getCount() == 10 && row(again, 0).contains("咖啡买一送一"));
		pull(tab.findViewById(R.id.list_coupon), false);
		waitFor(() -> rows(tab).getCount() == 10 && row(tab, 0).contains("咖啡买一送一"));
		tab.findViewById(R.id.back_button).performClick();
		Intent next = next(tab);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("currenttab", -1));
		assertTrue(tab.isFinishing());
	}

	/** The server filters by coupon type and shop category from page 1; a reopened tab shows the cached copy first. */
	@Test
	public void filtersReloadFromServer() throws Exception {
		ShangJiaYouHuiActivity tab = openTab();
		waitFor(() -> rows(tab).getCount() == 10);
		pull(tab.findViewById(R.id.list_coupon), true);
		waitFor(() -> rows(tab).getCount() == 15);
		choose(tab, R.id.ll_coupontype, 2); // 代金券
		waitFor(() -> rows(tab).getCount() == 3);
		for (CouponDto c : rows(tab).getAllData()) assertEquals(1, c.getCouponType());
		choose(tab, R.id.ll_shoptype, 2); // the server's second category, 服饰鞋包
		waitFor(() -> rows(tab).getCount() == 1 && row(tab, 0).contains("跑鞋100元代金券"));
		assertEquals("服饰鞋包", ((TextView) tab.findViewById(R.id.tv_shoptype)).getText().toString());
		ListView cats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.typelistview);
		assertEquals(6, cats.getAdapter().getCount()); // "全部分类" and the server's five
		assertTrue(texts(cats.getAdapter().getView(0, null, cats)).contains("全部分类"));
		choose(tab, R.id.ll_coupontype, 0); // 所有优惠, still 服饰鞋包
		waitFor(() -> rows(tab).getCount() == 4);
		ShangJiaYouHuiActivity again = Robolectric.buildActivity(ShangJiaYouHuiActivity.class).create().get();
		assertEquals(4, rows(again).getCount());
		waitFor(() -> rows(again).getCount() == 10);
	}

	/** Sort the loaded rows by newest start date or by most taken; a missing or "null" count sorts as zero. */
	@Test
	public void sortLoadedRows() throws Exception {
		ShangJiaYouHuiActivity tab = openTab();
		waitFor(() -> rows(tab).getCount() == 10);
		pull(tab.findViewById(R.id.list_coupon), true);
		waitFor(() -> rows(tab).getCount() == 15);
		choose(tab, R.id.ll_sorttype, 1); // 最新
		assertEquals("爆米花兑换券", rows(tab).getAllData().get(0).getTitle());
		assertEquals("影城饮品券", rows(tab).getAllData().get(1).getTitle());
		choose(tab, R.id.ll_sorttype, 2); // 最热
		assertEquals("最热", ((TextView) tab.findViewById(R.id.tv_sorttype)).getText().toString());
		assertEquals("火锅饮品免费", rows(tab).getAllData().get(0).getTitle());
		String last = rows(tab).getAllData().get(13).getTitle() + rows(tab).getAllData().get(14).getTitle();
		assertTrue(last, last.contains("爆米花兑换券") && last.contains("影城饮品券"));
	}
}
