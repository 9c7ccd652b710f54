/*
 * Shows category rows, each with a name and an optional remote icon. The row at the selected index
 * given to the constructor is highlighted. No setter exists, so the selection can't change
 * afterward.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.CatFlagDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * 商户分类列表（图标和名称），选中的一行高亮
 */
public class ShopTypeAdapter extends BaseAdapter {

	private Context context;
	private List<CatFlagDto> list;
	private int selected;

	public ShopTypeAdapter(Context context, List<CatFlagDto> list, int selected) {
		this.context = context;
		this.list = list;
		this.selected = selected;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_type, null);
		}
		ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
		CatFlagDto dto = list.get(position);
		tv_text.setText(dto.getName());
		tv_text.setTextColor(position == selected ? 0xffe4393c : 0xff333333);
		// Rows with no icon path hide the image completely. Visibility is set in both branches
		// because recycled rows may carry the other state.
		if (TextUtils.isEmpty(dto.getIconPath())) {
			iv_icon.setVisibility(View.GONE);
		} else {
			iv_icon.setVisibility(View.VISIBLE);
			// The placeholder is set first, so a recycled row doesn't show its previous icon while
			// the new one loads.
			iv_icon.setImageResource(R.drawable.img_default);
			UniversalImageLoadTool.disPlay(dto.getIconPath(), iv_icon);
		}
		return convertView;
	}
}
