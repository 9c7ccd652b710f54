/*
 * Binds event records to list rows with a logo, title, date range and a sign-up label. getView
 * reuses rows through the ViewHolder tag and shows the default image. It then fills the text and
 * hands the logo URL to the image loader.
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

public class EventAdapter extends BaseAdapter {

	private List<EventDto> datas = new ArrayList<EventDto>();
	private boolean mBusy = false;
	private Context context;

	public EventAdapter(Context context, List<EventDto> dtos) {
		this.context = context;
		// The list given here replaces the empty list from the field initializer, so the adapter
		// reads the caller's list directly.
		this.datas = dtos;
	}

	public void setFlagBusy(boolean flagBusy) {
		this.mBusy = flagBusy;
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_event, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.event_image = (ImageView) convertView
					.findViewById(R.id.event_image);
			viewHolder.event_title = (TextView) convertView
					.findViewById(R.id.event_title);
			viewHolder.event_time = (TextView) convertView
					.findViewById(R.id.event_time);
			viewHolder.event_needEnroll = (TextView) convertView
					.findViewById(R.id.event_needEnroll);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		EventDto dto = datas.get(position);
		viewHolder.event_image.setImageResource(R.drawable.img_default);
		viewHolder.event_title.setText(dto.getTitle());
		// Start and end are joined with "至" exactly as given, so a missing date appears as "null".
		viewHolder.event_time.setText(dto.getStartDate() + "至" + dto.getEndDate());
		// Only a needEnroll value of 1 shows the label. Any other value sets the text but hides
		// the view.
		if (dto.getNeedEnroll() == 1) {
			viewHolder.event_needEnroll.setText("报名参加");
			viewHolder.event_needEnroll.setVisibility(View.VISIBLE);
		}else{
			viewHolder.event_needEnroll.setText("不需要报名");
			viewHolder.event_needEnroll.setVisibility(View.GONE);
		}
		UniversalImageLoadTool.disPlay(dto.getLogoPhoto(),
				viewHolder.event_image);
		return convertView;
	}

	static class ViewHolder {
		ImageView event_image;
		TextView event_title;
		TextView event_time;
		TextView event_needEnroll;
	}

}
