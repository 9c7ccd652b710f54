/*
 * Pages a fixed list of prebuilt views. instantiateItem attaches the view at a position and
 * returns it as its key, destroyItem detaches it, and isViewFromObject matches by identity.
 */
package com.renletro.vivo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的Adapter，显示预先创建好的页面
 */
public class AdPageViewAdapter extends PagerAdapter {

	private List<View> views;

	public AdPageViewAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so destroyItem must have removed it before it is added
		// again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 数据变化后重建全部页面
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
