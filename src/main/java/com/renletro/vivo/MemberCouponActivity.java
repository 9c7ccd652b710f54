/*
 * Lists the user's coupons in a pull-to-refresh list that has two tabs, selected by EventType (1
 * or 2), loading ten coupons per request. startTask builds the URL from page, EventType and the
 * stored uuid. Its reply fills MyCouponListAdapter, clearing it first when page is 1, and its
 * error path rolls page back. Pull gestures and tab clicks share the page and EventType fields and
 * reach startTask through onRefreshListener. Tapping a row opens ShangJiaYouHuiDetailsActivity for
 * that coupon, but only while tab 1 is active.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.MyCouponListAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.MyCouponDto;
import com.renletro.vivo.entity.MyCouponResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 会员卡优惠
 */
public class MemberCouponActivity extends Activity implements OnClickListener {

	private RequestQueue mQueue;
	LinearLayout backButton;//返回
	TextView title;
	ImageView sweepButton;// 扫码
	PullToRefreshListView pullListView;
	/**
	 * The new_event_* views form tab 1 and the event_back_* views form tab 2. The layout receives
	 * the click, the text and line change colour in initNav.
	 */
	private LinearLayout new_event_layout;
	private TextView new_event_text;
	private LinearLayout new_event_line;
	
	private LinearLayout event_back_layout;
	private TextView event_back_text;
	private LinearLayout event_back_line;
	
	/** 1代表最新 2代表最后 */
	private int EventType = 1;
	/** 初始化页数 **/
	int page = 1;
	private MyCouponListAdapter adapter;
	private ListView mListView;
	
	/**
	 * listView 刷新,加载监听方法
	 */
	private OnRefreshListener onRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// A pull from the top restarts at page 1, so the reply replaces the list. A pull from
			// the bottom asks for the next page, and that reply is appended.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {//下拉刷新
				page = 1;
				startTask(page);
			} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {//上拉加载
				page++;
				startTask(page);
			} else {
				// Any other mode, such as a refresh started from code, is treated as a fresh load
				// of page 1.
				page = 1;
				startTask(page);
			}
		}
	};
	
	/**
	 * 优惠券详情跳转
	 */
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The pull-to-refresh list counts its header row in position, so subtracting one gives
			// the adapter index.
			MyCouponDto bean = adapter.getItem(position - 1);

			Intent intent = new Intent(MemberCouponActivity.this,
					ShangJiaYouHuiDetailsActivity.class);
			intent.putExtra("id", bean.getId());
			intent.putExtra("used", "used");
			// The item must carry a coupon exchange object, otherwise getId here throws.
			intent.putExtra("usedID", bean.getCouponExchange().getId());
			startActivity(intent);
		}
	};
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_coupon);
		App.getInstance().addActivity(this);
		mQueue = App.getInstance().getRequestQueue();
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的优惠券");
		sweepButton=(ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		
		new_event_layout = (LinearLayout) findViewById(R.id.new_event_layout);
		new_event_layout.setOnClickListener(this);
		new_event_text = (TextView) findViewById(R.id.new_event_text);
		new_event_line = (LinearLayout) findViewById(R.id.new_event_line);
		
		event_back_layout = (LinearLayout) findViewById(R.id.event_back);
		event_back_layout.setOnClickListener(this);
		event_back_text = (TextView) findViewById(R.id.event_back_text);
		event_back_line = (LinearLayout) findViewById(R.id.event_back_line);

		pullListView = (PullToRefreshListView) findViewById(R.id.list_home);
		// BOTH enables pulling from either end; onRefreshListener tells the two apart through
		// getCurrentMode.
		pullListView.setMode(Mode.BOTH);
		mListView = pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(onRefreshListener);
		adapter = new MyCouponListAdapter(this);
		// A transparent selector removes the pressed highlight from rows.
		mListView.setSelector(R.color.transparent);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mItemClickListener);
		
		// Colours the tabs so that tab 1 is highlighted, matching the initial EventType of 1,
		// before any data arrives.
		initNav(EventType);

		// The first load calls startTask directly instead of going through the refresh listener,
		// so the list is not in the refreshing state when this reply arrives.
		startTask(page);
	}

	private void startTask(int mPage) {
		String url;
		
		
		// Example: page 2 on tab 1 gives MyYouHuiJuanURL +
		// "?page=2&pageSize=10&uuid=<uuid>&type=1". The page size is fixed at 10.
		url = URLUtils.MyYouHuiJuanURL + "?page=" + mPage + "&pageSize=10" + "&uuid="
		+ App.sPreferences.getUuid()+"&type="+EventType;
		
		System.out.println("优惠卷URL "+url);
		// EventType is copied at send time because the callback runs later and must compare
		// against the tab that was active when the request went out.
		final int type = EventType;
		mQueue.add(new StringRequest(Method.GET, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// A late reply for the tab left behind is dropped.
						if (type != EventType) {
							return;
						}
						// Guarded because the initial load from onCreate never enters the
						// refreshing state.
						if (pullListView.isRefreshing()) {
							pullListView.onRefreshComplete();
						}
						
						String jsonString = null;
						try {
							// Recovers the raw bytes from Volley's default ISO-8859-1 decoding and
							// decodes them as UTF-8. A failure leaves jsonString null, which Gson
							// turns into a null rsp.
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("我的优惠卷信息：  "+jsonString);
						
						Gson gson = new Gson();
						MyCouponResponse rsp = null;
						try {
							rsp = gson.fromJson(jsonString, MyCouponResponse.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// A null rsp means decoding or JSON parsing failed, so the network toast
						// is shown.
						if (rsp == null) {
							Toast.makeText(MemberCouponActivity.this, "加载失败,请检查网络!",
									Toast.LENGTH_SHORT).show();
						} else if(rsp .isSuccess()){
							List<MyCouponDto> dtosTemp = rsp .getData();
							// A null data list returns silently: no toast, and the adapter keeps
							// its rows.
							if (dtosTemp == null) {
								return;
							}
							// An empty page adds nothing and shows no message, so the rows already
							// shown stay.
							if (dtosTemp.size()!=0) {
								// This reads the shared page field rather than mPage, so a refresh
								// of page 1 replaces the rows instead of appending to them.
								if (page == 1) {
									adapter.CleanData();
								}
								adapter.addData(dtosTemp);
								adapter.notifyDataSetChanged();
							}
						}else{
							// The server rejected the request, so its own message is shown.
							Toast.makeText(MemberCouponActivity.this, rsp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (pullListView.isRefreshing()) {
							pullListView.onRefreshComplete();
						}
						// Undoes the increment from a bottom pull. Example: a pull moves page from
						// 2 to 3, the request fails, page goes back to 2, and the next pull asks
						// for 3 again. Page never drops below 1.
						if (page > 1) {
							page--;
						}
						Toast.makeText(MemberCouponActivity.this, "加载失败,请检查网络!",
								Toast.LENGTH_SHORT).show();

					}
				}));
	}
	
	
	/** 优惠活动监听 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.new_event_layout://最新活动
			//改变EventType 1代表最新 2代表最后
			EventType = 1;
			//修改头条背景颜色文字颜色
			initNav(EventType);
			//刷新listView
			page = 1;
			// Ends any refresh still running, so that setRefreshing(true) starts a new one for the
			// newly selected tab. Its listener then sends the request.
			pullListView.onRefreshComplete();
			pullListView.setRefreshing(true);
			// Tab 1 rows open coupon details; this restores the listener that tab 2 removes.
			mListView.setOnItemClickListener(mItemClickListener);
			// 清除adapter数据
			adapter.CleanData();
			break;
		case R.id.event_back:
			EventType = 2;
			//修改头条背景颜色文字颜色
			initNav(EventType);
			page = 1;
			pullListView.onRefreshComplete();
			pullListView.setRefreshing(true);
			// Tab 2 rows do not open details.
			mListView.setOnItemClickListener(null);
			//清除adapter数据
			adapter.CleanData();
			break;
		case R.id.back_button:
			this.finish();
			break;
		}

	}
	
	/**
	 * 
	 * @Description:根据传递的type(最新 , 最后),动态修改头条背景颜色文字颜色
	 * @param type 1代表最新 2代表最后
	 * 
	 */
	public void initNav(int type) {
		// 初始化	
		new_event_text.setTextColor(getResources().getColor(R.color.light_black));
		// Both tabs are reset to the inactive colours first, so exactly one is highlighted
		// afterwards. A type other than 1 or 2 leaves both inactive.
		new_event_line.setBackgroundColor(getResources().getColor(R.color.gray));
		
		event_back_text.setTextColor(getResources().getColor(R.color.light_black));
		event_back_line.setBackgroundColor(getResources().getColor(R.color.gray));
		switch (type) {
		case 1:
			new_event_text.setTextColor(getResources().getColor(R.color.light_red));
			new_event_line.setBackgroundColor(getResources().getColor(R.color.light_red));
			break;
		case 2:
			event_back_text.setTextColor(getResources().getColor(R.color.light_red));
			event_back_line.setBackgroundColor(getResources().getColor(R.color.light_red));
			break;
		}
	}
	@Override 
	public void onResume(){
		super.onResume();
		// StatService.onResume here and StatService.onPause below must stay paired for the visit
		// timing.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
}
