/*
 * Lists events in two tabs, newest (EventType 0) and past (EventType 1), in a pull-to-refresh list
 * that loads ten items per page. At start the list is filled from cached JSON and then put into
 * its refreshing state; a tab switch clears the list and refreshes it. onRefreshListener turns
 * each pull into a page number and calls startTask, whose GET reply replaces or extends the
 * adapter and updates the cache. EventType and page are shared by all these steps and by the reply
 * handlers. Signed-in users can also scan a receipt barcode, which ScanCodeTask posts.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.HuoDongAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.entity.EventResponse;
import com.renletro.vivo.entity.ScanMessageDto;
import com.renletro.vivo.entity.ScanMessageResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 活动
 */
public class HouDongActivity extends Activity implements View.OnClickListener {

	private PullToRefreshListView list_event;
	private ListView mListView;
	private HuoDongAdapter adapter;
	/**
	 * Selected tab: 0 for newest events, 1 for past events; it picks the URL, the cache key and
	 * the highlighted tab.
	 */
	private int EventType = 0;
	/**
	 * One-based page of the last request; reset to 1 on a pull from the top or a tab switch, and
	 * stepped back when a later page comes back empty or fails.
	 */
	private int page = 1;

	private TextView new_event_text, event_back_text;
	private LinearLayout new_event_layout, event_back_layout, new_event_line,
			event_back_line;

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	private RequestQueue mQueue;
	/**
	 * Stores and reads reply JSON keyed per list; created in initUI before initData reads it.
	 */
	CahceDAOImpl cahceDAO = null;

	/**
	 * Request code that lets onActivityResult recognise the scanner's result.
	 */
	private static final int QRCODE_REQUEST = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hou_dong);

		App.getInstance().addActivity(this);
		System.out.println("Activity cout  :  " + App.getInstance().getCount());
		App application = (App) this.getApplication();
		mQueue = application.getRequestQueue();
		initUI();
	}

	public void initUI() {
		cahceDAO = new CahceDAOImpl(this);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("活动");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setOnClickListener(this);
		new_event_layout = (LinearLayout) findViewById(R.id.new_event_layout);
		new_event_layout.setOnClickListener(this);
		new_event_text = (TextView) findViewById(R.id.new_event_text);
		new_event_line = (LinearLayout) findViewById(R.id.new_event_line);
		event_back_layout = (LinearLayout) findViewById(R.id.event_back);
		event_back_layout.setOnClickListener(this);
		event_back_text = (TextView) findViewById(R.id.event_back_text);
		event_back_line = (LinearLayout) findViewById(R.id.event_back_line);

		list_event = (PullToRefreshListView) findViewById(R.id.list_event);
		// BOTH allows pulling down to reload and pulling up to fetch the next page.
		list_event.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = list_event.getRefreshableView();
		list_event.setOnRefreshListener(onRefreshListener);
		adapter = new HuoDongAdapter(this);
		mListView.setSelector(R.color.transparent);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mItemClickListener);
		// The tab is highlighted and the cache is shown before the first refresh.
		initNav(EventType);
		initData();
	}

	public void initData() {
		String json = null;
		Gson gson = new Gson();
		switch (EventType) {
		case 0:
			json = cahceDAO
					.queryCahceByURL(CahceConstants.NewHuoDongList);
			break;
		case 1:
			json = cahceDAO
					.queryCahceByURL(CahceConstants.HuoDongBackList);
			break;

		default:
			break;
		}

		// No request is made directly here; loading is left to the refreshing state set below,
		// which the list passes to onRefreshListener. With no cache, the list starts empty.
		if (json != null) {
			// The cache holds the JSON of the last non-empty reply for this tab, whichever page
			// that reply was for.
			EventResponse rsp = gson.fromJson(json, EventResponse.class);
			List<EventDto> dtosTemp = rsp.getDatas();
			if (dtosTemp != null && dtosTemp.size() != 0) {
				if (page == 1) {
					adapter.cleanData();
				}
				adapter.addData(dtosTemp);
				adapter.notifyDataSetChanged();
			}
			list_event.setRefreshing(true);
		} else {
			list_event.setRefreshing(true);
		}

	}

	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Any mode other than a pull from the end, including a refresh started in code,
			// reloads from page 1.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				// 刷新
				page = 1;
				startTask();
			} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				// 加载更多
				page++;
				startTask();
			} else {
				page = 1;
				startTask();
			}
		}

	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Item positions are one higher than adapter indexes because the pull-to-refresh list
			// puts a header row before the items; the first event is clicked at position 1 and
			// read from index 0.
			EventDto dto = (EventDto) adapter.getItem(position - 1);
			String dtoId = dto.getId();
			int needEnroll = dto.getNeedEnroll();
			Intent intent = new Intent(HouDongActivity.this,
					HuoDongDetailsActivity.class);
			// The details screen receives the event id and its needEnroll flag.
			intent.putExtra("id", dtoId);
			intent.putExtra("needEnroll", needEnroll);
			startActivity(intent);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_event_layout:
			// Switching tab resets to page 1 and clears the adapter; ending any current refresh
			// first lets setRefreshing start a new load for the chosen tab.
			EventType = 0;
			initNav(EventType);
			page = 1;
			list_event.onRefreshComplete();
			adapter.cleanData();
			list_event.setRefreshing(true);
			break;
		case R.id.event_back:
			EventType = 1;
			initNav(EventType);
			page = 1;
			list_event.onRefreshComplete();
			list_event.setRefreshing(true);
			adapter.cleanData();
			break;
		case R.id.back_button:
			// Leaving opens the main tab screen on its first tab rather than returning to the
			// previous screen; the hardware back key in onKeyDown does the same.
			Intent intent = new Intent(HouDongActivity.this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();
			break;
		case R.id.scan_button:
			// Scanning needs a stored uuid; without one, the login screen opens instead and no
			// scan result comes back here.
			if (App.sPreferences.getUuid() == null || TextUtils.isEmpty(App.sPreferences.getUuid())) {
				Intent intent1 = new Intent(HouDongActivity.this, LoginActivity.class);
				startActivity(intent1);
			} else {
				Intent intent2 = new Intent(HouDongActivity.this,
						CaptureActivity.class);
				startActivityForResult(intent2, QRCODE_REQUEST);
			}

			break;

		}
	}

	private void startTask() {
		String url = null;
		switch (EventType) {
		case 0:
			// Both URLs ask for ten items per page; for example, page 2 of past events appends
			// ?page=2&pageSize=10.
			url = URLUtils.NewActivityURL + "page=" + page + "&pageSize=" + 10;
			System.out.println("最新活动 ： " + url);
			break;
		case 1:
			url = URLUtils.backActivityURL + "?page=" + page + "&pageSize="
					+ 10;
			System.out.println("活动回顾 ： " + url);
			break;

		default:
			break;
		}

		// Tab at send time, copied into a final local so the reply can compare it with the tab
		// that is selected when the reply arrives.
		final int type = EventType;
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A late reply for the tab left behind is dropped.
						if (type != EventType) {
							return;
						}
						// Ends the pull animation before parsing, so the list can be used again
						// even if the reply is empty.
						if (list_event.isRefreshing()) {
							list_event.onRefreshComplete();
						}
						String jsonString = null;
						try {
							// Re-reads the Latin-1-decoded reply as UTF-8 so Chinese text displays
							// correctly.
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("活动信息：  " + jsonString);
						Gson gson = new Gson();
						EventResponse rsp = gson.fromJson(jsonString, EventResponse.class);
						// On success with items, page 1 replaces the list, later pages add to it,
						// and the raw JSON is cached under the current tab's key. If page 3 comes
						// back empty, page steps back to 2, so the next pull up asks for page 3
						// again.
						if (rsp.isSuccess()) {
							List<EventDto> dtosTemp = rsp.getDatas();
							if (dtosTemp != null && dtosTemp.size() != 0) {
								if (page == 1) {
									adapter.cleanData();
								}
								adapter.addData(dtosTemp);
								adapter.notifyDataSetChanged();

								switch (EventType) {
								case 0:
									cahceDAO.addHistoryTask(
											CahceConstants.NewHuoDongList,
											jsonString);
									break;
								case 1:
									cahceDAO.addHistoryTask(
											CahceConstants.HuoDongBackList,
											jsonString);
					
									break;
								default:
									break;
								}

							} else if (page > 1) {
								page--;
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						if (list_event.isRefreshing()) {
							list_event.onRefreshComplete();
						}
						if (page > 1) {
							page--;
						}
						System.out.println("活动error：" + response);
					}
				});
		mQueue.add(request);
	}

	// 高亮选中的标签
	public void initNav(int id) {
		// Both tabs are reset to the unselected colours first, so only the chosen one ends up red;
		// an id other than 0 or 1 leaves both unselected.
		new_event_text.setTextColor(getResources().getColor(R.color.light_black));
		new_event_line.setBackgroundColor(getResources().getColor(R.color.gray));
		event_back_text.setTextColor(getResources().getColor(R.color.light_black));
		event_back_line.setBackgroundColor(getResources().getColor(R.color.gray));

		switch (id) {
		case 0:
			new_event_text.setTextColor(getResources().getColor(R.color.light_red));
			new_event_line.setBackgroundColor(getResources().getColor(
					R.color.light_red));
			break;
		case 1:
			event_back_text.setTextColor(getResources().getColor(R.color.light_red));
			event_back_line.setBackgroundColor(getResources().getColor(
					R.color.light_red));
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case QRCODE_REQUEST:
			if (resultCode == RESULT_OK) {
				// Only a non-empty result of exactly 21 digits is posted. Twenty digits, or 21
				// characters that include a letter, show the invalid-receipt dialog; an empty or
				// cancelled scan does nothing.
				String result = data.getStringExtra("result");
				System.out.println("二维码的结果：  " + result);
				if (!TextUtils.isEmpty(result)) {
					if (result.length() == 21) {
						if (isNumber(result)) {
							ScanCodeTask(result);
						} else {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);

							builder.setTitle("错误");

							builder.setPositiveButton("确定", null);

							builder.setIcon(android.R.drawable.ic_dialog_info);

							builder.setMessage("无效小票条码");

							builder.show();
						}

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);

						builder.setTitle("错误");

						builder.setPositiveButton("确定", null);

						builder.setIcon(android.R.drawable.ic_dialog_info);

						builder.setMessage("无效小票条码");

						builder.show();
					}

				}

			}
			break;

		}
	}

	public void ScanCodeTask(String codes) {
		HashMap<String, String> map = new HashMap<>();
		// The scanned digits are sent as codes, together with the stored uuid.
		map.put("codes", codes);
		map.put("uuid", App.sPreferences.getUuid());
		MyPostResquest request = new MyPostResquest(Request.Method.POST,
				URLUtils.ScanTipsURL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("扫描小票信息：  " + jsonString);
						Gson gson = new Gson();
						ScanMessageResponse rsp1 = gson.fromJson(jsonString, ScanMessageResponse.class);
						if (rsp1.isSuccess()) {

							ScanMessageDto dto=rsp1.getData();
							// A successful reply without data shows no dialog.
							if(dto!=null){
								String mString=dto.getMsg();
								// The server message uses <br> breaks, which become newlines for
								// the dialog; "a<br>b" turns into "a", newline, "b", newline.
								String temp[]=mString.split("<br>");
								String message="";
								for(int j=0;j<temp.length;j++){
									message+=temp[j]+"\n";
								}
								AlertDialog.Builder builder = new AlertDialog.Builder(
										HouDongActivity.this);

								builder.setTitle("成功信息");

								builder.setPositiveButton("确定", null);

								builder.setIcon(android.R.drawable.ic_dialog_info);

								builder.setMessage(message);

								builder.show();
								
							}
						
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									HouDongActivity.this);

							builder.setTitle("错误信息");

							builder.setPositiveButton("确定", null);

							builder.setIcon(android.R.drawable.ic_dialog_info);

							builder.setMessage(rsp1.getMessage());

							builder.show();
				
				           }

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						// Network errors are only logged; the user sees no dialog.
						System.out.println("扫描小票    error   ：  " + response);
					}
				}, map);
		mQueue.add(request);
	}

	/**
	 * Returns true when the whole string is digits; the anchors make find test all of it. Because
	 * * also matches nothing, an empty string returns true, which the caller avoids by checking
	 * the length first.
	 */
	public static boolean isNumber(String str) {
		Pattern p = Pattern.compile("^[0-9]*$");
		Matcher m = p.matcher(str);
		return m.find();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Handles back by opening the main tab screen on its first tab and closing this one;
		// returning true stops the default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to StatService analytics; onPause makes the matching call.
        StatService.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
