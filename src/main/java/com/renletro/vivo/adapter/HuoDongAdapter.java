/*
 * Turns a growing list of event records into list rows, one per event, for an Android list widget.
 * Callers fill the list with addData and empty it with cleanData. getView reuses recycled rows
 * through a ViewHolder kept in each row's tag, then fills in the title, date range, enrollment
 * label and logo.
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
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动Adapter
 */
public class HuoDongAdapter extends BaseAdapter {

	/** 上下文环境 */
	private Context context;
	/** 活动列表 */
	private List<EventDto> datas = new ArrayList<EventDto>();

	public HuoDongAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends to the existing items without clearing them; only cleanData empties the list.
	 */
	public void addData(List<EventDto> datas) {
		this.datas.addAll(datas);
	}
	
	public void cleanData() {
		this.datas.clear();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; its ViewHolder is stored as the
		// tag so reused rows skip the findViewById lookups.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_huodong_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.event_image = (ImageView) convertView
					.findViewById(R.id.event_image);
			holder.event_title = (TextView) convertView
					.findViewById(R.id.event_title);
			holder.event_time = (TextView) convertView
					.findViewById(R.id.event_time);
			holder.event_needEnroll = (TextView) convertView
					.findViewById(R.id.event_needEnroll);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EventDto dto = datas.get(position);
		// Resetting to the default drawable first stops a recycled row from showing the previous
		// event's logo while the new one loads.
		holder.event_image.setImageResource(R.drawable.img_default);
		holder.event_title.setText(dto.getTitle());
		holder.event_time.setText(dto.getStartDate() + "至" + dto.getEndDate());
		// Only the value 1 shows the label; any other value sets the text but hides the view.
		if (dto.getNeedEnroll() == 1) {
			holder.event_needEnroll.setText("报名参加");
			holder.event_needEnroll.setVisibility(View.VISIBLE);
		} else {
			holder.event_needEnroll.setText("不需要报名");
			holder.event_needEnroll.setVisibility(View.GONE);
		}
		UniversalImageLoadTool.disPlay(dto.getLogoPhoto(), holder.event_image);
		return convertView;

	}

	/**
	 * 列表缓存内容
	 */
	static class ViewHolder {
		ImageView event_image;
		TextView event_title;
		TextView event_time;
		TextView event_needEnroll;
	};

}
