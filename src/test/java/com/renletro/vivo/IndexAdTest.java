package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IndexAdTest extends StubServerTest {

	/** Taps the home carousel's ad with this id; answers the ad screen it opens, once its page is loaded. */
	static ActivityController<IndexAdDetailsActivity> tapAd(String id) {
		IndexActivity home = IndexActivityTest.loadedHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.ad_pager);
		pager.setCurrentItem(Integer.parseInt(id) - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int c = 0; c < pager.getChildCount(); c++) {
			Intent next = tap(home, pager.getChildAt(c));
			if (id.equals(next.getStringExtra("id"))) {
				ActivityController<IndexAdDetailsActivity> ad = Robolectric.buildActivity(IndexAdDetailsActivity.class, next).setup();
				waitFor(() -> shadowOf((WebView) ad.get().findViewById(R.id.detail)).getLastLoadDataWithBaseURL() != null);
				return ad;
			}
		}
		throw new AssertionError("ad " + id + " not in the carousel");
	}

	/** The shown bid line, or null. */
	static String line(IndexAdDetailsActivity ad) {
		TextView point = (TextView) ad.findViewById(R.id.point);
		return point.getVisibility() == View.VISIBLE ? point.getText().toString() : null;
	}

	static Intent join(IndexAdDetailsActivity ad) {
		ad.findViewById(R.id.btn_attend).performClick();
		waitFor(() -> shadowOf(ad).peekNextStartedActivity() != null);
		return next(ad);
	}

	/** A running auction's page, bid line and join button; joining needs a member and opens the bid screen. */
	@Test
	public void adDetailJoinsTheAuction() {
		IndexAdDetailsActivity ad = tapAd("2").get();
		assertEquals("广告位竞拍：一楼中庭", ((TextView) ad.findViewById(R.id.title)).getText().toString());
		assertTrue(shadowOf((WebView) ad.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data.contains("一楼中庭广告位竞拍"));
		Button join = (Button) ad.findViewById(R.id.btn_attend);
		assertTrue(join.getVisibility() == View.VISIBLE && join.isClickable());
		join.performClick();
		assertEquals("请先登录，再参加活动！", ShadowToast.getTextOfLatestToast());
		assertNull(next(ad));

		login("13900000030");
		Intent bid = join(ad);
		assertEquals(".IndexAdJingPaiActivity 2", IndexActivityTest.opened(bid, "id"));
		assertTrue(bid.getIntExtra("bidMin", -1) == 100 && bid.getIntExtra("memberScore", -1) >= 5000);
		int price = bid.getIntExtra("maxBidScore", -1);
		assertEquals("最新竞拍价：" + (price < 1 ? 100 : price), line(ad));
	}

	/** The bid line and join button by bid status, and a member whose points do not reach the price. */
	@Test
	public void joinFollowsBidStatusAndMember() throws Exception {
		ActivityController<IndexAdDetailsActivity> pending = tapAd("4");
		IndexAdDetailsActivity notStarted = pending.get();
		Button join = (Button) notStarted.findViewById(R.id.btn_attend);
		assertEquals("最新竞拍价：50 活动未开始", line(notStarted) + " " + join.getText());
		assertFalse(join.isClickable());
		// the auction starts while the page is open (ad 2's running auction answers for it): back on the page, it can be joined
		withAddress(URLUtils.AdDetailsURL + "2&of=", URLUtils.AdDetailsURL, u -> URLUtils.AdDetailsURL = u, () -> {
			pending.pause().resume();
			waitFor(() -> !"最新竞拍价：50".equals(line(notStarted)));
		});
		assertTrue("参加竞拍".equals(join.getText().toString()) && join.isClickable());
		IndexAdDetailsActivity ended = tapAd("5").get();
		assertEquals("最新竞拍价：260 活动已结束", line(ended) + " " + ((Button) ended.findViewById(R.id.btn_attend)).getText());
		IndexAdDetailsActivity plain = tapAd("1").get();
		assertNull(line(plain));
		assertEquals(View.GONE, plain.findViewById(R.id.btn_attend).getVisibility());

		login("13900000031");
		IndexAdDetailsActivity running = tapAd("2").get();
		running.findViewById(R.id.btn_attend).performClick();
		toast("您无法参加此竞拍活动!");
		assertNull(next(running));
	}

	/** A bid above the price and within the points is recorded; the ad's next bid info shows it as the highest. */
	@Test
	public void bidIsRecordedAsTheHighest() {
		login("13900000030");
		ActivityController<IndexAdDetailsActivity> controller = tapAd("2");
		IndexAdDetailsActivity ad = controller.get();
		Intent intent = join(ad);
		int bid = intent.getIntExtra("maxBidScore", -1) + 100;
		IndexAdJingPaiActivity bidding = Robolectric.buildActivity(IndexAdJingPaiActivity.class, intent).setup().get();
		((EditText) bidding.findViewById(R.id.bid_score)).setText(String.valueOf(bid));
		bidding.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> bidding.findViewById(R.id.jingpai_success).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, bidding.findViewById(R.id.jingpai_ing).getVisibility());
		assertEquals("竞拍结果", ((TextView) bidding.findViewById(R.id.title)).getText().toString());

		controller.pause().resume();
		waitFor(() -> ("最新竞拍价：" + bid).equals(line(ad)));
		assertEquals(bid, join(ad).getIntExtra("maxBidScore", -1));
	}

	/** A bid at or below the price, above the points, empty or past an int is refused on the spot and nothing is sent; the server's refusal is shown. */
	@Test
	public void badBidsAreRefused() {
		Intent intent = new Intent(App.getInstance(), IndexAdJingPaiActivity.class).putExtra("id", "2")
				.putExtra("memberScore", 500).putExtra("maxBidScore", 300).putExtra("bidMin", 100);
		IndexAdJingPaiActivity bidding = Robolectric.buildActivity(IndexAdJingPaiActivity.class, intent).setup().get();
		assertEquals("最新竞拍价：300积分", ((TextView) bidding.findViewById(R.id.start_point)).getText().toString());
		String[][] refused = { { "300", "输入积必须大于当前竞拍价!" }, { "501", "输入积分大于你的可用积分!" }, { "", "请输入积分!" }, { "99999999999", "请输入正确的积分!" } };
		for (String[] r : refused) {
			((EditText) bidding.findViewById(R.id.bid_score)).setText(r[0]);
			bidding.findViewById(R.id.btn_submit).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}

		// the screen's figures are stale: the server refuses a bid under the auction's minimum
		login("13900000031");
		IndexAdJingPaiActivity stale = Robolectric.buildActivity(IndexAdJingPaiActivity.class, intent.putExtra("maxBidScore", 0)).setup().get();
		((EditText) stale.findViewById(R.id.bid_score)).setText("50");
		stale.findViewById(R.id.btn_submit).performClick();
		toast("出价必须高于当前最高价");
		assertEquals(View.GONE, stale.findViewById(R.id.jingpai_success).getVisibility());
	}
}
