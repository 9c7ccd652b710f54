package com.renletro.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import stubserver.MallServer;

/**
 * Base of the app's tests: starts the stub server once per JVM and points the app's address settings
 * at it, as a device would be pointed at the mall's server; runs the main looper while the app waits
 * for its answers.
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
}
