package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.ZiXunBean;
import com.renletro.vivo.http.URLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ZiXunActivityTest extends StubServerTest {

	/** The home grid's news tile lists the news 10 a page (pull up pages on, pull down reloads); a row opens the article in news mode. */
	@Test
	public void newsListOpensArticle() throws Exception {
		Intent tile = MallUserSteps.homeTile(4);
		assertEquals(ZiXunActivity.class.getName(), tile.getComponent().getClassName());
		ZiXunActivity news = Robolectric.buildActivity(ZiXunActivity.class, tile).setup().get();
		assertEquals("资讯列表", ((TextView) news.findViewById(R.id.title)).getText().toString());
		PullToRefreshListView pull = (PullToRefreshListView) news.findViewById(R.id.list_event);
		ListView list = pull.getRefreshableView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 10 && list.getChildCount() > 2);
		assertTrue(texts(list).startsWith("商场营业时间调整通知\n停车场收费标准\n"));

		MallUserSteps.pull(pull, Mode.PULL_FROM_END);
		waitFor(() -> rows.getCount() == 12);
		assertEquals("中秋活动回顾", ((ZiXunBean) rows.getItem(11)).getTitle());
		MallUserSteps.pull(pull, Mode.PULL_FROM_START);
		waitFor(() -> rows.getCount() == 10);

		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent open = next(news);
		assertEquals(IndexAdDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
		assertEquals("zixun", open.getStringExtra("zixun"));
		assertEquals(0, open.getIntExtra("attend", -1));
		IndexAdDetailsActivity article = Robolectric.buildActivity(IndexAdDetailsActivity.class, open).setup().get();
		assertEquals("停车场收费标准", ((TextView) article.findViewById(R.id.title)).getText().toString());
		ShadowWebView page = shadowOf((WebView) article.findViewById(R.id.detail));
		waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>首小时免费，之后每小时5元。</p>", page.getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, article.findViewById(R.id.btn_attend).getVisibility());
	}

	/** A pull-up whose answer is not JSON, or fails, shows the failure and is retried as the same page: the next pull-up brings page 2. */
	@Test
	public void failedPullUpRetriesTheSamePage() throws Exception {
		ZiXunActivity news = start(ZiXunActivity.class, new Intent(App.getInstance(), ZiXunActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) news.findViewById(R.id.list_event);
		ListAdapter rows = ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 10);
		withAddress(URLUtils.Url + NO_JSON, URLUtils.FengShuZiXunURL, u -> URLUtils.FengShuZiXunURL = u, () -> {
			MallUserSteps.pull(pull, Mode.PULL_FROM_END);
			toast("加载失败,请检查网络!");
		});
		withAddress(URLUtils.Url + NOT_FOUND, URLUtils.FengShuZiXunURL, u -> URLUtils.FengShuZiXunURL = u, () -> {
			MallUserSteps.pull(pull, Mode.PULL_FROM_END);
			waitFor(() -> !pull.isRefreshing());
		});
		MallUserSteps.pull(pull, Mode.PULL_FROM_END);
		waitFor(() -> rows.getCount() == 12);
		assertEquals("中秋活动回顾", ((ZiXunBean) rows.getItem(11)).getTitle());
	}
}
