package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.entity.EventDto;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouDongActivityTest extends StubServerTest {

	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_event)).getRefreshableView();
	}

	/** The list's own adapter, without the pull header and footer. */
	static ListAdapter rows(Activity a) {
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	static String title(Activity a, int row) {
		return ((EventDto) rows(a).getItem(row)).getTitle();
	}

	static void pullUp(Activity a) throws Exception {
		pull(a, PullToRefreshBase.Mode.PULL_FROM_END);
	}

	/** A drag from the list's start or end released past the threshold: what the list's touch handling then does. */
	static void pull(Activity a, PullToRefreshBase.Mode from) throws Exception {
		MallUserSteps.pull((PullToRefreshListView) a.findViewById(R.id.list_event), from);
	}

	/** New events 10 a page, the next page on pull-up, page 1 again on pull-down, the cached copy first on reopen, past events on the second tab, back to home. */
	@Test
	public void eventsTabListsNewAndPastEventsByPage() throws Exception {
		Intent tab = tab(1); // the events tab
		HouDongActivity events = Robolectric.buildActivity(HouDongActivity.class, tab).setup().get();
		waitFor(() -> rows(events).getCount() == 10);
		assertEquals("周末咖啡品鉴会", title(events, 0));
		String first = texts(rows(events).getView(0, null, list(events)));
		assertTrue(first, first.contains("周末咖啡品鉴会") && first.contains("2026-01-10至2030-12-31") && first.contains("报名参加"));
		assertFalse(texts(rows(events).getView(2, null, list(events))).contains("报名参加"));// 春季新品发布 needs no sign-up

		HouDongActivity again = Robolectric.buildActivity(HouDongActivity.class, tab).create().get();
		assertEquals("cached page shows before any answer", 10, rows(again).getCount());

		pullUp(events);
		waitFor(() -> rows(events).getCount() > 10);
		assertEquals("儿童绘画比赛", title(events, 10));
		assertTrue(texts(rows(events).getView(rows(events).getCount() - 1, null, list(events))).contains("读书分享会"));
		pull(events, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor(() -> rows(events).getCount() == 10);
		pullUp(events);
		waitFor(() -> rows(events).getCount() > 10);

		events.findViewById(R.id.event_back).performClick();
		waitFor(() -> rows(events).getCount() > 0 && title(events, 0).equals("元旦抽奖"));
		for (int i = 0; i < rows(events).getCount(); i++) {
			assertTrue(((EventDto) rows(events).getItem(i)).getEndDate().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0);
		}

		events.findViewById(R.id.back_button).performClick();
		Intent home = next(events);
		assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("currenttab", -1));
		assertTrue(events.isFinishing());
	}
}
