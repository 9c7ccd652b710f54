/*
 * Shows each string in the given list as one text row and reuses recycled row views. The adapter
 * keeps the caller's list reference, so after changing that list the caller must call
 * notifyDataSetChanged.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renletro.vivo.R;

import java.util.List;

/**
 * 电话号码或楼层的选择列表，每行一项
 */
public class PhoneAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public PhoneAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
		// The position serves as the id, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_phone, null);
		}
		((TextView) convertView.findViewById(R.id.tv_text)).setText(list.get(position));
		return convertView;
	}
}
