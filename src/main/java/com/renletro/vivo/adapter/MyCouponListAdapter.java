/*
 * Renders a member's coupons: a title, a logo, a tag for new coupons, the coupon number, and
 * either the validity period or a status text. Coupons accumulate in an in-memory list through
 * addData and are removed by CleanData. getView reads each coupon through the typed getItem and
 * reuses recycled rows through a holder tag. Each coupon's exchange object decides the date line
 * and supplies the number, so it must be non-null for every coupon shown.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.MyCouponDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends BaseAdapter {

	private Context context;

	public MyCouponListAdapter(Context context) {
		this.context = context;
	}

	private List<MyCouponDto> dtos = new ArrayList<MyCouponDto>();

	public void addData(List<MyCouponDto> _dtos) {
		dtos.addAll(_dtos);
	}

	public void CleanData() {
		dtos.clear();
	}

	@Override
	public int getCount() {
		return dtos.size();
	}

	@Override
	public MyCouponDto getItem(int position) {
		// Typed override, so getView gets a MyCouponDto without a cast.
		return dtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates and caches all five child views only when no recycled row is supplied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_member_coupon_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.img_logoPhoto = (ImageView) convertView
					.findViewById(R.id.img_logoPhoto);
			holder.img_logoTag = (ImageView) convertView
					.findViewById(R.id.img_tag);
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.txt_code = (TextView) convertView.findViewById(R.id.txt_code);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyCouponDto dto = getItem(position);
		
		// Makes the tag visible first, but the sign check below sets it again, so only that branch
		// decides its final state.
		holder.img_logoTag.setVisibility(View.VISIBLE);
		// Sign 0 marks a new coupon and shows the tag. Any other value hides it, which also clears
		// a tag left visible on a recycled row.
		if(dto.getSign()==0)
		{//新券
			holder.img_logoTag.setVisibility(View.VISIBLE);
		}else{
			holder.img_logoTag.setVisibility(View.GONE);
		}
		
		holder.txt_title.setText(dto.getTitle());
		// Cost status 0 shows the start and end dates joined into one black validity line. Any
		// other status shows the exchange's own status text in red. Colour is set in both branches
		// so a recycled row never keeps the wrong colour.
		if (dto.getCouponExchange().getCostStatus() == 0) {
			holder.txt_date.setTextColor(Color.BLACK);
			holder.txt_date
					.setText("有效期：" + dto.getStartDate() + "至" + dto.getEndDate());
		} else {
			holder.txt_date.setTextColor(Color.RED);
			holder.txt_date.setText(dto.getCouponExchange().getCostStatusStr());
		}
		holder.txt_code.setText("券号："+dto.getCouponExchange().getCouponNo());
		UniversalImageLoadTool.disPlay(dto.getLogoPhoto(), holder.img_logoPhoto);
		return convertView;
	}

	static class ViewHolder {
		private TextView txt_title,txt_date,txt_code;
		private ImageView img_logoPhoto,img_logoTag;
	}
}
