/*
 * Feeds a sticky-header list in which each row is one floor: the header shows the floor's name and
 * the body is a grid of its shops. Rows and headers share an index, and getHeaderId returns the
 * position, so each row gets its own header. Each row's grid adapter is created once with the row
 * view, kept in its tag and refilled on every bind. Tapping a shop opens ShopDetailActivity with
 * its id. Callers change the data with cleanData and addData, then refresh the list.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.ShopDetailActivity;
import com.renletro.vivo.entity.BsGuideShop;
import com.renletro.vivo.listview.StickyListHeadersAdapter;
import com.renletro.vivo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家指南右侧内容，每行是一层楼的商家网格，楼层名为分组头部
 */
public class ShopGuideRightAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context context;
	/**
	 * shops and floors are parallel lists: index i of each describes the same floor.
	 */
	private List<List<BsGuideShop>> shops = new ArrayList<List<BsGuideShop>>();
	private List<String> floors = new ArrayList<String>();
	private int showClo = 3;

	public ShopGuideRightAdapter(Context context) {
		this.context = context;
	}

	public void cleanData() {
		shops.clear();
		floors.clear();
	}

	/**
	 * shopsPerFloor和floorNames按下标一一对应
	 */
	public void addData(List<List<BsGuideShop>> shopsPerFloor, String[] floorNames) {
		// The loop runs over shopsPerFloor, so floorNames needs at least as many entries, or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < shopsPerFloor.size(); i++) {
			shops.add(shopsPerFloor.get(i));
			floors.add(floorNames[i]);
		}
	}

	/**
	 * 每行显示的商家数
	 */
	public void setShowClo(int columns) {
		showClo = columns;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_right, null);
			MyGridView grid = (MyGridView) convertView.findViewById(R.id.gv_shops);
			// Final so that the click listener reads items from the same adapter that later binds
			// refill for this recycled row.
			final ShopGuideGridViewAdapter gridAdapter = new ShopGuideGridViewAdapter(context);
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position here is the shop's index within this grid and hides the outer row
					// position.
					BsGuideShop shop = (BsGuideShop) gridAdapter.getItem(position);
					Intent intent = new Intent(context, ShopDetailActivity.class);
					intent.putExtra("id", shop.getId());
					context.startActivity(intent);
				}
			});
			// The tag holds the grid adapter, so a recycled row reuses it instead of creating a
			// new one.
			convertView.setTag(gridAdapter);
		}
		MyGridView grid = (MyGridView) convertView.findViewById(R.id.gv_shops);
		ShopGuideGridViewAdapter gridAdapter = (ShopGuideGridViewAdapter) convertView.getTag();
		// Applied on every bind, so a later setShowClo also reaches recycled rows.
		grid.setNumColumns(showClo);
		gridAdapter.cleanData();
		gridAdapter.addData(shops.get(position));
		gridAdapter.notifyDataSetChanged();
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_header, null);
		}
		((TextView) convertView.findViewById(R.id.tv_text)).setText(floors.get(position));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Unique for each row, so headers are never merged across floors.
		return position;
	}
}
