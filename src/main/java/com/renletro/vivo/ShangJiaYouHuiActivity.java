/*
 * Shows a paged, filterable list of merchant offers and lets a logged-in user scan a receipt code.
 * On creation it fills the list from a cached response, then requests page 1. Pull gestures and
 * the three dropdown filters reset or advance the shared page counter and call GetData, whose
 * listeners either replace or append rows. The coupon type, shop category and sort choices live in
 * fields that GetData reads when building its URL and that the popups read to mark the current
 * row. A scanned 21-digit code is posted with the user's uuid, and the server's reply is shown in
 * a dialog.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.CategryListAdapter;
import com.renletro.vivo.adapter.CouponAdapter;
import com.renletro.vivo.adapter.ShopTypeAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.entity.CatFlagDto;
import com.renletro.vivo.entity.CatFlagResponse;
import com.renletro.vivo.entity.CouponDto;
import com.renletro.vivo.entity.CouponResponse;
import com.renletro.vivo.entity.ScanMessageDto;
import com.renletro.vivo.entity.ScanMessageResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家优惠.
 */
public class ShangJiaYouHuiActivity extends Activity implements View.OnClickListener {

	// Views
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton; // 扫一扫
	private ImageView img_coupontype, img_sorttype, img_shoptype;
	private TextView tv_coupontype, tv_sorttype, tv_shoptype;
	private LinearLayout ll_coupontype, ll_sorttype, ll_shoptype;
	private PullToRefreshListView list_coupon;
	private ListView mListView;
	private CouponAdapter adapter;
	private ShopTypeAdapter typeAdapter;
	/**
	 * Holds whichever of the three filter popups was built last; the header clicks in onClick test
	 * it to decide between closing and opening.
	 */
	private PopupWindow popupWindow; // 弹窗
	private View popupWindowView; // popwindow Layout
	
	/**
	 * Anchor view for all three popups, which appear just below it.
	 */
	private View select_layout;
	/**
	 * The current page number; each instance starts at page 1.
	 */
	private int page = 1;
	
	/**
	 * Shared Volley queue taken from App; every request here goes through it, and Volley delivers
	 * the listeners on the main thread, so they touch views directly.
	 */
	private RequestQueue mQueue; 
	
	/**
	 * Request code passed to startActivityForResult for the scanner and matched again in
	 * onActivityResult.
	 */
	private final static int QRCODE_REQUEST = 0;

	/**
	 * Row labels for the coupon-type popup, in the same order as the switch in
	 * showCouponPopupWindow.
	 */
	private String[] couponTitles = { "所有优惠", "优惠券", "代金券", "礼品券", "促销活动" };
	private String[] sortTitles = { "默认排序", "最新", "最热" };

	/**
	 * Sent as the couponType query parameter: "all", or "0" to "3" for popup rows 1 to 4.
	 */
	private String CouponType = "all"; // 优惠券  类型
	/**
	 * Row last chosen in the coupon-type popup; picking the same row again does not reload.
	 */
	private int CouponIndex = 0;
	/**
	 * Category rows for the shop popup; index 0 is always the local all-categories entry, so
	 * server category i sits at index i + 1.
	 */
	private List<CatFlagDto> typeList = new ArrayList<CatFlagDto>();
	
	/**
	 * Row last chosen in the shop popup, passed to ShopTypeAdapter so it can mark that row.
	 */
	private int ShopIndex = 0;
	/**
	 * Sent as the shopCat query parameter: "all" or the id of the chosen category.
	 */
	private String shopType = "all";  //商家分类类型
	private String shopName = null;
	private CatFlagDto catFlag = new CatFlagDto();
	/**
	 * Row last chosen in the sort popup; sorting happens locally and sends no request.
	 */
	private int SortIndex = 0;

	/**
	 * Local store for the last list response, created in initUI before initData reads it.
	 */
	CahceDAOImpl cahceDAO = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform rejects window features requested after
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
		setContentView(R.layout.activity_merchant_discount);
		
		App.getInstance().addActivity(this);
		System.out.println("Activity cout  :  " + App.getInstance().getCount());
		
		mQueue = App.getInstance().getRequestQueue();

		initUI();
	}

	/**
	 * Binds views and listeners, then starts the category request and the first list load.
	 * cahceDAO is created first because initData reads from it.
	 */
	public void initUI() {
		cahceDAO = new CahceDAOImpl(this);
		
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.title);
		title.setText("商家优惠");
		
		sweepButton = (ImageView) findViewById(R.id.scan_button);// 扫一扫
		sweepButton.setOnClickListener(this);
		
		tv_coupontype = (TextView) findViewById(R.id.tv_coupontype);
		tv_sorttype = (TextView) findViewById(R.id.tv_sorttype);
		tv_shoptype = (TextView) findViewById(R.id.tv_shoptype);

		img_coupontype = (ImageView) findViewById(R.id.img_couponarrow);
		img_sorttype = (ImageView) findViewById(R.id.img_sortarrow);
		img_shoptype = (ImageView) findViewById(R.id.img_shoparrow);

		ll_coupontype = (LinearLayout) findViewById(R.id.ll_coupontype);
		ll_sorttype = (LinearLayout) findViewById(R.id.ll_sorttype);
		ll_shoptype = (LinearLayout) findViewById(R.id.ll_shoptype);

		ll_coupontype.setOnClickListener(this);
		ll_sorttype.setOnClickListener(this);
		ll_shoptype.setOnClickListener(this);

		list_coupon = (PullToRefreshListView) findViewById(R.id.list_coupon);// 商家优惠列表
		// BOTH lets the user pull down to reload page 1 and pull up to load the next page;
		// onRefreshListener tells the two apart.
		list_coupon.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉下拉模式
		mListView = list_coupon.getRefreshableView();
		list_coupon.setOnRefreshListener(onRefreshListener); // 刷新不同数据

		adapter = new CouponAdapter(this);
		mListView.setSelector(R.color.transparent);

		select_layout = findViewById(R.id.select_layout); // 用于popwindow显示位置

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mItemClickListener); // Listview的点击事件
		
		// The placeholder is added before the category request answers, so the shop popup can open
		// with one row even if that request is slow or fails.
		CatFlagDto all = new CatFlagDto();
		all.setId(null);
		all.setIconPath(null);
		all.setName("全部分类");
		typeList.add(all);
		
		initShangHuTypeData("all");
		
		// Runs after the adapter is attached, so cached rows can be shown at once.
		initData();
	}
	
	/**
	 * Shows the cached list response if there is one, then requests page 1 in both branches. A
	 * successful page-1 reply clears the adapter first, so the cached rows are replaced rather
	 * than duplicated.
	 */
	public void initData(){
		
		String cachedata = cahceDAO.queryCahceByURL(CahceConstants.MerchantDiscountList); 
		
		Gson gson = new Gson(); 
		CouponResponse rsp = null;	
		
		if(cachedata != null){	  
			rsp = gson.fromJson(cachedata, CouponResponse.class);  
			
			List<CouponDto> dtosTemp = rsp.getDatas();
			
			if(dtosTemp != null && dtosTemp.size() != 0){		
				adapter.addData(dtosTemp);		
				adapter.notifyDataSetChanged();		
			}
			GetData();
		}else{
		  GetData();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns to MainTabActivity on tab 0 and closes this screen, the same path the back key
		// takes in onKeyDown.
		case R.id.back_button: {
			Intent intent = new Intent(ShangJiaYouHuiActivity.this,
					MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			this.finish(); // 结束
		}
			break;

		// If any popup is open, the click only closes it; otherwise it opens the coupon-type
		// popup. The other two headers follow the same pattern.
		case R.id.ll_coupontype: // 优惠类型 下拉
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				img_coupontype.setImageResource(R.drawable.select_down);
				return;
			} else {
				showCouponPopupWindow();
			}
			break;

		case R.id.ll_sorttype: // 排序 下拉
			if (popupWindow != null && popupWindow.isShowing()) {
				img_sorttype.setImageResource(R.drawable.select_down);
				popupWindow.dismiss();
				return;
			} else {
				showSortPopupWindow();
			}
			break;

		case R.id.ll_shoptype: // 商家分类 下拉
			if (popupWindow != null && popupWindow.isShowing()) {
				img_shoptype.setImageResource(R.drawable.select_down);
				popupWindow.dismiss();
				return;
			} else {
				showPopupWindow();
			}

			break;

		// Login is judged only by a non-empty stored uuid. Without one the user is sent to
		// LoginActivity and the scanner is not opened.
		case R.id.scan_button: {
			
			//判断是否已经登录  
			//uuid来判断
			if(App.sPreferences.getUuid() != null && ! TextUtils.isEmpty(App.sPreferences.getUuid())){
				Intent intent = new Intent(ShangJiaYouHuiActivity.this, CaptureActivity.class);
				// 注意，回调是 onActivityResult()
				startActivityForResult(intent, QRCODE_REQUEST);
				
			}else{
				Intent intent = new Intent(ShangJiaYouHuiActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
			break;
		default:
			break;

		}
	}
	
	/**
	 * Requests one page of offers for the current filters and page. With CouponType "1", shopType
	 * "all" and page 2, the query ends in couponType=1&shopCat=all&page=2&pageSize=10. Callers set
	 * page before calling; this method changes it only to roll it back.
	 */
	public void GetData() {
		
		String CouponURL = URLUtils.ShangJiaYouHuiURL + 
				"couponType=" + CouponType +						
				"&shopCat=" + shopType +
				"&page=" + page +
				"&pageSize=10";

		System.out.println("商家优惠 ： " + CouponURL);
		
		StringRequest shangJiaYouHui = new StringRequest(StringRequest.Method.GET, CouponURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// Stops the pull indicator whether or not the reply holds data.
						if (list_coupon.isRefreshing()) {
							list_coupon.onRefreshComplete();
						}

						String jsonString = null;
						// Volley's StringRequest decodes the body as ISO-8859-1 when the response
						// names no charset; turning it back into those bytes and decoding them as
						// UTF-8 recovers the server's UTF-8 text.
						try {
							jsonString = new String(response
									.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						System.out.println("商家优惠： " + jsonString);

						Gson gson = new Gson();
						CouponResponse rsp = gson.fromJson(jsonString,
								CouponResponse.class);

						if (rsp.isSuccess()) {
							List<CouponDto> dtosTemp = rsp.getDatas();
							// An empty page after a pull-up undoes the page++ from
							// onRefreshListener, so the next pull-up asks for the same page again;
							// page 1 stays at 1.
							if (dtosTemp == null || dtosTemp.size() == 0) {
								if (page > 1) {
									page--;
								}
								return;
							}

							// Page 1 replaces the list, which also covers cached rows shown by
							// initData; later pages are appended.
							if (page == 1) {
								adapter.cleanData();
							}
							
							// Every non-empty successful page is written under this key, not only
							// page 1, and initData reads it back from the same key.
							cahceDAO.addHistoryTask(CahceConstants.MerchantDiscountList, jsonString);
							
							adapter.addData(dtosTemp);
							adapter.notifyDataSetChanged();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						
						if (list_coupon.isRefreshing()) {
							list_coupon.onRefreshComplete();
						}
						// A failed request rolls back a page advance, just as in the empty-page
						// case.
						if (page > 1) {
							page--;
						}

						System.out.println("优惠    error：" + response);
					}
				});

		mQueue.add(shangJiaYouHui);

	}
	
	/**
	 * 下拉刷新.
	 */
	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Pull from the top clears the rows and reloads page 1. Pull from the bottom advances
			// page and fetches it. Any other mode is handled like a pull from the top.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				System.out.println("********下拉刷新********");
				adapter.cleanData();
				page = 1;
				GetData();
			} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				System.out.println("********上拉刷新********");
				page++;
				GetData();
			} else {
				System.out.println("********其他下拉刷新********");
				adapter.cleanData();
				page = 1;
				GetData();
			}
		}
	};
	
	/**
	 * 条目点击事件.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position is shifted by one for the header row that the pull-to-refresh list
			// keeps above the data rows.
			CouponDto bean = (CouponDto) adapter.getItem(position - 1);
			Intent intent = new Intent(ShangJiaYouHuiActivity.this,
					ShangJiaYouHuiDetailsActivity.class);
			intent.putExtra("id", Integer.valueOf(bean.getId()));
			intent.putExtra("couponType", bean.getCouponType());
			startActivity(intent);
		}
	};
	
	/**
	 * Builds a fresh popup on each open and stores it in the shared popupWindow field; the current
	 * choice is marked from CouponIndex.
	 */
	private void showCouponPopupWindow() {
		// 加载popupWindow的布局文件
		popupWindowView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popwindow_shop_select, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// With a background drawable set, the focusable popup closes on a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView typelistview = (ListView) popupWindowView
				.findViewById(R.id.typelistview);

		typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				popupWindow.dismiss();
				img_coupontype.setImageResource(R.drawable.select_down);

				// Only a new type reloads. Its fields are updated, page is reset to 1 and the rows
				// are cleared. setRefreshing then shows the indicator; the request itself is not
				// made here but expected from onRefreshListener once that refresh starts.
				if (position != CouponIndex) {
					CouponIndex = position;
					switch (position) {
					case 0: // 全部优惠
						CouponType = "all";
						tv_coupontype.setText("所有优惠");
						break;
					case 1: // 优惠券
						// Popup rows 1 to 4 send coupon types "0" to "3", one less than the row
						// index; picking the row at index 2 sends couponType=1.
						CouponType = "0";
						tv_coupontype.setText("优惠券");

						break;
					case 2: // 代金券
						CouponType = "1";
						tv_coupontype.setText("代金券");

						break;
					case 3: // 礼品卷
						CouponType = "2";
						tv_coupontype.setText("礼品券");

						break;
					case 4: // 促销活动
						CouponType = "3";
						tv_coupontype.setText("促销活动");

						break;

					default:
						break;
					}
					// Ends any refresh in progress, so the setRefreshing call below starts a new
					// one.
					list_coupon.onRefreshComplete();
					page = 1; //重置page 为 1
					adapter.cleanData(); // 清空数据
					list_coupon.setRefreshing(true);

				}
			}
		});

		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();
		map.put("text", "所有优惠");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "优惠券");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "代金券");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "礼品券");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "促销活动");
		listData.add(map);

		// CategryListAdapter draws couponTitles; setPosition marks the current choice.
		CategryListAdapter type1Adapter = new CategryListAdapter(
				ShangJiaYouHuiActivity.this, couponTitles);
		type1Adapter.setPosition(CouponIndex);
		typelistview.setAdapter(type1Adapter);

		popupWindow.showAsDropDown(select_layout); // 出现在下方

		img_coupontype.setImageResource(R.drawable.select_up);

	}

	/**
	 * Sort popup. Unlike the other two, a choice reorders the rows already held and sends no
	 * request.
	 */
	private void showSortPopupWindow() {
		// 加载popupWindow的布局文件
		popupWindowView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popwindow_shop_select, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView typelistview = (ListView) popupWindowView
				.findViewById(R.id.typelistview);

		typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				popupWindow.dismiss();
				img_sorttype.setImageResource(R.drawable.select_down);

				// Row 0 applies no comparator, so the rows keep their present order; rows 1 and 2
				// sort the list returned by getAllData in place before the redraw.
				if (1 == position) { // 最新
					Comparator comp = new SortTimeComparator();
					Collections.sort(adapter.getAllData(), comp);

				} else if (2 == position) { // 最热
					Comparator comp = new SortNumComparator();
					Collections.sort(adapter.getAllData(), comp);
				}
				SortIndex = position;
				adapter.notifyDataSetChanged();

				// The header label is copied from the tapped row's text view rather than taken
				// from sortTitles.
				TextView text = (TextView) view.findViewById(R.id.tv_text);
				tv_sorttype.setText(text.getText());
			}
		});

		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();
		map.put("text", "默认排序");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "最新");
		listData.add(map);

		map = new HashMap<String, String>();
		map.put("text", "最热");
		listData.add(map);

		CategryListAdapter type1Adapter = new CategryListAdapter(
				ShangJiaYouHuiActivity.this, sortTitles);
		type1Adapter.setPosition(SortIndex);
		typelistview.setAdapter(type1Adapter);

		popupWindow.showAsDropDown(select_layout); // 出现在下方

		img_sorttype.setImageResource(R.drawable.select_up);

	}

	/**
	 * Shop-category popup backed by typeList, which initShangHuTypeData may refill after the popup
	 * has first been opened.
	 */
	private void showPopupWindow() {
		// 加载popupWindow的布局文件
		popupWindowView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popwindow_shop_select, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView typelistview = (ListView) popupWindowView
				.findViewById(R.id.typelistview);

		typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				popupWindow.dismiss();
				img_shoptype.setImageResource(R.drawable.select_down);

				// Row 0 is the local all-categories entry, so it maps to shopCat "all" instead of
				// its null id; every other row sends its category's id.
				if (position == 0) {  //全部分类
					catFlag = null;
					shopType = "all";
					
					shopName = "全部商户";
				} else {
					catFlag = typeList.get(position);
					shopType = catFlag.getId();
					shopName = catFlag.getName();
				}

				// Same reload path as the coupon popup: only a new row clears the list, resets
				// page to 1 and starts a refresh.
				if (ShopIndex != position) {
					ShopIndex = position;
	
					adapter.cleanData(); // 清空数据
					
					tv_shoptype.setText(shopName);
					list_coupon.onRefreshComplete();
					page = 1; //重置page 为 1
					list_coupon.setRefreshing(true);
				}
			}
		});

		
		typeAdapter = new ShopTypeAdapter(
				ShangJiaYouHuiActivity.this, typeList, ShopIndex);

		typelistview.setAdapter(typeAdapter);

		popupWindow.showAsDropDown(select_layout); // 出现在下方

		img_shoptype.setImageResource(R.drawable.select_up);

	}
	
	/**
	 * Fetches the shop categories for the given type and rebuilds typeList, keeping the local
	 * all-categories entry at index 0.
	 */
	public void initShangHuTypeData(String type) {

		StringRequest shopTypeRequest = new StringRequest(
				StringRequest.Method.GET, (URLUtils.ShangJiaTypeURL + type),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String jsonString = null;
						try {
							jsonString = new String(response
									.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						System.out.println("商户分类： " + jsonString);

						Gson gson = new Gson();
						CatFlagResponse rsp1 = gson.fromJson(jsonString,
								CatFlagResponse.class);

						// The list changes only on success, so a failed or unsuccessful reply
						// leaves the previous categories, and always at least the placeholder.
						if (rsp1.isSuccess()) {
							typeList.clear();
							
							CatFlagDto all = new CatFlagDto();
							all.setId(null);
							all.setIconPath(null);
							all.setName("全部分类");
							typeList.add(all);
							
							typeList.addAll(rsp1.getData());
							
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {

						System.out.println("商户分类    error：" + response);
					}
				});

		mQueue.add(shopTypeRequest);

	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case QRCODE_REQUEST:
                // Only a successful scan with a non-empty result is checked; a cancelled scan does
                // nothing.
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    System.out.println("二维码的结果：  " + result);
                    if(! TextUtils.isEmpty(result)){
                    	
                    	// A receipt code must be exactly 21 characters and all digits. For
                    	// example, 123456789012345678901 passes, while a 20-digit code or one with
                    	// a letter shows the same error dialog and sends nothing.
                    	if(result.length() != 21) {
                    		AlertDialog.Builder builder1 = new AlertDialog.Builder(ShangJiaYouHuiActivity.this);  
                            builder1.setTitle("错误");
                            builder1.setPositiveButton("确定", null);
                          	builder1.setIcon(android.R.drawable.ic_dialog_info);  
                          	builder1.setMessage("无效小票条码");  
                        	builder1.show();  
                    		
                    		return;
                    	}
                    	
                    	boolean isNUm = isNumber(result);
                    	if(! isNUm){
                    		AlertDialog.Builder builder1 = new AlertDialog.Builder(ShangJiaYouHuiActivity.this);  
                            builder1.setTitle("错误");
                            builder1.setPositiveButton("确定", null);
                          	builder1.setIcon(android.R.drawable.ic_dialog_info);  
                          	builder1.setMessage("无效小票条码");  
                        	builder1.show();  
                    		
                    		return;
                    	}
                    	                    	
                    	//扫描成功
                    	ScanCodeTask(result);
                    	
                    }
                }											
                break;
            default:
                break;
        }
	}
	
	/**
	 * Posts the scanned code and the stored uuid to the scan endpoint as a map handed to
	 * MyPostResquest, then shows the server's answer in a dialog.
	 */
	public void ScanCodeTask(String result){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("codes", result);	
		map.put("uuid",App.sPreferences.getUuid());
		
		MyPostResquest resquest = new MyPostResquest(StringRequest.Method.POST, URLUtils.ScanTipsURL, 
			       new Response.Listener<String>() {
			           @Override
			           public void onResponse(String response) {
				           	   
				        	    String jsonString = null;
								try {
									jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								
								System.out.println("扫描小票信息：  "+jsonString);
								
								Gson gson = new Gson();
								ScanMessageResponse rsp = gson.fromJson(jsonString, ScanMessageResponse.class);
								
								if(rsp.isSuccess()){
							
									ScanMessageDto dto = rsp.getData();
									if(dto != null){
										// The server marks line breaks with <br>; they are rebuilt
										// as newlines for the dialog, so "A<br>B" becomes
										// "A\nB\n".
										String []messages = dto.getMsg().split("<br>");
										String message = "";
										for(int i=0;i<messages.length;i++){
											message = message + messages[i] + "\n";
										}
										AlertDialog.Builder builder1 = new AlertDialog.Builder(ShangJiaYouHuiActivity.this);  
							           	builder1.setTitle("成功信息");
							           	builder1.setPositiveButton("确定", null);
							          	builder1.setIcon(android.R.drawable.ic_dialog_info);  
							          	builder1.setMessage(message);  
							        	builder1.show();  
									}
								}else{
									AlertDialog.Builder builder1 = new AlertDialog.Builder(ShangJiaYouHuiActivity.this);  
						           	builder1.setTitle("错误信息");
						           	builder1.setPositiveButton("确定", null);
						          	builder1.setIcon(android.R.drawable.ic_dialog_info);  
						          	builder1.setMessage(rsp.getMessage());  
						        	builder1.show();  
								}
			           }
			       }, new Response.ErrorListener() {
			           // Network errors are only logged; the user sees no dialog.
			           @Override
			           public void onErrorResponse(VolleyError error) {
			        	    
			        	   	System.out.println("扫描小票    error   ："  + error);
			           }
			       }, map);
			mQueue.add(resquest);
	}
	
	/**
	 * True when the whole string is digits: the anchors make find test the entire string. The *
	 * also lets an empty string match, which the caller rules out first through its emptiness and
	 * length checks.
	 */
	public static boolean isNumber(String str)  
	{   
	    Pattern pattern = Pattern.compile("^[0-9]*$");   
	    Matcher matcher = pattern.matcher(str);   
	    return matcher.find();   
	} 

	/**
	 * The back key goes to MainTabActivity tab 0, like the back button, and consumes the event;
	 * other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(ShangJiaYouHuiActivity.this,
					MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			this.finish(); // 结束
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Orders offers by received count, highest first. Counts 5, null and 12 sort as 12, 5, null. A
	 * count that is neither null, "null" nor numeric makes Integer.valueOf throw.
	 */
	private class SortNumComparator implements Comparator {

		@Override
		public int compare(Object item1, Object item2) {
			CouponDto left = (CouponDto) item1;
			CouponDto right = (CouponDto) item2;

			return count(right) - count(left);
		}

		// A null or "null" count (rows without the count line) sorts as none taken.
		private int count(CouponDto dto) {
			String n = dto.getReceivedNum();
			return n == null || n.trim().equals("null") ? 0 : Integer.valueOf(n.trim());
		}

	}

	private class SortTimeComparator implements Comparator {

		@Override
		public int compare(Object item1, Object item2) {
			CouponDto left = (CouponDto) item1;
			CouponDto right = (CouponDto) item2;
			// The operands are swapped so the larger start date sorts first, for the sort popup's
			// row at index 1.
			return right.getStartDate().compareTo(left.getStartDate());

		}

	}
	
	/**
	 * Reports this screen's start and end to the StatService analytics library; the onResume and
	 * onPause calls are paired.
	 */
	@Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	
}
