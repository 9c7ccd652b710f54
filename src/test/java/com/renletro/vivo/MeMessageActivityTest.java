package com.renletro.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.renletro.vivo.entity.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeMessageActivityTest extends MemberTestBase {

	private static MeMessageActivity openFromMe(String titles) {
		MeMessageActivity a = start(MeMessageActivity.class, tap(loggedInMe(), R.id.message_layout));
		waitFor(() -> titles.equals(titles(a)));
		return a;
	}

	private static ListView list(MeMessageActivity a) {
		return a.findViewById(R.id.listView);
	}

	private static String titles(MeMessageActivity a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
			sb.append(((PushMessage) list(a).getAdapter().getItem(i)).getTitle()).append(';');
		}
		return sb.toString();
	}

	/** The member's notices are listed, a row opens its detail, and in edit mode a ticked message is deleted on the server. */
	@Test
	public void listOpenAndDeleteMessage() {
		login("13900000084", "123456");
		MeMessageActivity a = openFromMe("停车优惠通知;积分到账;生日礼遇;");
		shadowOf(list(a)).performItemClick(1);
		MeMessageDetalisActivity detail = start(MeMessageDetalisActivity.class, next(a));
		assertEquals("积分到账|2026-12-05|您的消费积分100分已到账。", text(detail, R.id.message_title) + "|"
				+ text(detail, R.id.issueTime) + "|" + text(detail, R.id.detail));

		a.findViewById(R.id.edit_text).performClick();
		assertEquals("取消", text(a, R.id.edit_text));
		shadowOf(list(a)).performItemClick(2);
		a.findViewById(R.id.delete).performClick();
		waitFor(() -> "停车优惠通知;积分到账;".equals(titles(a)));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("编辑", text(a, R.id.edit_text));
		openFromMe("停车优惠通知;积分到账;");
	}

	/** Edit mode: delete can be pressed only while a row is ticked, also after an earlier selection was cancelled; of two messages of one day the ticked one goes. */
	@Test
	public void deleteNeedsATickedRow() {
		login("13900000089", "123456");
		MeMessageActivity a = openFromMe("新店开业;会员日;");
		a.findViewById(R.id.edit_text).performClick();
		assertFalse(a.findViewById(R.id.delete).isEnabled());
		shadowOf(list(a)).performItemClick(0);
		assertTrue(a.findViewById(R.id.delete).isEnabled());
		a.findViewById(R.id.edit_text).performClick();
		a.findViewById(R.id.edit_text).performClick();
		assertFalse(a.findViewById(R.id.delete).isEnabled());
		shadowOf(list(a)).performItemClick(0);
		a.findViewById(R.id.delete).performClick();
		waitFor(() -> "会员日;".equals(titles(a)));
	}
}
