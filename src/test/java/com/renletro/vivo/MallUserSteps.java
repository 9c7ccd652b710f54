package com.renletro.vivo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.MemberDto;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps a user takes in the tests of the points shop, movies, news, game and club screens. */
final class MallUserSteps {

	private MallUserSteps() {
	}

	/** Opens the launcher's home tab and taps the function grid's tile; answers the intent the tile starts. */
	static Intent homeTile(int tile) {
		MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost tabs = host.getTabHost();
		Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, tab).setup().get();
		StubServerTest.waitFor(() -> home.findViewById(R.id.function_list) != null);
		GridView grid = (GridView) home.findViewById(R.id.function_list);
		grid.performItemClick(grid.getChildAt(tile), tile, tile);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertNotNull("tile " + tile + " starts nothing", next);
		return next;
	}

	/** Logs the member in on the server and stores uuid, member id and member as LoginActivity does. */
	static void login(String mobile) throws Exception {
		JsonObject login = get("/member/login?mobile=" + mobile + "&password=123456").getAsJsonObject("data");
		String uuid = login.get("uuid").getAsString(), id = login.get("id").getAsString();
		App.sPreferences.setUuid(uuid);
		App.sPreferences.setMemberId(id);
		App.sPreferences.setAutoLogin(true);
		App.sPreferences.setMember(new Gson().fromJson(get("/member/" + id + "?uuid=" + uuid).get("data"), MemberDto.class));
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
