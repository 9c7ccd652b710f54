/*
 * Supplies rows for a list of point-redeemable items, each showing a picture, a title, the points
 * required and a per-person limit. Items accumulate in an in-memory list through addData until
 * cleanData empties it. getView reads that list by position and reuses recycled rows through a
 * ViewHolder kept in the row's tag.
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
import com.renletro.vivo.entity.JiFenBean;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class JiFenListAdapter extends BaseAdapter {

	private List<JiFenBean> datas = new ArrayList<JiFenBean>();
	private Context context;

	public JiFenListAdapter(Context context) {
		this.context = context;
	}

	public void addData(List<JiFenBean> dataList) {
		datas.addAll(dataList);
	}

	public void cleanData() {
		datas.clear();
	}

	/**
	 * Returns the live backing list, not a copy, so callers that change it alter the rows
	 * directly.
	 */
	public List<JiFenBean> getAllData() {
		return datas;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is nothing to recycle. Its holder caches the child
		// views for later reuse.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_ji_fen_item, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.image = (ImageView) view.findViewById(R.id.jifen_image);
			viewHolder.title = (TextView) view.findViewById(R.id.jifen_title);
			viewHolder.tiaojian = (TextView) view.findViewById(R.id.tiaojian);
			viewHolder.limit = (TextView) view.findViewById(R.id.limit);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		JiFenBean dto = datas.get(position);

		// Clears any picture left on a recycled row before the loader sets this item's photo.
		viewHolder.image.setImageResource(R.drawable.img_default);
		viewHolder.title.setText(dto.getTitle());
		viewHolder.tiaojian.setText("兑换积分: " + dto.getPoint());

		// A limit of 0 is shown as an unlimited text instead of the number. Any other value,
		// negatives included, is printed as it is.
		if(dto.getPersonLimitNum()==0)
		{
			viewHolder.limit.setText("每人限量:不限");
		}else{
			viewHolder.limit.setText("每人限量: " + dto.getPersonLimitNum());
		}

		UniversalImageLoadTool.disPlay(dto.getPhoto(), viewHolder.image);

		return view;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView tiaojian;
		TextView limit;
	}

}
