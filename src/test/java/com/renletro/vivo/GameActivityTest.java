/*
 * Checks the home grid's game tile: it loads the 2048 page from the stub server and asks the
 * server for the member's daily game point. The toast is the only visible result of the point
 * request, so play clears the toast record and waits for a new one. The server's point total is
 * read before and after each visit. This proves one point is granted on the first visit and none
 * on the second, and that a replaced session id brings the login-expired message.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renletro.vivo.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends StubServerTest {

	static GameActivity play(Intent tile) {
		// Without the reset, a toast from an earlier visit would satisfy the wait at once.
		ShadowToast.reset();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, tile).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return game;
	}

	/** The home grid's game tile loads the server's 2048 page and earns the member one point a day; a second visit is told so, a lapsed login gets the server's message. */
	@Test
	public void gamePageAndDailyPoint() throws Exception {
		login("13900000064");
		int points = MallUserSteps.serverPoints();
		Intent tile = MallUserSteps.homeTile(7);
		assertEquals(GameActivity.class.getName(), tile.getComponent().getClassName());
		GameActivity game = play(tile);
		assertEquals("恭喜您获得一个积分!", ShadowToast.getTextOfLatestToast());
		assertEquals(points + 1, MallUserSteps.serverPoints());
		String page = shadowOf((WebView) game.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(System.getProperty("vivo.url") + "/vivo/2048/2048/index.html", page);
		// Fetches the loaded address directly to prove the stub server really serves that page.
		try (InputStream in = new URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>2048</title>"));
		}

		play(tile);
		assertEquals("今天已经获得过游戏积分了，明天再来吧!", ShadowToast.getTextOfLatestToast());
		assertEquals(points + 1, MallUserSteps.serverPoints());

		App.sPreferences.setUuid("expired");
		play(tile);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
