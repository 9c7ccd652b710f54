/*
 * Drives the member's own event list, opened from the Me tab against a stub server. It pages the
 * list and cancels sign-ups on the detail screen so that the list reloads on return. cancelFromRow
 * needs a controller from openFromMe, because it pauses and resumes that controller.
 */
package com.renletro.vivo;

import static com.renletro.vivo.HouDongActivityTest.list;
import static com.renletro.vivo.HouDongActivityTest.rows;
import static com.renletro.vivo.HouDongActivityTest.title;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyHuoDongActivityTest extends StubServerTest {

	/** Me's "我的活动" row opens the screen for the logged-in member. */
	static ActivityController<MyHuoDongActivity> openFromMe(String mobile) throws Exception {
		login(mobile);
		Intent mine = tap(meTab(), R.id.member_active_layout);
		assertEquals(MyHuoDongActivity.class.getName(), mine.getComponent().getClassName());
		return Robolectric.buildActivity(MyHuoDongActivity.class, mine).setup();
	}

	/** Cancels the sign-up of the row's event on its detail screen and comes back to the list. */
	static void cancelFromRow(ActivityController<MyHuoDongActivity> c, int row, String event) {
		MyHuoDongActivity my = c.get();
		// Clicks list position row + 1, so row 7 becomes position 8; the title check on the detail
		// screen confirms that this position opened the intended event.
		list(my).performItemClick(null, row + 1, 0);
		HuoDongDetailsActivity d = HuoDongDetailsActivityTest.open(next(my));
		assertEquals(event, text(d, R.id.txt_title));
		// Pausing before the cancel and resuming after back gives the list the same pause and
		// resume it gets on returning from a real detail screen.
		c.pause();
		d.findViewById(R.id.baoming).performClick();
		// The button reads 报名 again once the cancel has gone through.
		waitFor(() -> text(d, R.id.baoming).equals("报名"));
		d.findViewById(R.id.back_button).performClick();
		c.resume();
	}

	@Test
	public void myEventsArePagedAndReloadedOnReturn() throws Exception {
		ActivityController<MyHuoDongActivity> c = openFromMe("13900000042");// 11 sign-ups
		MyHuoDongActivity my = c.get();
		waitFor(() -> rows(my).getCount() == 10);
		assertEquals("周末咖啡品鉴会", title(my, 0));
		HouDongActivityTest.pullUp(my);
		waitFor(() -> rows(my).getCount() == 11);
		assertEquals("读书分享会", title(my, 10));

		assertEquals("儿童绘画比赛", title(my, 7));
		cancelFromRow(c, 7, "儿童绘画比赛");
		// After the reload the count drops from 11 to 10, and index 7 holds another event.
		waitFor(() -> rows(my).getCount() == 10 && title(my, 7).equals("冬季火锅节"));
	}

	/** A member whose only sign-up is cancelled comes back to an empty list. */
	@Test
	public void lastCancelledSignUpLeavesListEmpty() throws Exception {
		ActivityController<MyHuoDongActivity> c = openFromMe("13900000043");// only 手作陶艺课
		waitFor(() -> rows(c.get()).getCount() == 1);
		cancelFromRow(c, 0, "手作陶艺课");
		waitFor(() -> rows(c.get()).getCount() == 0);
	}
}
