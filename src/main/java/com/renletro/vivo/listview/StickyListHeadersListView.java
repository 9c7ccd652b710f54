package com.renletro.vivo.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带分组头部的ListView：每组第一行上方显示头部，当前组的头部固定在列表顶部，
 * 下一组的头部到达时把它推上去
 */
public class StickyListHeadersListView extends ListView {

	private StickyListHeadersAdapter stickyAdapter;
	private View stickyHeader;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof StickyListHeadersAdapter) {
			stickyAdapter = (StickyListHeadersAdapter) adapter;
			stickyHeader = null;
			super.setAdapter(new WrapperAdapter());
		} else {
			stickyAdapter = null;
			super.setAdapter(adapter);
		}
	}

	private boolean isSectionStart(int position) {
		return position == 0
				|| stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickyAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (first < 0 || first >= stickyAdapter.getCount()) {
			return;
		}
		stickyHeader = stickyAdapter.getHeaderView(first, stickyHeader, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = stickyHeader.getMeasuredHeight();
		stickyHeader.layout(0, 0, width, height);
		int top = getPaddingTop();
		// 下一组的第一行到达时把固定的头部向上推
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < stickyAdapter.getCount() && isSectionStart(position)) {
				int nextTop = getChildAt(i).getTop();
				if (nextTop < top + height) {
					top = nextTop - height;
				}
				break;
			}
		}
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight());
		canvas.translate(getPaddingLeft(), top);
		stickyHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * 把分组头部放在每组第一行的上方
	 */
	private class WrapperAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return stickyAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return stickyAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return stickyAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return stickyAdapter.hasStableIds();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			stickyAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			stickyAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout wrapper = (LinearLayout) convertView;
			View header = null;
			View item = null;
			if (wrapper == null) {
				wrapper = new LinearLayout(getContext());
				wrapper.setOrientation(LinearLayout.VERTICAL);
			} else {
				header = wrapper.getChildAt(0);
				item = wrapper.getChildAt(1);
				wrapper.removeAllViews();
			}
			header = stickyAdapter.getHeaderView(position, header, wrapper);
			item = stickyAdapter.getView(position, item, wrapper);
			header.setVisibility(isSectionStart(position) ? View.VISIBLE : View.GONE);
			wrapper.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			wrapper.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			return wrapper;
		}
	}
}
