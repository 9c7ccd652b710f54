/*
 * Shows one row per broadcast, with its hall and time, from a list passed to the constructor and
 * held by reference rather than copied. The count, item and id methods treat a null list as empty,
 * returning 0 or null. Every getView call inflates a fresh row and gives it a click listener that
 * only shows a short toast.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.BroadcastsDto;

import java.util.List;

public class MovieToggleButtonAdapter extends BaseAdapter {

	private Context mContext;
	private List<BroadcastsDto> timeList = null;

	/**
	 * Leaves both context and list null, so the adapter reports zero rows.
	 */
	public MovieToggleButtonAdapter() {
	}

	public MovieToggleButtonAdapter(Context mContext,
			List<BroadcastsDto> timeList) {
		this.mContext = mContext;
		this.timeList = timeList;
	}
	
	

	public void setCurrentposition(int currentposition) {

	}

	@Override
	public int getCount() {
		return timeList != null ? timeList.size() : 0;
	}

	@Override
	public BroadcastsDto getItem(int position) {
		return timeList != null ? timeList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as id while a list is present, and 0 when the list is null.
		return timeList != null ? position : 0;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh row on every call instead of reusing convertView, so each row gets its
		// own listener bound to mContext.
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View viewgroup = inflater.inflate(R.layout.item_soon_phone, null);
		LinearLayout movie_layout = (LinearLayout) viewgroup
				.findViewById(R.id.movie_layout);
		TextView hall_item = (TextView) viewgroup.findViewById(R.id.hall_item);
		TextView time_item = (TextView) viewgroup.findViewById(R.id.time_item);
		// Reads the item directly from timeList, which is non-null whenever getCount has returned
		// a positive count.
		hall_item.setText(timeList.get(position).getHall());
		time_item.setText(timeList.get(position).getTime());
		movie_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "功能有待开发", Toast.LENGTH_SHORT).show();
			}
		});
		return viewgroup;
	}
}
