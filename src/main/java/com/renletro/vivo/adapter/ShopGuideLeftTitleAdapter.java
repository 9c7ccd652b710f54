/*
 * Feeds the left category list. Row 0 is a fixed entry, and rows 1..n map to titles 0..n-1, so
 * every other position is shifted by one. cleanData and addData don't notify the list; the caller
 * must refresh it afterward.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renletro.vivo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家指南左侧分类列表，第0行固定为"全部"，其后为各分类
 */
public class ShopGuideLeftTitleAdapter extends BaseAdapter {

	private Context context;
	private List<String> titles = new ArrayList<String>();

	public ShopGuideLeftTitleAdapter(Context context) {
		this.context = context;
	}

	public void cleanData() {
		titles.clear();
	}

	public void addData(List<String> titles) {
		this.titles.addAll(titles);
	}

	@Override
	public int getCount() {
		// Example: three titles give four rows; with no titles, only the fixed row shows.
		return titles.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? "全部" : titles.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_left, null);
		}
		((TextView) convertView.findViewById(R.id.tv_text)).setText((String) getItem(position));
		return convertView;
	}
}
