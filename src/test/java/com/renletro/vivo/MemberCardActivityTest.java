/*
 * Checks the member card screen after a login on the test server. It covers the card's title and
 * number text, the card picture chosen for the member's card type, and the two rows that open
 * MemberCardWebViewActivity with HTML from the server. page() opens one row and returns the
 * intent's id, the page title and the HTML loaded into the web view, joined by bars.
 */
package com.renletro.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics give real bitmap pixels, so Bitmap.sameAs can tell the card pictures apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCardActivityTest extends MemberTestBase {

	private static String page(MemberCardActivity card, int row) {
		Intent i = tap(card, row);
		MemberCardWebViewActivity web = start(MemberCardWebViewActivity.class, i);
		WebView view = web.findViewById(R.id.web_view);
		// The HTML arrives after the server replies, and the shadow records it only once
		// loadDataWithBaseURL is called, so null means not loaded yet.
		waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		return i.getStringExtra("id") + "|" + text(web, R.id.title) + "|" + shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** The card's title and number and its card-type picture; the notice and benefits rows show the server's HTML, or a failure for a reply that is no JSON. */
	@Test
	public void memberCardAndPages() throws Exception {
		login("13900000085", "123456");
		MemberCardActivity card = start(MemberCardActivity.class, tap(loggedInMe(), R.id.member_card_layout));
		waitFor(() -> "钻石会员:V20260085".equals(text(card, R.id.car_number)));
		Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.member_card_code_image)).getDrawable()).getBitmap();
		// Comparing against a second card-type picture as well shows the match is specific to this
		// member's type.
		assertTrue(shown.sameAs(card.readBitMap(card, R.drawable.car_member)));
		assertFalse(shown.sameAs(card.readBitMap(card, R.drawable.car_bojin)));

		String plan = page(card, R.id.member_plan_layout);
		assertTrue(plan, plan.startsWith("plan|会员须知|<h3>会员须知</h3>"));
		String right = page(card, R.id.member_right_layout);
		assertTrue(right, right.startsWith("right|会员专属权益|<h3>会员权益</h3>"));
		// withAddress gets the new address, the current one and a setter for
		// URLUtils.HuiYuanXuZhi, so the block runs while the notice row points at a reply that is
		// no JSON.
		withAddress(URLUtils.Url + NO_JSON, URLUtils.HuiYuanXuZhi, u -> URLUtils.HuiYuanXuZhi = u, () -> {
			start(MemberCardWebViewActivity.class, tap(card, R.id.member_plan_layout));
			toast("网络错误，加载失败！");
		});
	}
}
