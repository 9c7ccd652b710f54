/*
 * Lists a fixed array of strings. The row whose index equals selected gets a highlight color and
 * every other row gets a normal color. setPosition moves the highlight and refreshes the list.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renletro.vivo.R;

/**
 * 下拉筛选框的文字列表，选中的一行高亮
 */
public class CategryListAdapter extends BaseAdapter {

	private Context context;
	private String[] titles;
	/**
	 * -1 matches no row, so nothing is highlighted until setPosition is called.
	 */
	private int selected = -1;

	public CategryListAdapter(Context context, String[] titles) {
		this.context = context;
		this.titles = titles;
	}

	public void setPosition(int selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_text, null);
		}
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		tv_text.setText(titles[position]);
		// The color is set on every bind because a recycled row still carries the color of the row
		// it last showed.
		tv_text.setTextColor(position == selected ? 0xffe4393c : 0xff333333);
		return convertView;
	}
}
