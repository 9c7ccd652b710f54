/*
 * Builds a five-tab host in which each tab runs its own activity. Tab names and screens are paired
 * by index, and the "currenttab" int extra picks the opening tab, with 0 as the default. An intent
 * delivered later to the running instance re-selects the tab the same way.
 */
package com.renletro.vivo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;

/**
 * 主界面五个标签页，"currenttab"指定显示哪一页
 */
public class MainTabActivity extends TabActivity {

	private static final String[] TAB_NAMES = { "首页", "活动", "优惠", "商家", "我的" };
	/**
	 * This array must match TAB_NAMES in length and order, because the loop indexes both arrays
	 * with the same i.
	 */
	private static final Class<?>[] TAB_SCREENS = { IndexActivity.class, HouDongActivity.class,
			ShangJiaYouHuiActivity.class, BusinessGuideActivity.class, MeActivity.class };

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_tab);
		App.getInstance().addActivity(this);

		tabHost = getTabHost();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(TAB_NAMES[i])
					.setContent(new Intent(this, TAB_SCREENS[i])));
		}
		tabHost.setCurrentTab(getIntent().getIntExtra("currenttab", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		setIntent(intent);
		tabHost.setCurrentTab(intent.getIntExtra("currenttab", 0));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
