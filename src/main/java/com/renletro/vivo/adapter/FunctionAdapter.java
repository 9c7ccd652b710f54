/*
 * Supplies the eight fixed entries of a function grid. Each entry is an icon and a name taken from
 * two arrays at the same index.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.R;

public class FunctionAdapter extends BaseAdapter {
	/**
	 * This array must keep the same length and order as function, because getView reads both
	 * arrays at one position and getCount uses the length of function.
	 */
	private int[] icons = { R.drawable.wifi_icon, R.drawable.member_card_icon,
			R.drawable.location_icon, R.drawable.find_car_icon,
			R.drawable.find_shop_icon, R.drawable.movie_icon,
			R.drawable.big_food_icon, R.drawable.game_icon };
	private String[] function = { "无线网", "VivoClub", "我在哪", "找我车",
			"丰树资讯", "看电影", "积分商城", "玩游戏" };
	private Context context;

	public FunctionAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return function.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the function's name string, not the icon.
		return function[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and false gives the cell the grid's layout params without
			// adding it to the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.index_function_item, parent,
					false);
			holder = new ViewHolder();
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.function_icon.setImageResource(icons[position]);
		holder.function_name.setText(function[position]);
		return convertView;
	}

	private void initViewHolder(View convertView, ViewHolder holder) {
		holder.function_icon = (ImageView) (convertView.findViewById(R.id.function_icon));
		holder.function_name = (TextView) (convertView.findViewById(R.id.function_name));
	}
	
	public class ViewHolder{
		public ImageView function_icon;
		public TextView function_name;
	}

}
