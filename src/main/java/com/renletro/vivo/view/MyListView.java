package com.renletro.vivo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用LinearLayout排列的列表，放在ScrollView里使用。行在setAdapter和数据变化时重建
 */
public class MyListView extends LinearLayout {

	public interface MyOnItemClickListener {
		void onItemClick(ViewGroup parent, View view, int position, Object o);
	}

	private BaseAdapter adapter;
	private MyOnItemClickListener onItemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindViews();
		}

		@Override
		public void onInvalidated() {
			bindViews();
		}
	};

	public MyListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		bindViews();
	}

	public void setOnItemClickListener(MyOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	private void bindViews() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(MyListView.this, view, position,
								adapter.getItem(position));
					}
				}
			});
			addView(view);
		}
	}
}
