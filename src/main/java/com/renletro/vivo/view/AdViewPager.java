package com.renletro.vivo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.vivo.IndexAdDetailsActivity;
import com.renletro.vivo.R;
import com.renletro.vivo.adapter.AdPageViewAdapter;
import com.renletro.vivo.entity.AdDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头部广告轮播，每隔几秒自动翻页，点击打开广告详情
 */
public class AdViewPager extends FrameLayout {

	private static final long INTERVAL = 4000;

	private Context context;
	private List<AdDto> list;
	private List<View> views = new ArrayList<View>();
	private ViewPager viewPager;
	private TextView txt_title;
	private TextView txt_count;
	private Handler handler = new Handler();
	private boolean attached;

	private Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			if (views.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	private AdPageViewAdapter pagerAdapter = new AdPageViewAdapter(views);

	public AdViewPager(Context context, List<AdDto> list) {
		super(context);
		this.context = context;
		this.list = list;
		LayoutInflater.from(context).inflate(R.layout.view_ad_pager, this, true);
		viewPager = (ViewPager) findViewById(R.id.ad_pager);
		txt_title = (TextView) findViewById(R.id.ad_title);
		txt_count = (TextView) findViewById(R.id.ad_count);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		notifyDataSetChanged(list);
	}

	/**
	 * 广告数据变化后重建页面（可传入同一个列表）
	 */
	public void notifyDataSetChanged(List<AdDto> list) {
		this.list = list;
		views.clear();
		for (int i = 0; i < list.size(); i++) {
			final AdDto dto = list.get(i);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(R.drawable.img_default);
			UniversalImageLoadTool.disPlay(dto.getPhoto(), image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, IndexAdDetailsActivity.class);
					intent.putExtra("id", dto.getId());
					intent.putExtra("title", dto.getTitle());
					intent.putExtra("attend", dto.getAttend());
					context.startActivity(intent);
				}
			});
			views.add(image);
		}
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0, false);
		showIndicator(0);
		restart();
	}

	private void showIndicator(int position) {
		if (views.size() == 0) {
			txt_title.setText("");
			txt_count.setText("");
			return;
		}
		txt_title.setText(list.get(position).getTitle());
		txt_count.setText((position + 1) + "/" + views.size());
	}

	private void restart() {
		handler.removeCallbacks(autoScroll);
		if (attached && views.size() > 1) {
			handler.postDelayed(autoScroll, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		handler.removeCallbacks(autoScroll);
	}
}
