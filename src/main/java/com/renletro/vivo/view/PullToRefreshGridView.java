/*
 * Supplies a GridView built from the layout's attributes as the pullable content. A pull is
 * allowed when the grid is empty, or when item 0 is visible with its top at or below the grid's
 * top padding.
 */
package com.renletro.vivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的GridView，布局中的GridView属性（如numColumns）作用在内部的GridView上
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	@Override
	protected boolean isReadyForPull() {
		GridView grid = refreshableView;
		return grid.getCount() == 0 || (grid.getFirstVisiblePosition() == 0
				&& grid.getChildAt(0) != null && grid.getChildAt(0).getTop() >= grid.getPaddingTop());
	}
}
