/*
 * Exercises the film screens against the test server: MovieListActivity, reached from the home
 * grid or started for a given dayIndex, and MovieDetailActivity, started with a film id. detail()
 * waits until the title text is filled, since the detail loads asynchronously. pullDown() feeds a
 * view a drag as raw touch events, so the pull-to-refresh view handles it as a gesture. The tests
 * cover the listings for two days and a reload, the detail texts and showtime grid, sharing
 * through a system chooser and through Tencent, and the toast for an unknown id.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.renletro.vivo.view.PullToRefreshGridView;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieTest extends StubServerTest {

	static MovieDetailActivity detail(String id) {
		MovieDetailActivity d = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
		waitFor(() -> text(d, R.id.txt_movie_title).length() > 0);
		return d;
	}

	/** A finger drags the grid down from its top and lets go. */
	static void pullDown(View view) {
		// All events share one downTime t, and their event times rise with y, so the drag lasts
		// 500 ms at the view's horizontal middle.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// The drag goes down at y 10, moves through 60, 160, 260, 360 and 460, and lifts at 460, a
		// pull of 450 pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 60; y <= 460; y += 100) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 460, 0));
	}

	/** The home grid's 看电影 tile lists today's films behind the loading dialog; pulling reloads; a tap opens the film. */
	@Test
	public void todaysFilmsFromHomeGrid() {
		// Tile 5 of the home function grid starts the film list for today, dayIndex 0. The default
		// of -9 tells a missing extra apart from 0.
		Intent tile = MallUserSteps.homeTile(5);
		assertEquals(MovieListActivity.class.getName(), tile.getComponent().getClassName());
		assertEquals(0, tile.getIntExtra("dayIndex", -9));
		MovieListActivity films = Robolectric.buildActivity(MovieListActivity.class, tile).setup().get();
		assertEquals("影讯-今天", text(films, R.id.title));
		// The progress dialog must be among the shown dialogs while loading runs, or get() throws.
		// Keeping it lets the test check that it hides once the films arrive.
		Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
		PullToRefreshGridView pull = (PullToRefreshGridView) films.findViewById(R.id.grid_movie);
		GridView grid = pull.getRefreshableView();
		// Both the adapter count and the grid's laid-out children are awaited, so the texts are
		// read only after the cells exist.
		waitFor(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
		assertFalse(loading.isShowing());
		assertEquals("星际归途\n老街故事\n熊猫大冒险\n疾速追击\n", texts(grid));

		pullDown(pull);
		// Right after the pull the adapter is empty, which shows the gesture started a reload
		// rather than keeping the old rows.
		assertEquals("the pull starts a reload", 0, grid.getAdapter().getCount());
		waitFor(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4);
		assertEquals("星际归途\n老街故事\n熊猫大冒险\n疾速追击\n", texts(grid));

		// The third cell, position 2, opens the film with id 3.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent open = next(films);
		assertEquals(MovieDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("id"));
	}

	/** The film's poster, plot, facts and showtimes; a showtime is not bookable yet. */
	@Test
	public void filmDetailsAndShowtimes() {
		MovieDetailActivity film = detail("1");
		String all = texts(film);
		for (String s : new String[]{"影讯详情", "星际归途", "宇航员在深空中寻找回家的路。", "类型: 科幻/冒险", "片长: 128分钟", "导演: 王导",
				"演员: 李明,赵雪", "上映时间: 2026-12-01", "地区: 中国"}) {
			assertTrue(s + " in " + all, all.contains(s + "\n"));
		}
		GridView times = (GridView) film.findViewById(R.id.txt_movie_time);
		assertEquals(3, times.getAdapter().getCount());
		// Showtime row 1 of 3 is checked through a fresh view from the adapter, not a child laid
		// out in the grid.
		assertEquals("巨幕厅\n14:00\n", texts(times.getAdapter().getView(1, null, times)));
		// showsServerPicture compares a pixel of the poster's bitmap with the server picture's
		// colour, so this waits for the download to replace the placeholder.
		waitFor(() -> MallUserSteps.showsServerPicture((android.widget.ImageView) film.findViewById(R.id.img_movie_photo)));
		// The click goes to movie_layout inside a fresh row view; booking only toasts that the
		// function is not ready yet.
		times.getAdapter().getView(1, null, times).findViewById(R.id.movie_layout).performClick();
		assertEquals("功能有待开发", ShadowToast.getTextOfLatestToast());
	}

	/** The film goes out to WeChat chat and moments (system share) and to QQ and Qzone, all with its page link. */
	@Test
	public void shareFilm() {
		MovieDetailActivity film = detail("2");
		// The shared link is the server base from the vivo.url property plus the entity view path
		// for film 2.
		String link = System.getProperty("vivo.url") + "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=2";
		View panel = film.findViewById(R.id.share_relative);
		int[] targets = {R.id.share_weixin, R.id.share_friends};
		String[] names = {"分享给微信朋友", "分享到微信朋友圈"};
		// Both WeChat targets run the same way. The panel opens and a target is picked, then the
		// panel must be hidden and a chooser titled for that target must wrap a text of title,
		// plot and link.
		for (int i = 0; i < 2; i++) {
			film.findViewById(R.id.share).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			film.findViewById(targets[i]).performClick();
			assertEquals(View.GONE, panel.getVisibility());
			Intent chooser = next(film);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(names[i], chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("老街故事\n一条老街上三代人的悲欢离合。\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
		}
		// QQ and Qzone go through Tencent, whose lastTarget and lastShare hold the latest call's
		// target and bundle.
		film.findViewById(R.id.share).performClick();
		film.findViewById(R.id.share_qq).performClick();
		assertEquals("qq", Tencent.lastTarget);
		assertEquals("老街故事", Tencent.lastShare.getString("title"));
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		assertEquals("一条老街上三代人的悲欢离合。", Tencent.lastShare.getString("summary"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		film.findViewById(R.id.share).performClick();
		film.findViewById(R.id.qq_zone).performClick();
		assertEquals("qzone", Tencent.lastTarget);
		assertEquals(link, Tencent.lastShare.getString("targetUrl"));
		// The Qzone share carries an empty imageUrl list, yet still the film's link.
		assertTrue(Tencent.lastShare.getStringArrayList("imageUrl").isEmpty());
		assertEquals(View.GONE, panel.getVisibility());
	}
	/** The title names other days and the server lists only that day's films; a film it does not know toasts its message. */
	@Test
	public void otherDayAndUnknownFilm() {
		// dayIndex 1 is passed directly, without the home grid, and the server lists three films
		// for that day.
		MovieListActivity films = Robolectric.buildActivity(MovieListActivity.class, new Intent().putExtra("dayIndex", 1)).setup().get();
		assertEquals("影讯-明天", text(films, R.id.title));
		GridView grid = ((PullToRefreshGridView) films.findViewById(R.id.grid_movie)).getRefreshableView();
		waitFor(() -> grid.getChildCount() == 3);
		assertEquals("星际归途\n熊猫大冒险\n疾速追击\n", texts(grid));

		// The toast is cleared first so that waiting for a non-null toast waits for the detail's
		// own reply.
		ShadowToast.reset();
		// The server does not know id 99, so the detail toasts the server's message and leaves the
		// title empty.
		MovieDetailActivity film = Robolectric.buildActivity(MovieDetailActivity.class, new Intent().putExtra("id", "99")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(film, R.id.txt_movie_title));
	}
}
