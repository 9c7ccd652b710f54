/*
 * Robolectric tests that drive the points-shop screen against the stub server and read its list
 * through the pull-to-refresh view. The three helpers unwrap the HeaderViewListAdapter that the
 * ListView puts around the screen's own adapter, so tests can count rows and render one row's
 * text. The tests cover paging by pull direction, a pull that fails, switching between the
 * catalogue and exchange-history adapters, and how back behaves depending on how the screen was
 * opened.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.JiFenHistoryAdapter;
import com.renletro.vivo.adapter.JiFenListAdapter;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JiFenActivityTest extends StubServerTest {

	static PullToRefreshListView pullList(JiFenActivity a) {
		return (PullToRefreshListView) a.findViewById(R.id.zi_fen);
	}

	/**
	 * The inner ListView has header views, so getAdapter returns a HeaderViewListAdapter.
	 * getWrappedAdapter gives the screen's own adapter, so counts leave headers out. Its type,
	 * JiFenListAdapter or JiFenHistoryAdapter, tells which mode the screen is in.
	 */
	static ListAdapter rows(JiFenActivity a) {
		return ((HeaderViewListAdapter) pullList(a).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Builds row i fresh, with no view to reuse, parented to the list, then joins its texts. Here
	 * i is a data position, so 0 is the first present and never a header.
	 */
	static String row(JiFenActivity a, int i) {
		return texts(rows(a).getView(i, null, pullList(a).getRefreshableView()));
	}

	/** The home grid's 积分商城 tile opens the catalogue, 10 presents a page; pull up pages on (again after a failed pull), pull down reloads. */
	@Test
	public void catalogueFromHomeGridPagesOn() throws Exception {
		Intent tile = MallUserSteps.homeTile(6);
		assertEquals(JiFenActivity.class.getName(), tile.getComponent().getClassName());
		JiFenActivity shop = Robolectric.buildActivity(JiFenActivity.class, tile).setup().get();
		// A first page holds 10 presents.
		waitFor(() -> rows(shop).getCount() == 10);
		assertEquals("积分商城", ((android.widget.TextView) shop.findViewById(R.id.title)).getText().toString());
		assertEquals("商场定制帆布袋\n兑换积分: 100\n每人限量: 2\n", row(shop, 0));
		assertEquals("免费停车券（2小时）\n兑换积分: 50\n每人限量:不限\n", row(shop, 1));
		ListView list = pullList(shop).getRefreshableView();
		// Child views count the headers too, so the first data row sits at index
		// getHeaderViewsCount.
		ImageView picture = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.jifen_image);
		waitFor(() -> MallUserSteps.showsServerPicture(picture));

		// While the catalogue address answers not found, the pull must still stop refreshing. The
		// next pull outside this block must still load page 2, so a failed pull neither moves the
		// page on nor leaves the list stuck.
		withAddress(URLUtils.Url + NOT_FOUND + "?", URLUtils.JiFenCity, u -> URLUtils.JiFenCity = u, () -> {
			MallUserSteps.pull(pullList(shop), Mode.PULL_FROM_END);
			waitFor(() -> !pullList(shop).isRefreshing());
		});
		MallUserSteps.pull(pullList(shop), Mode.PULL_FROM_END);
		// Page two adds two presents: 10 + 2 = 12 rows.
		waitFor(() -> rows(shop).getCount() == 12);
		assertTrue(row(shop, 11).startsWith("新春红包（10元）\n兑换积分: 100\n每人限量:不限"));
		assertFalse(pullList(shop).isRefreshing());

		// Pulling from the start replaces the list with page 1, back to 10 rows, rather than
		// appending to it.
		MallUserSteps.pull(pullList(shop), Mode.PULL_FROM_START);
		waitFor(() -> rows(shop).getCount() == 10);
	}

	/** 兑换记录 asks a guest to log in; a member sees unused codes and finished exchanges in two tabs, paged; back reloads the catalogue. */
	@Test
	public void historyFromCatalogueAndBack() throws Exception {
		JiFenActivity shop = Robolectric.buildActivity(JiFenActivity.class, new Intent()).setup().get();
		waitFor(() -> rows(shop).getCount() == 10);
		MallUserSteps.pull(pullList(shop), Mode.PULL_FROM_END);
		waitFor(() -> rows(shop).getCount() == 12);
		// For a guest, the edit_text view opens the login screen with from "other", and the
		// adapter stays the catalogue one.
		shop.findViewById(R.id.edit_text).performClick();
		Intent login = next(shop);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("other", login.getStringExtra("from"));
		assertTrue(rows(shop) instanceof JiFenListAdapter);

		login("13900000063");
		shop.findViewById(R.id.edit_text).performClick();
		// The tab bar shows as soon as the view is clicked, but the adapter is only swapped once
		// the history reply arrives, so that part is waited for.
		assertEquals(View.VISIBLE, shop.findViewById(R.id.title_list).getVisibility());
		waitFor(() -> rows(shop) instanceof JiFenHistoryAdapter && rows(shop).getCount() == 10);
		assertTrue(row(shop, 0), row(shop, 0).startsWith("免费停车券（2小时）\n兑换码:710010\n兑换积分 : 50\n"));

		shop.findViewById(R.id.has_finish).performClick();
		waitFor(() -> rows(shop).getCount() == 2);
		String done = row(shop, 0);
		assertTrue(done, done.contains("新春红包（10元）") && done.contains("兑换积分：100") && done.contains("状态 : 完成")
				&& done.contains("兑换时间 : 2026-11-21 12:00:00"));

		shop.findViewById(R.id.new_event_layout).performClick();
		waitFor(() -> rows(shop).getCount() == 10 && row(shop, 0).contains("710010"));
		MallUserSteps.pull(pullList(shop), Mode.PULL_FROM_END);
		waitFor(() -> rows(shop).getCount() == 11);
		assertTrue(row(shop, 10).contains("兑换码:710000"));
		shop.findViewById(R.id.has_finish).performClick(); // from page 2 of the other tab: page 1 of this one
		waitFor(() -> rows(shop).getCount() == 2);

		// Back in history mode returns to the catalogue instead of closing the screen, because
		// history was opened from the catalogue.
		shop.findViewById(R.id.back_button).performClick();
		assertFalse(shop.isFinishing());
		assertEquals(View.GONE, shop.findViewById(R.id.title_list).getVisibility());
		waitFor(() -> rows(shop) instanceof JiFenListAdapter && rows(shop).getCount() == 10);
		assertTrue(row(shop, 0).startsWith("商场定制帆布袋"));
	}

	/** Me's 兑换记录 row opens straight into the history; there back closes the screen. */
	@Test
	public void historyFromMeClosesOnBack() throws Exception {
		login("13900000063");
		MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent()).setup().get();
		me.findViewById(R.id.member_duihuan_layout).performClick();
		Intent history = next(me);
		assertEquals("history", history.getStringExtra("id"));
		JiFenActivity shop = Robolectric.buildActivity(JiFenActivity.class, history).setup().get();
		// Opened with id "history", the screen hides the entry button and loads history straight
		// away.
		assertEquals(View.INVISIBLE, shop.findViewById(R.id.edit_text).getVisibility());
		waitFor(() -> rows(shop).getCount() == 10);
		assertTrue(row(shop, 0).contains("兑换码:710010"));
		shop.findViewById(R.id.back_button).performClick();
		assertTrue(shop.isFinishing());
	}
}
