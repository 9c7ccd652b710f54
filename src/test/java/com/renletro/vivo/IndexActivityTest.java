package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renletro.vivo.application.App;
import com.renletro.vivo.cache.FileManager;
import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IndexActivityTest extends StubServerTest {

	/** The launcher opens on the home tab, whose list fills with the stub server's ads, events, coupons and movies. */
	@Test
	public void homeTabFillsFromServer() {
		MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertEquals(0, host.getTabHost().getCurrentTab());
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, tab(host)).setup().get();
		waitFor(() -> home.adList.size() == 5 && texts(home).contains("周末咖啡品鉴会"));
	}

	/** The launcher's home tab, started as MainTabActivity starts it. */
	static ActivityController<IndexActivity> home() {
		return Robolectric.buildActivity(IndexActivity.class, tab(0)).setup();
	}

	static IndexActivity loadedHome() {
		IndexActivity home = home().get();
		waitFor(() -> home.adList.size() == 5 && texts(home).contains("星际归途") && texts(home).contains("咖啡买一送一"));
		return home;
	}

	/** The URLs of the requests the app's queue holds (sent or waiting). */
	static List<String> pending(RequestQueue queue) {
		List<String> urls = new ArrayList<String>();
		queue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				urls.add(request.getUrl());
				return false;
			}
		});
		return urls;
	}

	/** The four requests of the home list, sorted. */
	static List<String> homeCalls() {
		String h = URLUtils.URLHeader;
		return Arrays.asList(h + "/ad?num=5", h + "/coupon/recommend?page=1&pageSize=3", h + "/event/hot?page=1&pageSize=3", h + "/movie/new?num=3");
	}

	/** The cached copy shows first, the four answers replace it and are cached; a pull-down sends the four again. */
	@Test
	public void cachedCopyShowsFirstThenAnswersReplaceItAndPullRefreshes() {
		CahceDAOImpl cache = new CahceDAOImpl(App.getInstance());
		String[][] cached = { { CahceConstants.IndexHeaderAD, "缓存广告" }, { CahceConstants.IndexHotHuoDong, "缓存活动" },
				{ CahceConstants.IndexTuiJianYouHui, "缓存优惠" }, { CahceConstants.IndexMovie, "缓存电影" } };
		for (String[] c : cached) {
			cache.addHistoryTask(c[0], "{\"code\":200,\"data\":[{\"id\":\"9\",\"title\":\"" + c[1] + "\",\"point\":\"0\"}]}");
		}
		RequestQueue queue = App.getInstance().getRequestQueue();
		queue.stop();
		IndexActivity home = home().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (String[] c : cached) {
			assertTrue(c[1], texts(home).contains(c[1]));
		}
		assertTrue(pending(queue).containsAll(homeCalls()));
		queue.start();
		// the four answers arrive in any order: wait for all of them to replace the cached rows
		waitFor(() -> home.adList.size() == 5 && texts(home).matches("(?s).*火锅节吃辣挑战.*服饰满减券.*熊猫大冒险.*")
				&& texts(home).contains("1/5") && !texts(home).contains("缓存"));
		assertTrue(cache.queryCahceByURL(CahceConstants.IndexMovie).contains("星际归途"));

		List<String> again = new ArrayList<String>();
		queue.addRequestFinishedListener(request -> again.add(request.getUrl()));
		home.pullListView.setRefreshing(true);
		waitFor(() -> again.containsAll(homeCalls()) && !home.pullListView.isRefreshing());
	}

	/** An empty list from the server keeps the shown row and its cached copy. */
	@Test
	public void emptyAnswerKeepsWhatIsShown() throws Exception {
		CahceDAOImpl cache = new CahceDAOImpl(App.getInstance());
		String cached = "{\"code\":200,\"data\":[{\"id\":\"3\",\"title\":\"缓存优惠\",\"point\":\"0\"}]}";
		cache.addHistoryTask(CahceConstants.IndexTuiJianYouHui, cached);
		// no coupon has type 9: the server answers an empty list
		withAddress(URLUtils.TuiJianYouHuiURL + "couponType=9&", URLUtils.TuiJianYouHuiURL, u -> URLUtils.TuiJianYouHuiURL = u, () -> {
			IndexActivity home = home().get();
			waitFor(() -> home.adList.size() == 5 && texts(home).contains("星际归途"));
			waitFor(() -> pending(App.getInstance().getRequestQueue()).isEmpty());
			assertTrue(texts(home).contains("缓存优惠"));
			assertEquals(cached, cache.queryCahceByURL(CahceConstants.IndexTuiJianYouHui));
		});
	}

	/** The started screen's class name and one extra, e.g. ".MovieListActivity 0". */
	static String opened(Intent intent, String extra) {
		Object value = intent.getExtras() == null ? null : intent.getExtras().get(extra);
		return intent.getComponent().getShortClassName() + " " + value;
	}

	/** The function grid's eight cells. */
	@Test
	public void functionGridOpensItsScreens() {
		IndexActivity home = loadedHome();
		GridView grid = (GridView) home.findViewById(R.id.function_list);
		assertEquals(8, grid.getCount());
		String[] screens = { "", ".VivoClubActivity null", ".MyLocationActivity null", ".FindMyCarActivity null",
				".ZiXunActivity null", ".MovieListActivity 0", ".JiFenActivity null", ".GameActivity null" };
		for (int cell = 1; cell < 8; cell++) {
			grid.performItemClick(grid.getChildAt(cell), cell, cell);
			assertEquals(screens[cell], opened(next(home), "dayIndex"));
		}
		// cell 0 turns Wi-Fi on and joins the mall's open network when it is in range
		WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("VivoCityWiFiFree", "00:1f:64:ec:fe:08", "[ESS]", -40, 2412)));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		toast("连接WiFi成功,可以上网了!");
		WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
		assertTrue(wifi.isWifiEnabled() && joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertEquals("\"VivoCityWiFiFree\"", joined.SSID);
	}

	/** The rows' "more" buttons and their entries. */
	@Test
	public void rowsOpenMoreAndDetails() {
		IndexActivity home = loadedHome();
		List<View> more = new ArrayList<View>();
		for (View v : home.getWindow().getDecorView().getTouchables()) {
			if (v.getId() == R.id.movie_more) {
				more.add(v);
			}
		}
		Intent events = tap(home, more.get(0));
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, events).setup().get();
		assertEquals(".HouDongActivity null", opened(tab(tabs), ""));
		assertEquals(".MainTabActivity 2", opened(tap(home, more.get(1)), "currenttab"));
		assertEquals(".MovieListActivity 0", opened(tap(home, more.get(2)), "dayIndex"));
		assertEquals(".HuoDongDetailsActivity 2", opened(tap(home, home.findViewById(R.id.layout2)), "id"));
		assertEquals(".ShangJiaYouHuiDetailsActivity 2", opened(tap(home, home.findViewById(R.id.layout_small1)), "id"));
		assertEquals(".MovieDetailActivity 3", opened(tap(home, home.findViewById(R.id.movie_photo_small3)), "id"));
	}

	/** Each return to the tab stores the Wi-Fi name, fetches the welcome picture once per URL and fills short tables. */
	@Test
	public void backgroundWorkOnEachReturn() {
		File picture = new File(FileManager.getSaveFilePath("images"), "welcome.png");
		picture.delete();
		ActivityController<IndexActivity> controller = home();
		CahceDAOImpl tables = controller.get().cahceDAO;
		waitFor(() -> "VIVO-FREE-WIFI".equals(App.sPreferences.getWifiName()) && picture.length() > 0);
		assertEquals("511 46", tables.QueryParkingData() + " " + tables.QueryAPData());
		assertEquals(new android.graphics.Point(402, 729), tables.GetAPSpace("001F64ECFE08"));

		// the same URL again: no new download; full tables stay as they are
		picture.delete();
		App.sPreferences.setWifiName("old");
		controller.pause().resume();
		waitFor(() -> "VIVO-FREE-WIFI".equals(App.sPreferences.getWifiName()) && pending(App.getInstance().getRequestQueue()).isEmpty());
		long until = System.currentTimeMillis() + 500;// time for a download thread, had one started, to save the file
		waitFor(() -> System.currentTimeMillis() > until);
		assertFalse(picture.exists());
		assertEquals("511 46", tables.QueryParkingData() + " " + tables.QueryAPData());

		// a new URL is fetched; a short table is filled again
		App.sPreferences.putString("version_welcome_url", "http://old/welcome.png");
		tables.DeleteAPData();
		controller.pause().resume();
		waitFor(() -> picture.length() > 0);
		assertEquals(46, tables.QueryAPData());
	}

	/** Two back presses within two seconds close every open screen; a slower second press only warns again. */
	@Test
	public void twoBackPressesCloseEveryScreen() throws InterruptedException {
		IndexActivity home = loadedHome();
		HuoDongDetailsActivity detail = Robolectric.buildActivity(HuoDongDetailsActivity.class, tap(home, home.findViewById(R.id.layout1))).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		ShadowToast.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing() && detail.isFinishing());
		assertEquals(0, App.getInstance().getCount());
	}

	/** A detail screen's ';'-separated pictures show as pages with "n/size". */
	@Test
	public void picturesShowAsPages() {
		IndexActivity home = loadedHome();
		HuoDongDetailsActivity detail = Robolectric.buildActivity(HuoDongDetailsActivity.class, tap(home, home.findViewById(R.id.layout1))).setup().get();
		waitFor(() -> texts(detail).contains("周末咖啡品鉴会"));
		Intent pictures = tap(detail, detail.findViewById(R.id.img_priPhoto));
		assertEquals(URLUtils.Url + "/img/event1.png;" + URLUtils.Url + "/img/event1b.png", pictures.getStringExtra("picUrl"));
		ImageShowerActivity shower = Robolectric.buildActivity(ImageShowerActivity.class, pictures).setup().get();
		TextView count = (TextView) shower.findViewById(R.id.count_text);
		ViewPager pager = (ViewPager) shower.findViewById(R.id.viewpager_ad);
		assertEquals("2 1/2", pager.getAdapter().getCount() + " " + count.getText());
		pager.setCurrentItem(1);
		assertEquals("2/2", count.getText().toString());
	}
}
