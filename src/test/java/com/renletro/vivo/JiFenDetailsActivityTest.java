/*
 * Robolectric tests for the present detail screen, opened from a catalogue row or directly by id,
 * followed by redeeming as a guest and as members with different points. The open and redeem
 * helpers wait for the first visible outcome: a filled title, a toast, a new dialog or a code on
 * the button. A stale toast would end these waits early, which is why toasts are reset before each
 * one. Server state is checked through MallUserSteps queries after each redeem.
 */
package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.application.App;
import com.renletro.vivo.view.TwoButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JiFenDetailsActivityTest extends StubServerTest {

	static JiFenDetailsActivity open(int id) {
		JiFenDetailsActivity d = Robolectric.buildActivity(JiFenDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
		// Any toast ends the wait, including the "服务器错误" toast for an unknown id, so open returns
		// even when no present loads.
		waitFor(() -> text(d, R.id.jifen_details_title).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return d;
	}

	/**
	 * The toast is reset and the last dialog remembered so that only new outcomes count. The
	 * result is taken in this order: the new dialog's message, then a toast, then the button text,
	 * which holds the code on success.
	 */
	static String redeem(JiFenDetailsActivity d) {
		ShadowToast.reset();
		Dialog before = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.duihuan_button).performClick();
		assertFalse("a second tap before the reply would redeem again", d.findViewById(R.id.duihuan_button).isClickable());
		waitFor(() -> text(d, R.id.duihuan_button).startsWith("兑换码") || ShadowToast.getTextOfLatestToast() != null
				|| ShadowDialog.getLatestDialog() != before);
		if (ShadowDialog.getLatestDialog() != before) {
			return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : text(d, R.id.duihuan_button);
	}

	/** A catalogue row opens the present: picture, title, event title, points, stock and exchanges; no button when none is left. */
	@Test
	public void presentDetailsFromCatalogueRow() {
		JiFenActivity shop = Robolectric.buildActivity(JiFenActivity.class, new Intent()).setup().get();
		ListView list = ((PullToRefreshListView) shop.findViewById(R.id.zi_fen)).getRefreshableView();
		// The count includes header views, so more than 10 means the first page of 10 presents has
		// arrived.
		waitFor(() -> list.getAdapter().getCount() > 10);
		// Position 1 lands on the first catalogue row, the bag with id 1, which the intent's id
		// extra confirms.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent row = next(shop);
		assertEquals(JiFenDetailsActivity.class.getName(), row.getComponent().getClassName());
		assertEquals(1, row.getIntExtra("id", -1));
		JiFenDetailsActivity bag = Robolectric.buildActivity(JiFenDetailsActivity.class, row).setup().get();
		waitFor(() -> text(bag, R.id.duihuan_counts).length() > 0);
		assertEquals("商场定制帆布袋", text(bag, R.id.jifen_details_title));
		assertEquals("积分换好礼，环保帆布袋", text(bag, R.id.jifen_details_content));
		assertEquals("兑换积分  ： 100", text(bag, R.id.jifen_details_tiaojian));
		assertEquals("库存量为48, 已有 2人兑换", text(bag, R.id.duihuan_counts));
		assertEquals(View.VISIBLE, bag.findViewById(R.id.duihuan_button).getVisibility());
		waitFor(() -> MallUserSteps.showsServerPicture((ImageView) bag.findViewById(R.id.icon)));

		// Present 2 shows its stock as 充足 rather than a number. Present 4, with a stock of 0,
		// hides its button with INVISIBLE.
		JiFenDetailsActivity parking = open(2);
		assertEquals("库存量为充足, 已有 30人兑换", text(parking, R.id.duihuan_counts));
		assertEquals(View.VISIBLE, parking.findViewById(R.id.duihuan_button).getVisibility());
		JiFenDetailsActivity gone = open(4);
		assertEquals("库存量为0, 已有 20人兑换", text(gone, R.id.duihuan_counts));
		assertEquals(View.INVISIBLE, gone.findViewById(R.id.duihuan_button).getVisibility());
	}

	/** A guest is sent to log in; a member's redeem takes the points, lowers the stock, counts it and shows the server's code. */
	@Test
	public void memberRedeemsPresent() throws Exception {
		JiFenDetailsActivity keyring = open(6);
		keyring.findViewById(R.id.duihuan_button).performClick();
		Intent login = next(keyring);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("jifendetails", login.getStringExtra("from"));

		login("13900000061");
		// The points are read before redeeming, so the drop checked below is the price of present
		// 6: 60.
		int points = MallUserSteps.serverPoints();
		String shown = redeem(keyring);
		// The newest code comes first on page 1 of this member's code list. It must match the code
		// shown on the button.
		JsonObject code = MallUserSteps.get("/present/exchangeCodeList?page=1&pageSize=10&uuid=" + App.sPreferences.getUuid())
				.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("兑换码  ： " + code.get("exchangeCode").getAsInt(), shown);
		assertEquals("商场纪念钥匙扣", code.get("presentTitle").getAsString());
		assertTrue(!keyring.findViewById(R.id.duihuan_button).isClickable());
		// After a redeem the counts line has no comma and shows the updated numbers, stock 29 and
		// 1 exchange. The server's getById agrees.
		assertEquals("库存量为29  已有 1人兑换", text(keyring, R.id.duihuan_counts));
		assertEquals(points - 60, MallUserSteps.serverPoints());
		JsonObject present = MallUserSteps.get("/present/getById?id=6").getAsJsonObject("data");
		assertEquals(29, present.get("totalNum").getAsInt());
		assertEquals(1, present.get("exchangeTotal").getAsInt());
	}

	/** The server's refusals as the screen reads them: 600 (short of points, over the per-person limit) in the dialog, 500 and others as toasts. */
	@Test
	public void refusalsReachTheMember() throws Exception {
		login("13900000062");
		ShadowToast.reset(); // the login's "登录成功" would end open()'s wait before the present is shown
		JiFenDetailsActivity parking = open(2);
		// This member has 30 points and present 2 needs 50. The refusal comes in a
		// TwoButtonDialog, the button becomes tappable again, and the server's points stay at 30.
		assertEquals("您的积分不足，兑换需要50积分，当前积分30", redeem(parking));
		assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("立即兑换", text(parking, R.id.duihuan_button));
		assertTrue(parking.findViewById(R.id.duihuan_button).isClickable());
		assertEquals(30, MallUserSteps.serverPoints());

		login("13900000061");
		ShadowToast.reset();
		JiFenDetailsActivity coffee = open(5);
		assertTrue(redeem(coffee).startsWith("兑换码  ： "));
		// A second redeem of present 5 by the same member is refused by the limit of one per
		// person.
		JiFenDetailsActivity again = open(5);
		assertEquals("该礼品每人限兑换1次，您已兑换1次", redeem(again));

		JiFenDetailsActivity missing = open(99);
		assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
		// The screen for the unknown id 99 still sends a redeem, and its failure is shown as
		// "请求失败!".
		assertEquals("请求失败!", redeem(missing));

		// With the stored uuid replaced, the server no longer accepts the session and asks the
		// member to log in again.
		App.sPreferences.setUuid("expired");
		assertEquals("登录已失效，请重新登录", redeem(open(3)));
	}
}
