package com.renletro.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends StubServerTest {

	/** The launcher opens on the home tab, whose list fills with the stub server's ads, events, coupons and movies. */
	@Test
	public void homeTabFillsFromServer() {
		MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost tabs = host.getTabHost();
		assertEquals(0, tabs.getCurrentTab());
		Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		IndexActivity home = Robolectric.buildActivity(IndexActivity.class, tab).setup().get();
		waitFor(() -> home.adList.size() == 5 && texts(home.getWindow().getDecorView()).contains("周末咖啡品鉴会"));
	}
}
