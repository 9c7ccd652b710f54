/*
 * Supplies the rows of a list of point-exchange history records from an in-memory list that
 * callers fill with addData and empty with cleanData. The list widget then pulls rows through
 * getCount and getView. The mode set by setID decides which variant each row shows: mode 1 hides
 * the state block and shows the exchange code and points, and mode 2 shows the state block, a
 * completion text and the exchange time. No method here notifies the list, so callers refresh it
 * after changing data.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.JiFenHistoryBean;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class JiFenHistoryAdapter extends BaseAdapter {

	private List<JiFenHistoryBean> datas = new ArrayList<JiFenHistoryBean>();
	private Context context;
	/**
	 * Mode read by getView on every row. It starts at 1, the variant showing the exchange code.
	 */
	private int id = 1;

	public JiFenHistoryAdapter(Context context) {
		this.context = context;
	}

	public void setID(int id) {
		this.id = id;
	}

	public void addData(List<JiFenHistoryBean> dataList) {
		datas.addAll(dataList);
	}

	public void cleanData() {
		datas.clear();
	}

	/**
	 * Returns the live backing list rather than a copy, so edits made through it change what the
	 * rows show.
	 */
	public List<JiFenHistoryBean> getAllData() {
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
		// Inflates only when no recycled row is offered. The holder is stored as the tag so later
		// calls skip the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_ji_fen_history_item, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.image = (ImageView) view
					.findViewById(R.id.jifen_history_image);
			viewHolder.title = (TextView) view.findViewById(R.id.jifen_title);
			viewHolder.duihuanma = (TextView) view
					.findViewById(R.id.duihuan_ma);
			viewHolder.duihuanjifen = (TextView) view
					.findViewById(R.id.duihuan_jifen);
			viewHolder.time = (TextView) view.findViewById(R.id.duihuan_time);
			viewHolder.state = (TextView) view.findViewById(R.id.duihuan_state);
			viewHolder.stateLinear = (RelativeLayout) view
					.findViewById(R.id.state_linear);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		JiFenHistoryBean dto = datas.get(position);

		// Resets to the default image first, so a recycled row does not keep the previous item's
		// picture before disPlay sets the new one.
		viewHolder.image.setImageResource(R.drawable.img_default);
		viewHolder.title.setText(dto.getPresentTitle());

		// Each case sets both visibility and text of the shared fields because a recycled row may
		// carry the other mode's settings. For an id other than 1 or 2 none of them is reset.
		switch (id) {
		case 1:
			viewHolder.stateLinear.setVisibility(View.GONE);
			viewHolder.state.setVisibility(View.VISIBLE);

			viewHolder.duihuanma.setText("兑换码:" + dto.getExchangeCode());// 兑换码
			viewHolder.duihuanjifen.setText("兑换积分 : " + dto.getPoint());// 积分
																		// 消费
			viewHolder.duihuanjifen.setTextColor(context.getResources()
					.getColor(R.color.gray_text));
			break;
		case 2:
			// In mode 2, duihuanma holds the points and duihuanjifen holds a fixed red state text,
			// the reverse of their roles in mode 1.
			viewHolder.stateLinear.setVisibility(View.VISIBLE);
			viewHolder.duihuanjifen.setText("状态 : 完成");
			viewHolder.duihuanjifen.setTextColor(context.getResources()
					.getColor(R.color.red));
			viewHolder.duihuanma.setText("兑换积分：" + dto.getPoint());
			viewHolder.time.setText("兑换时间 : " + dto.getExchangeTime());// 兑换时间
			viewHolder.state.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		UniversalImageLoadTool.disPlay(dto.getPresentPhoto(), viewHolder.image);

		return view;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView duihuanjifen;
		TextView duihuanma;
		TextView time;
		TextView state;
		RelativeLayout stateLinear;
	}

}
