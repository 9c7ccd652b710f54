package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;

import com.renletro.vivo.application.App;

import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the member tests: each test starts like a new app process (sign-in flags reset); SMS codes are
 * read from the stub server's log (its stdout).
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

			@Override
			public synchronized void write(byte[] b, int off, int len) {
				out.write(b, off, len);
				LOG.write(b, off, len);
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

	protected static MeActivity loggedInMe() {
		MeActivity me = meTab();
		waitFor(() -> me.findViewById(R.id.member_logo).isShown());
		return me;
	}

	protected static String screen(Intent i) {
		return i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
	}

	/** 1 for each shown view, 0 for each hidden one. */
	protected static String shown(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(a.findViewById(id).isShown() ? 1 : 0);
		}
		return sb.toString();
	}
}
