package com.renletro.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renletro.vivo.application.App;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the member tests: each test starts like a new app process (sign-in flags reset); login goes
 * through LoginActivity; SMS codes are read from the stub server's log (its stdout).
 */
public abstract class MemberTestBase extends StubServerTest {

	private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

	static {
		PrintStream out = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			@Override
			public synchronized void write(int b) {
				out.write(b);
				LOG.write(b);
			}
		}, true));
	}

	@Before
	public void freshProcess() {
		App.isAttend = false;
		App.isJudge = false;
	}

	/** The code the server logged since forgetSms(). */
	protected static String smsCode(String mobile) {
		Pattern p = Pattern.compile("\\[SMS\\] " + mobile + " \\S+ (\\d{6})");
		String[] code = new String[1];
		waitFor(() -> {
			Matcher m = p.matcher(new String(LOG.toByteArray(), StandardCharsets.UTF_8));
			return m.find() && (code[0] = m.group(1)) != null;
		});
		return code[0];
	}

	protected static void forgetSms() {
		LOG.reset();
	}

	/** Logs in as from a screen that needs a member (from=other), with auto-login ticked; fails unless it succeeds. */
	protected static void login(String mobile, String psw) {
		login(new Intent(App.getInstance(), LoginActivity.class).putExtra("from", "other"), mobile, psw);
	}

	protected static LoginActivity login(Intent intent, String mobile, String psw) {
		LoginActivity a = start(LoginActivity.class, intent);
		type(a, R.id.edit_username, mobile);
		type(a, R.id.edit_psw, psw);
		((CheckBox) a.findViewById(R.id.check_auto)).setChecked(true);
		a.findViewById(R.id.btn_login).performClick();
		waitFor(a::isFinishing);
		return a;
	}

	/** The Me tab as MainTabActivity hosts it (tab 4). */
	protected static MeActivity meTab() {
		Intent main = new Intent(App.getInstance(), MainTabActivity.class).putExtra("currenttab", 4);
		android.widget.TabHost tabs = start(MainTabActivity.class, main).getTabHost();
		return start(MeActivity.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
	}

	protected static MeActivity loggedInMe() {
		MeActivity me = meTab();
		waitFor(() -> me.findViewById(R.id.member_logo).isShown());
		return me;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return next(a);
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String screen(Intent i) {
		return i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** 1 for each shown view, 0 for each hidden one. */
	protected static String shown(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(a.findViewById(id).isShown() ? 1 : 0);
		}
		return sb.toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
