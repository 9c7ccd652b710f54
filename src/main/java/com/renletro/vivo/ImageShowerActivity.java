/*
 * Shows a swipeable, full-screen gallery of images whose addresses arrive as one ';'-separated
 * "picUrl" intent extra. onCreate splits that string, builds one inflated page per entry, and
 * hands the list to a pager adapter. It also registers itself as the page listener so the
 * "n/total" counter follows each swipe. Touches that reach the activity close it, and resume and
 * pause report to the analytics service.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.adapter.AdPageViewAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

public class ImageShowerActivity extends Activity implements
		ViewPager.OnPageChangeListener {

	ImageView image;
	private ViewPager viewPager;
	private List<View> pageViews = new ArrayList<View>();
	private ImageView imageView;
	private ImageView[] imageViews;
	private TextView count_text;
	private int index;
	private String picUrl;
	private int size;

	// 显示当前图片的页码
	private int count = 1;
	private AdPageViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.viewpager_image);
		App.getInstance().addActivity(this);

		Intent intent = getIntent();
		if (intent != null) {
			picUrl = intent.getStringExtra("picUrl");
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager_ad);
		count_text = (TextView) findViewById(R.id.count_text);

		count = 1;
		// String.split drops trailing empty entries, so "a;b;" gives 2 pages while "a;;b" gives 3,
		// the middle one empty.
		size = picUrl.split(";").length;
		count_text.setText(count + "/" + size);

		pageViews = initPageView();

		initAdapter(pageViews);
	}

	// 加载ViewPager图片数据源
	private List<View> initPageView() {

		String[] data = picUrl.split(";");

		// Each entry is kept as the image view's tag; empty entries get the default drawable
		// instead of a load.
		for (String temp : data) {

			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					ViewPager.LayoutParams.WRAP_CONTENT,
					ViewPager.LayoutParams.WRAP_CONTENT);

			View view = LayoutInflater.from(this).inflate(
					R.layout.item_view_pager, null);
			view.setLayoutParams(mParams);
			ImageView image_photo = (ImageView) view
					.findViewById(R.id.image_photo);
			TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.GONE);
			image_photo.setTag(temp);
			if (!TextUtils.isEmpty(temp)) {
				UniversalImageLoadTool.disPlay(temp, image_photo);
			} else {
				image_photo.setImageResource(R.drawable.img_default);
			}
			// Appends to the pageViews field itself, so the list returned here, and later sized in
			// onPageSelected, is that same field object.
			pageViews.add(view);

		}

		return pageViews;

	}

	private void initAdapter(List<View> pageViews) {
		adapter = new AdPageViewAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the child views leave unconsumed, including the first down event, closes the
		// gallery.
		finish();
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Converts the zero-based position to a one-based page number: position 2 of 3 pages shows
		// "3/3".
		count = arg0 % pageViews.size() + 1;
		count_text.setText(count + "/" + size);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * activity暂停时统计结束
	 */
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
