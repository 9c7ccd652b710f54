package com.renletro.vivo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 圆角分组列表，不滚动，高度为全部行的高度
 */
public class CornerListView extends ListView {

	public CornerListView(Context context) {
		super(context);
		init();
	}

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float d = getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * d);
		bg.setStroke((int) d, 0xffdddddd);
		setBackground(bg);
		setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
