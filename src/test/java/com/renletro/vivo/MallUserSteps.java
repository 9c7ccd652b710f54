package com.renletro.vivo;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renletro.vivo.application.App;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps a user takes in the tests of the points shop, movies, news, game and club screens (logging in: StubServerTest.login). */
final class MallUserSteps {

	private MallUserSteps() {
	}

	/** Opens the launcher's home tab and taps the function grid's tile; answers the intent the tile starts. */
	static Intent homeTile(int tile) {
		IndexActivity home = StubServerTest.start(IndexActivity.class, StubServerTest.tab(0));
		StubServerTest.waitFor(() -> home.findViewById(R.id.function_list) != null);
		GridView grid = (GridView) home.findViewById(R.id.function_list);
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		Intent next = StubServerTest.next(home);
		assertNotNull("tile " + tile + " starts nothing", next);
		return next;
	}

	/** The logged-in member's points as the server now keeps them. */
	static int serverPoints() throws Exception {
		String id = App.sPreferences.getMemberId(), uuid = App.sPreferences.getUuid();
		return get("/member/" + id + "?uuid=" + uuid).getAsJsonObject("data").get("point").getAsInt();
	}

	/** GET on the stub server's REST root; the reply's envelope. */
	static JsonObject get(String path) throws Exception {
		try (InputStream in = new URL(System.getProperty("vivo.url") + "/vivo/rest" + path).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Pulls the handmark list from its start or its end, as a finger does (the library records the direction, then refreshes). */
	static void pull(PullToRefreshBase<?> list, PullToRefreshBase.Mode direction) throws Exception {
		Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		mode.setAccessible(true);
		mode.set(list, direction);
		list.setRefreshing(true);
	}

	/** True once the image view shows the stub server's picture (its plain orange PNG), not the placeholder. */
	static boolean showsServerPicture(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == 0xFFE8A33D;
	}
}
