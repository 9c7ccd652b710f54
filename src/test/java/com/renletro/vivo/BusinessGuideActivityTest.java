package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BusinessGuideActivityTest extends StubServerTest {

	static BusinessGuideActivity openGuide() {
		return Robolectric.buildActivity(BusinessGuideActivity.class, tab(3)).setup().get();
	}

	/** The right list: each floor header, then its shop names (sorted: within a floor the categories follow the HashMap order of BusinessGuideActivity.childTitle). */
	static String rightList(BusinessGuideActivity a) {
		ListView list = a.findViewById(R.id.list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String[] t = texts(row(list, i)).split("\n");
			Arrays.sort(t, 1, t.length);
			sb.append(String.join(" ", t)).append('|');
		}
		return sb.toString();
	}

	/** Row i of the right list (floor header and shop grid), laid out as on screen. */
	static View row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 480, row.getMeasuredHeight());
		return row;
	}

	static String leftList(BusinessGuideActivity a) {
		ListView left = a.findViewById(R.id.guide_title);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < left.getAdapter().getCount(); i++) sb.append(left.getAdapter().getItem(i)).append('|');
		return sb.toString();
	}

	static final String ALL = "B1 童趣乐园|F1 悦享咖啡 美妆小铺|F2 数码生活馆 时尚衣橱 运动先锋|F3 川味火锅 数码生活馆 星光影城|";

	/** Categories left, shops by floor right; the cached copy shows at once; the panel toggle; back to tab 0. */
	@Test
	public void guideShowsCategoriesAndShopsByFloor() {
		new CahceDAOImpl(RuntimeEnvironment.getApplication()).addHistoryTask(CahceConstants.BusinessGuide,
				"{\"code\":200,\"data\":[{\"category\":\"缓存分类\",\"floors\":[{\"floor\":\"F9\",\"shops\":[{\"id\":\"1\",\"name\":\"缓存店\"}]}]}]}");
		// onCreate shows the cache; the server's answer is delivered only when the main looper runs
		ActivityController<BusinessGuideActivity> c = Robolectric.buildActivity(BusinessGuideActivity.class, tab(3)).create();
		BusinessGuideActivity guide = c.get();
		assertEquals("全部|缓存分类|", leftList(guide));
		assertEquals("F9 缓存店|", rightList(guide));
		c.start().resume().visible();
		waitFor(() -> leftList(guide).equals("全部|餐饮美食|服饰鞋包|生活休闲|数码家电|美妆护理|"));
		assertEquals(ALL, rightList(guide));

		ListView list = guide.findViewById(R.id.list);
		guide.findViewById(R.id.show_title).performClick();
		assertEquals(View.GONE, guide.findViewById(R.id.left_linear).getVisibility());
		assertEquals(4, ((GridView) row(list, 0).findViewById(R.id.gv_shops)).getNumColumns());
		guide.findViewById(R.id.show_title).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.left_linear).getVisibility());
		assertEquals(3, ((GridView) row(list, 0).findViewById(R.id.gv_shops)).getNumColumns());

		guide.findViewById(R.id.back_button).performClick();
		Intent back = next(guide);
		assertEquals(MainTabActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, back.getIntExtra("currenttab", -1));
		assertTrue(guide.isFinishing());
	}

	/** Row n shows the shops of category n-1 by floor, row 0 every shop again. */
	@Test
	public void pickCategoryShowsItsShopsByFloor() {
		BusinessGuideActivity guide = openGuide();
		ListView left = guide.findViewById(R.id.guide_title);
		waitFor(() -> left.getAdapter().getCount() == 6);
		shadowOf(left).populateItems();
		left.performItemClick(left.getChildAt(2), 2, 2);
		assertEquals("F2 时尚衣橱 运动先锋|", rightList(guide));
		left.performItemClick(left.getChildAt(3), 3, 3);
		assertEquals("B1 童趣乐园|F3 星光影城|", rightList(guide));
		left.performItemClick(left.getChildAt(0), 0, 0);
		assertEquals(ALL, rightList(guide));
	}

	/** The search field's send asks the server by name; the matches show by floor. No match gives the toast. */
	@Test
	public void searchByNameShowsMatchesByFloor() {
		BusinessGuideActivity guide = openGuide();
		waitFor(() -> rightList(guide).startsWith("B1"));
		EditText search = guide.findViewById(R.id.search_content);
		search.setText("数码");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor(() -> rightList(guide).equals("F2 数码生活馆|F3 数码生活馆|"));

		search.setText("没有这家店");
		search.onEditorAction(EditorInfo.IME_ACTION_SEND);
		toast("获取商家爱信息失败");
		assertEquals("F2 数码生活馆|F3 数码生活馆|", rightList(guide));
	}
}
