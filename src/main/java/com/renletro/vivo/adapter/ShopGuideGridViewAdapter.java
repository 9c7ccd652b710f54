/*
 * Fills grid cells with a shop's name and small logo from an in-memory list that grows through
 * addData and is emptied by cleanData. getView reuses recycled cells through a holder tag, resets
 * the image to a default, and passes getSmallLogo() to the image loader. Nothing here notifies the
 * grid, so callers refresh it after editing the data.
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
import com.renletro.vivo.entity.BsGuideShop;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ShopGuideGridViewAdapter extends BaseAdapter {

	private Context context;

	public ShopGuideGridViewAdapter(Context context) {
		this.context = context;
	}

	private List<BsGuideShop> data = new ArrayList<BsGuideShop>();

	/**
	 * The parameter shadows the field, so this.data is needed to append to the backing list rather
	 * than to the argument.
	 */
	public void addData(List<BsGuideShop> data) {
		this.data.addAll(data);
	}

	public void cleanData() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the current index only, so the same id can mean a different shop after
		// cleanData and a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Looks up child views once per new cell and keeps them in the tag for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_business_guide_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			viewHolder.image_photo = (ImageView) convertView
					.findViewById(R.id.image_photo);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BsGuideShop dto = data.get(position);
		// Clears a recycled cell's old logo before the loader sets the new one.
		viewHolder.image_photo.setImageResource(R.drawable.img_default);
		viewHolder.txt_title.setText(dto.getName());// 名字
		UniversalImageLoadTool.disPlay(dto.getSmallLogo(),
				viewHolder.image_photo);
		return convertView;
	}

	static class ViewHolder {
		private TextView txt_title;
		private ImageView image_photo;
	}
}
