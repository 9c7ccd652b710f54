package com.renletro.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renletro.vivo.application.App;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.MallServer;

/**
 * Base of the app's tests: starts the stub server once per JVM and points the app's address settings
 * at it, as a device would be pointed at the mall's server; runs the main looper while the app waits
 * for its answers. Holds the steps the tests share: logging in, opening a tab, reading a screen.
 */
public abstract class StubServerTest {

	static {
		if (System.getProperty("vivo.url") == null) {
			String base = MallServer.start(0).baseUrl();
			System.setProperty("vivo.url", base);
			System.setProperty("vivo.game.url", base + "/vivo/2048/2048/index.html");
			System.setProperty("vivo.carpark.url", base + "/api/wec/GetCarLocList");
			System.setProperty("vivo.map.shop.url", base + "/vivo/rest/shop/");
		}
	}

	/** Paths on the stub server: its HTML page, a reply that is no JSON; and one it answers 404, which Volley reports as an error. */
	protected static final String NO_JSON = "/vivo/2048/2048/index.html", NOT_FOUND = "/nothing";

	/** A step of a test, which may throw. */
	protected interface Step {
		void run() throws Exception;
	}

	/** Runs the step while a URLUtils address (now url, written by set) is the other address; puts it back after. */
	protected static void withAddress(String other, String url, Consumer<String> set, Step step) throws Exception {
		set.accept(other);
		try {
			step.run();
		} finally {
			set.accept(url);
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts of every shown TextView under the view, one per line. */
	protected static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** The texts of every shown TextView on the activity's screen, one per line. */
	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Waits until the latest toast shows the text. */
	protected static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The intent of the next screen the activity started, or null. */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks the view; answers the intent of the screen the click started, or null. */
	protected static Intent tap(Activity a, View view) {
		view.performClick();
		return next(a);
	}

	protected static Intent tap(Activity a, int id) {
		return tap(a, a.findViewById(id));
	}

	/** Tab n of the launcher as MainTabActivity hosts it: the intent its TabHost gives the tab's screen. */
	protected static Intent tab(int n) {
		return tab(start(MainTabActivity.class, new Intent(App.getInstance(), MainTabActivity.class).putExtra("currenttab", n)));
	}

	/** The intent of the host's current tab (Robolectric does not start it inside the TabHost). */
	protected static Intent tab(MainTabActivity host) {
		return shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}

	/** The Me tab as MainTabActivity hosts it (tab 4). */
	protected static MeActivity meTab() {
		return start(MeActivity.class, tab(4));
	}

	/** Logs the member in with password 123456, as from a screen that needs a member; see login(Intent, String, String). */
	protected static void login(String mobile) {
		login(mobile, "123456");
	}

	/** Logs in as from a screen that needs a member (from=other), with auto-login ticked; fails unless it succeeds. */
	protected static void login(String mobile, String psw) {
		login(new Intent(App.getInstance(), LoginActivity.class).putExtra("from", "other"), mobile, psw);
	}

	/** Logs in through LoginActivity opened with the intent, with 自动登录 ticked; waits until it has finished. */
	protected static LoginActivity login(Intent intent, String mobile, String psw) {
		LoginActivity a = start(LoginActivity.class, intent);
		type(a, R.id.edit_username, mobile);
		type(a, R.id.edit_psw, psw);
		((CheckBox) a.findViewById(R.id.check_auto)).setChecked(true);
		a.findViewById(R.id.btn_login).performClick();
		waitFor(a::isFinishing);
		return a;
	}
}
