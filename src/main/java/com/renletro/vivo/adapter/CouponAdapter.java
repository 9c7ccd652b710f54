/*
 * Binds coupon records to list rows with a logo, title, summary, price label, type label and a
 * count of coupons taken. Callers fill the adapter with addData and empty it with cleanData, then
 * call notifyDataSetChanged themselves. getView reuses rows through the ViewHolder tag and fills
 * each view from the record at that position.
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
import com.renletro.vivo.entity.CouponDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list, and getAllData hands out the same list, so any change made
	 * through it changes what the adapter shows.
	 */
	private List<CouponDto> datas = new ArrayList<CouponDto>();
	private Context context;

	public CouponAdapter(Context context) {
		this.context = context;
	}

	public void addData(List<CouponDto> list) {
		// ArrayList.addAll throws on a null list, so callers must pass a list, even an empty one.
		datas.addAll(list);
	}

	public void cleanData() {
		datas.clear();
	}

	public List<CouponDto> getAllData() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_merchant_discount_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.coupon_image = (ImageView) convertView
					.findViewById(R.id.event_image);
			viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
			viewHolder.txt_profile = (TextView) convertView.findViewById(R.id.txt_profile);
			viewHolder.txt_credit = (TextView) convertView.findViewById(R.id.txt_credits);
			viewHolder.txt_cardtype = (TextView) convertView.findViewById(R.id.txt_cardtype);
			viewHolder.txt_sendoutnum = (TextView) convertView.findViewById(R.id.txt_sendoutnum);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponDto dto = datas.get(position);
		// The default picture is set first, so a recycled row does not show the previous coupon's
		// logo while the new one loads.
		viewHolder.coupon_image.setImageResource(R.drawable.img_default);
		viewHolder.txt_title.setText(dto.getTitle());
		try {
			// A point value of "0" marks a free coupon and shows a downloaded count. Any other
			// value is shown as points with an exchanged count, so "50" gives "50积分". A null point
			// throws here, and the catch shows the plain "积分" label.
			if ("0".equals(dto.getPoint().trim())) {
				viewHolder.txt_credit.setText("免费");
				// The count is hidden when it is missing or when it holds the text "null".
				if (dto.getReceivedNum() != null && !dto.getReceivedNum().trim().equals("null")){
					viewHolder.txt_sendoutnum.setVisibility(View.VISIBLE);
					viewHolder.txt_sendoutnum.setText("已下载" + dto.getReceivedNum()
							+ "张");
				}else{
					viewHolder.txt_sendoutnum.setVisibility(View.GONE);
				}
			} else {
				viewHolder.txt_credit.setText(dto.getPoint().trim() + "积分");
				if(dto.getReceivedNum()!=null&&!dto.getReceivedNum().trim().equals("null")){
					viewHolder.txt_sendoutnum.setVisibility(View.VISIBLE);
					viewHolder.txt_sendoutnum.setText("已兑换" + dto.getReceivedNum()
							+ "张");
				}else{
					viewHolder.txt_sendoutnum.setVisibility(View.GONE);
				}
				
			}
		} catch (Exception e) {
			viewHolder.txt_credit.setText("积分");
			if(dto.getReceivedNum()!=null&&!dto.getReceivedNum().trim().equals("null")){
				viewHolder.txt_sendoutnum.setVisibility(View.VISIBLE);
				viewHolder.txt_sendoutnum.setText("已兑换" + dto.getReceivedNum()
						+ "张");
			}else{
				viewHolder.txt_sendoutnum.setVisibility(View.GONE);
			}
			e.printStackTrace();
		}
		// Types 0 to 3 map to four labels, and any other value leaves the text as it was.
		if (dto.getCouponType() == 0) {
			viewHolder.txt_cardtype.setText("优惠券");
		} else if (1 == dto.getCouponType()) {
			viewHolder.txt_cardtype.setText("代金券");
		} else if (2 == dto.getCouponType()) {
			viewHolder.txt_cardtype.setText("礼品券");
		} else if (3 == dto.getCouponType()) {
			viewHolder.txt_cardtype.setText("促销活动");
		}
		viewHolder.txt_profile.setText(dto.getProfile());
		UniversalImageLoadTool.disPlay(dto.getLogoPhoto(),
				viewHolder.coupon_image);
		return convertView;
	}

	static class ViewHolder {
		ImageView coupon_image;
		TextView txt_title;
		TextView txt_profile;
		TextView txt_credit;
		TextView txt_cardtype;
		TextView txt_sendoutnum;
	}

}
