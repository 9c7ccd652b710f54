/*
 * Fills grid cells with a movie's poster, title and id from an in-memory list that grows with
 * AddData and is emptied by CleanData. getView reuses recycled cells through a holder tag, resets
 * the poster to a default image, and then hands getPoster() to the image loader.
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
import com.renletro.vivo.entity.MovieDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class MovieGridViewAdapter extends BaseAdapter {

	private Context context;

	public MovieGridViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Package-private backing list, so other classes in this package can read or change it
	 * directly.
	 */
	List<MovieDto> dtos = new ArrayList<MovieDto>();

	public void AddData(List<MovieDto> d) {
		dtos.addAll(d);
	}

	public void CleanData() {
		dtos.clear();
	}

	@Override
	public int getCount() {
		return dtos.size();
	}

	@Override
	public Object getItem(int position) {
		return dtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the current index, so after CleanData and a reload the same id may refer
		// to a different movie.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the child views only for a new cell. Recycled cells take their
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_grid_movie, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txt_id = (TextView) convertView.findViewById(R.id.txt_id);
			holder.image_photo = (ImageView) convertView
					.findViewById(R.id.image_photo);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MovieDto dto = dtos.get(position);
		// Resets the image so a recycled cell does not keep the previous movie's poster until
		// disPlay replaces it.
		holder.image_photo.setImageResource(R.drawable.img_default);// 默认图片
		holder.txt_id.setText(dto.getId());
		holder.txt_title.setText(dto.getTitle());// 名字
		UniversalImageLoadTool.disPlay(dto.getPoster(), holder.image_photo);
		return convertView;
	}

	static class ViewHolder {
		private TextView txt_title, txt_id;
		private ImageView image_photo;
	}
}
