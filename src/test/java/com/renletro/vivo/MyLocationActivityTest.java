/*
 * Checks the screen that locates the user from the connected Wi-Fi access point. With a BSSID it
 * loads a bundled map page behind a waiting dialog. Once the page has finished, it passes the
 * access point to the page's script, and page alerts come back as toasts. Without a BSSID it only
 * shows a toast and finishes.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.renletro.vivo.db.ParkingSpace;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest extends StubServerTest {

	/** On an access point the page is loaded and handed the BSSID; the page's alert gives the Wi-Fi toast. */
	@Test
	public void myLocationPassesTheAccessPointToThePage() throws Exception {
		MapActivityTest.wifi("VIVO-FREE-WIFI", "00:1f:64:cb:98:08");
		ActivityController<MyLocationActivity> c = Robolectric.buildActivity(MyLocationActivity.class).setup();
		MyLocationActivity me = c.get();
		WebView web = me.findViewById(R.id.web_view);
		ShadowWebView page = shadowOf(web);
		assertEquals("file:///android_asset/map/myposition.html", page.getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Robolectric's WebView shadow runs no page, so the test reports the load as finished
		// itself.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		// The BSSID reaches the page without colons: 00:1f:64:cb:98:08 becomes
		// getDeviceNo('001f64cb9808').
		waitFor(() -> "javascript:getDeviceNo('001f64cb9808')".equals(page.getLastLoadedUrl()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		MapActivityTest.js(web, "setTitle", "停车场");
		// The alert text 定位失败 is turned into a Wi-Fi warning, while 地图加载中 below is shown as it
		// stands.
		page.getWebChromeClient().onJsAlert(web, "", "定位失败", null);
		assertEquals("你当前WiFi信号不好，定位失败！", ShadowToast.getTextOfLatestToast());
		page.getWebChromeClient().onJsAlert(web, "", "地图加载中", null);
		assertEquals("地图加载中", ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
	}

	/** The page places the user on every access point of the app's own table, with its coordinates. */
	@Test
	public void pageKnowsEveryAccessPoint() throws Exception {
		String html;
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("map/myposition.html")) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Each MAC from the app's access point table must appear inside single quotes in the page
		// source; a missing one fails with that MAC as the message.
		for (String ap : new ParkingSpace().GetAPMac()) {
			assertTrue(ap, html.contains("'" + ap + "'"));
		}
	}

	/** Without an access point it says so and closes, without loading the page or a waiting dialog. */
	@Test
	public void noAccessPointClosesTheScreen() {
		MapActivityTest.wifi("", null);
		MyLocationActivity me = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
		assertEquals("请检查wifi设置", ShadowToast.getTextOfLatestToast());
		assertTrue(me.isFinishing());
		assertNull(shadowOf((WebView) me.findViewById(R.id.web_view)).getLastLoadedUrl());
		Dialog d = ShadowDialog.getLatestDialog();
		// Passes whether no dialog was ever made or one exists but is hidden.
		assertTrue(d == null || !d.isShowing());
	}
}
