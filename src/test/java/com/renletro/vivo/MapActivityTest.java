/*
 * Follows a shop's location from the shop detail screen into MapActivity's web map. wifi() gives
 * the device a Wi-Fi connection through Robolectric shadows, and picking a floor in the shop's
 * popup asks the server for a position. The intent that starts the map carries that JSON reply as
 * floorData. The map screen loads a local HTML page and hands floorData to its script once loading
 * finishes. js() then plays the script's part by calling the bridge object's methods directly, and
 * the test checks the title, the step button and the alert the page can raise.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest extends StubServerTest {

	/** The phone's Wi-Fi as the device reports it: connected to this access point and network (null bssid: none). */
	static void wifi(String ssid, String bssid) {
		// Robolectric's shadow lets the test set what WifiManager reports as the connection info,
		// with no real network involved.
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		shadowOf(wm).setConnectionInfo(info);
	}

	/** Calls the page's bridge object (window.JsInterface) the way the page's script does. */
	static void js(WebView web, String method, Object... args) throws Exception {
		// Looks the bridge up by the name it was registered under and reflectively calls every
		// declared method with that name. A name with no match does nothing, and args must fit the
		// method's parameters or invoke throws.
		Object bridge = shadowOf(web).getJavascriptInterface("JsInterface");
		for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
	}

	/** A two-floor shop: pick the floor, the server gives the position, the map page gets it, the page sets title and steps. */
	@Test
	public void findTheShopOnTheMap() throws Exception {
		wifi("VIVO-FREE-WIFI", "00:1f:64:cb:98:08");
		ShopDetailActivity shop = ShopDetailActivityTest.open("6", "数码生活馆");
		assertEquals("F2-205...", ((TextView) shop.findViewById(R.id.addr_text)).getText().toString());
		shop.findViewById(R.id.report).performClick();
		// The floor list lives in a PopupWindow, so it is fetched from the application's shadow
		// rather than from the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView floors = popup.getContentView().findViewById(R.id.phonelistview);
		assertEquals("F3", floors.getAdapter().getItem(1));
		floors.performItemClick(null, 1, 1);
		Intent[] started = new Intent[1];
		// The map intent is started only after the server answers. next(shop) is therefore polled,
		// and its first non-null result is kept in the one-element array the lambda can assign to.
		waitFor(() -> (started[0] = next(shop)) != null);
		Intent intent = started[0];
		assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("6", intent.getStringExtra("id"));
		String floorData = intent.getStringExtra("floorData");
		JsonObject data = JsonParser.parseString(floorData).getAsJsonObject().getAsJsonObject("data");
		assertEquals("F3", data.get("floor").getAsString());
		assertEquals("F3-308", data.get("position").getAsString());
		// deviceNo is the BSSID given to wifi() with its colons removed: 00:1f:64:cb:98:08 becomes
		// 001f64cb9808.
		assertEquals("001f64cb9808", data.get("deviceNo").getAsString());
		assertEquals(2, data.getAsJsonArray("steps").size());

		MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
		WebView web = map.findViewById(R.id.web_view);
		ShadowWebView page = shadowOf(web);
		assertEquals("file:///android_asset/map/findtheway.html", page.getLastLoadedUrl());
		// Robolectric runs no page script, so onPageFinished is called by hand. The client then
		// loads a javascript: URL passing floorData and the shop id '6' to getFloorInfo.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		assertEquals("javascript:getFloorInfo(" + floorData + ",'6')", page.getLastLoadedUrl());

		View next = map.findViewById(R.id.next_linear);
		// The step button stays hidden until the page's script calls showNextBtn through the
		// bridge.
		assertEquals(View.GONE, next.getVisibility());
		js(web, "setTopTitle", "数码生活馆 位于 F3");
		js(web, "showNextBtn");
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		assertEquals("数码生活馆 位于 F3", ((TextView) map.findViewById(R.id.top_title)).getText().toString());
		Button step = map.findViewById(R.id.next);
		// Each press loads nextTig with the next step number and flips the label. After step 1 it
		// reads 上一步, and after step 2 of the two it reads 下一步 again.
		step.performClick();
		assertEquals("javascript:nextTig(1)", page.getLastLoadedUrl());
		assertEquals("上一步", step.getText().toString());
		step.performClick();
		assertEquals("javascript:nextTig(2)", page.getLastLoadedUrl());
		assertEquals("下一步", step.getText().toString());

		// the page's alert (e.g. no position in the answer) is shown and confirmed, so the page goes on
		boolean[] confirmed = new boolean[1];
		// The JsResult marks the array when confirmed, so the test can see the dialog's positive
		// button confirm the alert. onJsAlert returning true means the client handles the alert
		// itself.
		JsResult result = new JsResult(r -> confirmed[0] = true);
		assertTrue(page.getWebChromeClient().onJsAlert(web, "", "定位失败", result));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("定位失败", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> confirmed[0]);
	}
}
