package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.renletro.vivo.application.App;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The receipt scan, shared by the five tab screens, run through the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanReceiptTest extends StubServerTest {

	/** Taps the scan button and scans the code with the scanner the button opens. */
	private static void scan(IndexActivity home, String code) {
		home.findViewById(R.id.scan_button).performClick();
		Intent scanner = next(home);
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		CaptureActivity.nextResult = code;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
		shadowOf(home).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getTitle() + ":" + shadowOf(d).getMessage();
	}

	/** A 21-digit code earns the member its points, with the server's message; the same code again is refused. */
	@Test
	public void receiptEarnsPointsOnce() {
		login("13900000030");
		IndexActivity home = IndexActivityTest.home().get();
		String code = String.format("%015d", System.nanoTime() % 1000000000000000L) + "012345";
		scan(home, code);
		String earned = "成功信息:小票号：" + code + "\n消费金额：123元\n本次获得积分：123\n当前积分：";
		waitFor(() -> dialog() != null && dialog().startsWith(earned));
		scan(home, code);
		waitFor(() -> "错误信息:该小票已经积过分了，不能重复积分".equals(dialog()));
	}

	/** Without a stored uuid the button opens the login screen; a code that is not exactly 21 digits shows "无效小票条码" and nothing is sent. */
	@Test
	public void loginFirstAndInvalidCodesAreNotSent() {
		IndexActivity home = IndexActivityTest.home().get();
		assertEquals(".LoginActivity null", IndexActivityTest.opened(tap(home, home.findViewById(R.id.scan_button)), "from"));
		login("13900000030");
		RequestQueue queue = App.getInstance().getRequestQueue();
		waitFor(() -> IndexActivityTest.pending(queue).isEmpty());
		queue.stop();
		for (String code : new String[] { "12345678901234567890", "1234567890123456789012", "12345678901234567890A" }) {
			ShadowAlertDialog.reset();
			scan(home, code);
			assertEquals("错误:无效小票条码", dialog());
		}
		ShadowAlertDialog.reset();
		scan(home, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog());
		assertTrue(IndexActivityTest.pending(queue).isEmpty());
		queue.start();
	}
}
