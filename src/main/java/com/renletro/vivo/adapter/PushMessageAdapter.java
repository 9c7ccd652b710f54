/*
 * Lists push messages with a title, an issue time, the content and an optional checkbox for
 * selecting messages. The message list and the selection map come from the caller and are held by
 * reference, so the caller's edits appear on the next redraw. A map entry for a position marks
 * that row as checked. Whether the checkbox shows at all depends on the message's check value and
 * on the flag set through IsFirst.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.PushMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Keys are row positions, and only a key's presence matters: the Boolean value is never read.
	 * The constructor replaces this empty map with its argument, which may be null.
	 */
	Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private List<PushMessage> datas;
	/**
	 * When true, every row's checkbox is hidden, whatever the message says.
	 */
	private boolean isFirst;

	public PushMessageAdapter(Context context, List<PushMessage> datas,
			Map<Integer, Boolean> isMap) {
		this.context = context;
		this.datas = datas;
		this.isCheckMap = isMap;
	}

	public void IsFirst(boolean isfirst) {
		this.isFirst = isfirst;
	}

	public boolean getIsFirst() {
		return isFirst;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int location) {
		return datas.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflates against parent with attachToRoot false, so the row's layout parameters come
			// from parent without the row being added to it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_message_item, parent, false);
			holder = new ViewHolder();
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PushMessage message = datas.get(position);
		holder.title.setText(message.getTitle());
		holder.issueTime.setText(message.getIssueDate());
		holder.detail.setText(message.getContent());
		// A check value of -1 hides this message's checkbox even when isFirst is false.
		if (message.getCheck() == -1 || isFirst) {
			holder.check_message.setVisibility(View.GONE);
		}else{
			holder.check_message.setVisibility(View.VISIBLE);
			// A null map means no row is checked; otherwise a key for this position ticks the box.
			// The checked state is set in every visible branch so a recycled row does not keep a
			// stale tick. Because keys are positions, the map must change whenever the list order
			// does.
			if(isCheckMap == null) {
				holder.check_message.setChecked(false);
			} else {
				if(isCheckMap.containsKey(position)) {
					holder.check_message.setChecked(true);
				} else {
					holder.check_message.setChecked(false);
				}
			}
		}
		return convertView;
	}

	private void initViewHolder(View convertView, ViewHolder holder) {
		holder.title = ((TextView) convertView.findViewById(R.id.title));
		holder.issueTime = ((TextView) convertView.findViewById(R.id.issueTime));
		holder.detail = ((TextView) convertView.findViewById(R.id.detail));
		holder.check_message = (CheckBox) convertView
				.findViewById(R.id.check_message);

	}

	public class ViewHolder {
		public TextView title;
		public TextView issueTime;
		public TextView detail;
		public CheckBox check_message;
	}
}
