/*
 * Stacks a hidden header text above a content view built by the subclass, and turns a downward
 * drag that starts while isReadyForPull holds into a refresh. onInterceptTouchEvent records the
 * down position and claims the gesture. onTouchEvent then updates the header and, on a release
 * past the threshold, sets refreshing and calls the listener. While refreshing is set no pull can
 * start, so callers must call onRefreshComplete when their reload ends.
 */
package com.renletro.vivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 简单的下拉刷新：顶部一行提示文字加上可刷新的View。在内容顶部下拉超过一定距离后松开即刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private TextView header;
	protected T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float startY;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		// A refresh needs a release five paddings (60dp) below the start; at density 2.0, pad is
		// 24px and threshold is 120px.
		threshold = pad * 5;
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, pad, 0, pad);
		header.setVisibility(GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Runs inside this constructor, before subclass field initializers, so
		// createRefreshableView may rely only on its arguments and not on subclass fields.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.generateViewId());
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容是否已在顶部，可以开始下拉
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, no gesture is claimed, so every touch reaches the content view.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward movement counts. With a slop of 16px, a move from y=100 to y=120
			// claims the gesture, provided the content is at its top.
			if (ev.getY() - startY > touchSlop && isReadyForPull()) {
				pulling = true;
			}
			break;
		}
		// Returning true makes the framework cancel the child's gesture and send the rest of it to
		// onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return false;
		}
		float dy = ev.getY() - startY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setVisibility(dy > 0 ? VISIBLE : GONE);
			header.setText(dy > threshold ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A cancel never refreshes. Only an UP past the threshold does, e.g. dy=130 against a
			// threshold of 120.
			if (dy > threshold && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				header.setText("刷新中...");
				header.setVisibility(VISIBLE);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				header.setVisibility(GONE);
			}
			return true;
		}
		return true;
	}
}
