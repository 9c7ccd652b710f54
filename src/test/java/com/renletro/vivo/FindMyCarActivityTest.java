/*
 * Robolectric tests of the find-my-car screen against a stub server; each screen is opened through
 * the home tab's tile or started directly. Each test first sets the device's Wi-Fi state with
 * MapActivityTest.wifi, which decides whether the join offer appears and whether the user's own
 * position can be placed. Tests type a plate, tap search and wait for the asynchronous answer.
 * They then check the location text, the map points, the spot picker and the toasts for refused or
 * failed lookups. The screen opened from home is kept so the @After hook can stop its repeating
 * map refresh.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.application.App;
import com.renletro.vivo.view.CarLocationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FindMyCarActivityTest extends StubServerTest {

	/**
	 * Set only by openFromHome; a screen built directly leaves it null.
	 */
	private FindMyCarActivity opened;

	/** The launcher's home tab (it stores the mall's Wi-Fi name, seeds the parking and AP tables); its tile 3 (找我车). */
	FindMyCarActivity openFromHome() {
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, tab(0)).setup().get();
		// Waits for both the stored Wi-Fi name and the function grid, which the home screen fills
		// in after its answers arrive; the tap below needs the grid's children.
		waitFor(() -> "VIVO-FREE-WIFI".equals(App.sPreferences.getWifiName()) && home.findViewById(R.id.function_list) != null);
		GridView grid = home.findViewById(R.id.function_list);
		// Position 3 is the find-my-car tile, and next(home) takes the intent that this tap
		// started.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		return opened = Robolectric.buildActivity(FindMyCarActivity.class, next(home)).setup().get();
	}

	/** The map refresh timer outlives the test unless the screen's back stops it. */
	@After
	public void stopRefresh() {
		if (opened != null) opened.findViewById(R.id.back_button).performClick();
	}

	static void search(FindMyCarActivity car, String plate) {
		((EditText) car.findViewById(R.id.car_num)).setText(plate);
		car.findViewById(R.id.search_car_button).performClick();
	}

	static String location(FindMyCarActivity car) {
		return ((TextView) car.findViewById(R.id.car_location)).getText().toString();
	}

	/** On the mall's Wi-Fi, no offer to join; one match shows its space and the map, several open the picker (a spot without a picture shows the default one). */
	@Test
	public void findMyCarOnTheParkingMap() {
		MapActivityTest.wifi("VIVO-FREE-WIFI", "00:1f:64:cb:98:08");
		FindMyCarActivity car = openFromHome();
		// On the mall's network no join offer is created at all, so the field stays null.
		assertNull(car.dialog);

		search(car, "沪B66666");
		// The map becomes visible only after the server answers, so the test waits instead of
		// asserting at once.
		waitFor(() -> car.findViewById(R.id.map).getVisibility() == View.VISIBLE);
		assertEquals("你的车在： B2层C区   C170", location(car));
		assertEquals(View.GONE, car.findViewById(R.id.first_linear).getVisibility());
		assertEquals(new Point(325, 667), car.carPoint);
		// userPoint is set here because a Wi-Fi connection was given; searchWithoutWifiAndFailures
		// shows it stays null without one.
		assertEquals(new Point(132, 1142), car.userPoint);
		assertEquals(1200, ((BitmapDrawable) ((ImageView) car.findViewById(R.id.map_view)).getDrawable()).getBitmap().getWidth());

		// With the map shown, back returns to the search panel instead of finishing the screen.
		car.findViewById(R.id.back_button).performClick();
		assertEquals(View.VISIBLE, car.findViewById(R.id.first_linear).getVisibility());
		assertFalse(car.isFinishing());

		search(car, "沪A123");
		// Several matches open the picker. The wait requires it to be showing, not merely created.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CarLocationDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog picker = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Picking row 1 starts another lookup, so the text and the point are awaited together.
		waitFor(() -> "你的车在： B2层A区   A047".equals(location(car)) && new Point(487, 657).equals(car.carPoint));

		search(car, "沪D555");
		// Compared by identity with the first picker, so the wait ends only when a new dialog
		// exists.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CarLocationDialog && ShadowDialog.getLatestDialog() != picker);
		GridView spots = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		ImageView noPicture = spots.getChildAt(0).findViewById(R.id.img_cat_flag);
		// A spot with no picture falls back to the default drawable.
		assertEquals(R.drawable.img_default, shadowOf(noPicture.getDrawable()).getCreatedFromResId());
		ShadowDialog.getLatestDialog().dismiss();
		// The first back leaves the map and the second finishes the screen.
		car.findViewById(R.id.back_button).performClick();
		car.findViewById(R.id.back_button).performClick();
		assertTrue(car.isFinishing());
	}

	/** Leaving the map other than by back: once the screen is destroyed the map is no longer refreshed. */
	@Test
	public void destroyStopsTheMapRefresh() {
		// An empty name with no access point models a device without any Wi-Fi connection.
		MapActivityTest.wifi("", null);
		// Built without the home tab, so opened stays null and the @After hook does nothing here.
		ActivityController<FindMyCarActivity> c = Robolectric.buildActivity(FindMyCarActivity.class).setup();
		search(c.get(), "沪B66666");
		View first = c.get().findViewById(R.id.first_linear);
		waitFor(() -> first.getVisibility() == View.GONE);
		c.pause().stop().destroy();
		waitFor(() -> true);
		// The panel is reset by hand after destroy. The 2.5-second wait gives a refresh that is
		// still running time to hide it again, so the panel staying visible proves the refresh
		// stopped.
		first.setVisibility(View.VISIBLE);
		long until = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(View.VISIBLE, first.getVisibility());
	}

	/** Off the mall's Wi-Fi the dialog offers to join it; 确定 joins through WifiAdmin. */
	@Test
	public void offersToJoinTheMallWifi() {
		MapActivityTest.wifi("OfficeNet", "00:11:22:33:44:55");
		FindMyCarActivity car = openFromHome();
		assertTrue(car.dialog.isShowing());
		assertEquals("使用该功能需连接商场WIFI，是否打开WIFI?",
				((TextView) car.dialog.findViewById(R.id.dialog_message)).getText().toString());
		WifiManager wifi = (WifiManager) car.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The mall network must appear in the scan results before confirm; otherwise
		// WifiAdmin.addNetwork reports code 1 (not in range).
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("VivoCityWiFiFree", "00:1f:64:ec:fe:08", "[ESS]", -40, 2412)));
		car.dialog.findViewById(R.id.confirm).performClick();
		toast("连接WiFi成功,可以上网了!");
		assertFalse(car.dialog.isShowing());
		// The stored configuration keeps the quotes that CreateWifiInfo adds around the SSID.
		assertEquals("\"VivoCityWiFiFree\"", wifi.getConfiguredNetworks().get(0).SSID);
	}

	/** No Wi-Fi at all: decline the offer, the car still shows (no arrow) and the map keeps refreshing; the server's refusals and a network failure give their toasts. */
	@Test
	public void searchWithoutWifiAndFailures() {
		MapActivityTest.wifi("", null);
		FindMyCarActivity car = openFromHome();
		car.dialog.findViewById(R.id.cancle).performClick();
		assertFalse(car.dialog.isShowing());

		search(car, "");
		// An empty plate is rejected without a request, so the toast is read at once instead of
		// awaited.
		assertEquals("请输入车牌号!", ShadowToast.getTextOfLatestToast());
		search(car, "沪Z99999");
		toast("暂无该车牌号的数据!");
		search(car, "沪C80808");
		toast("请前往示例广场B2层再使用本功能!");
		search(car, "沪A");
		toast("没找到车辆的相关数据");

		search(car, "沪B66666");
		waitFor(() -> new Point(325, 667).equals(car.carPoint));
		assertNull(car.userPoint);
		long until = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > until);
		car.findViewById(R.id.back_button).performClick();

		String url = System.getProperty("vivo.carpark.url");
		// Port 1 on the local host normally refuses connections, so the lookup fails. The finally
		// block restores the address so later tests reach the stub server.
		System.setProperty("vivo.carpark.url", "http://127.0.0.1:1/api/wec/GetCarLocList");
		try {
			search(car, "沪B66666");
			toast("停车定位失败！");
		} finally {
			System.setProperty("vivo.carpark.url", url);
		}
	}
}
