/*
 * Shows one title per news item from an internal list. Callers append to the list with addData and
 * empty it with cleanData. Neither method notifies the list view, so the caller must refresh it
 * afterward.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.ZiXunBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class ZiXunListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter: addData copies the elements in, so later changes to the caller's list
	 * don't show here.
	 */
	private List<ZiXunBean> list = new ArrayList<ZiXunBean>();

	public ZiXunListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 追加数据，null不追加
	 */
	public void addData(List<ZiXunBean> data) {
		if (data != null) {
			list.addAll(data);
		}
	}

	public void cleanData() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zixun, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
