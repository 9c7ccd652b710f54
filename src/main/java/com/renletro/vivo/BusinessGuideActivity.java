/*
 * Shows the mall's shops grouped by floor, with a left category list that filters the right
 * sticky-header list, a shop-name search and a receipt scanner. Data arrives as a list of
 * categories, each holding floors that hold shops. initData first renders the copy cached in the
 * local database, then startTask fetches the list again, caches it and re-renders. childTitle
 * keeps the categories keyed by their index as a string, and GetAllShop, CategoryOrderByFloor and
 * orderShopList each rebuild floorArrays and return one shop list per entry of it, which the right
 * adapter receives as a pair. Scanning needs a stored uuid and posts a checked 21-character
 * numeric code with it.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.adapter.ShopGuideLeftTitleAdapter;
import com.renletro.vivo.adapter.ShopGuideRightAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.entity.BsGuideBean;
import com.renletro.vivo.entity.BsGuideCategoryBean;
import com.renletro.vivo.entity.BsGuideFloorBean;
import com.renletro.vivo.entity.BsGuideShop;
import com.renletro.vivo.entity.ScanMessageDto;
import com.renletro.vivo.entity.ScanMessageResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.listview.StickyListHeadersListView;
import com.renletro.vivo.request.MyPostResquest;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商家指南activity
 */
public class BusinessGuideActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout backButton;
	TextView title;
	// 商家指南列表左边的分类名称Listview
	ListView LeftCategoryListView;
	// 商家指南列表右边每个分类的内容Listview
	private StickyListHeadersListView stickyList;
	// 左边ListView的Adapter
	ShopGuideLeftTitleAdapter titleAdapter;
	// 右边ListView的Adapter
	private ShopGuideRightAdapter contentAdapter;
	// 扫描图标
	ImageView sweepButton;
	// 网络请求队列
	private RequestQueue mQueue;
	// 数据库缓存
	CahceDAOImpl cahceDAO = null;
	// 商家指南分类名称List
	private List<String> LeftCategoryTitleList = new ArrayList<String>();
	// 每个商家类别下面所有的子类
	private HashMap<String, BsGuideCategoryBean> childTitle = new HashMap<String, BsGuideCategoryBean>();
	// 左边分类名的布局
	private LinearLayout leftListViewLinear;
	// 显示/隐藏左边分类的按钮
	private ImageView showTitleButton;
	// 顶部搜索框
	private EditText editText;
	// 系统输入法
	InputMethodManager imm;
	// 每个界面的数据集合
	private List<List<BsGuideShop>> dataList = null;
	/**
	 * Floor names in the order the right list shows them; entry x labels dataList.get(x).
	 * GetAllFloor and orderShopList overwrite it, so it must be rebuilt from the same source as
	 * dataList before both are handed to the adapter together.
	 */
	private String[] floorArrays;
	// 内容区域
	private RelativeLayout guideBody;
	// 显示左边的动画
	private Animation left_in;
	// 隐藏左边的动画
	private Animation left_out;

	// 上次选中的分类位置
	private int last_item = -1;
	// 上次点击的View
	private RelativeLayout oldView;

	// 扫描小票标识
	private static final int QRCODE_REQUEST = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why the no-title request
		// sits between super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_business_guide);
		// 系统输入法管理器
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		App.getInstance().addActivity(this);
		System.out.println("Activity cout  :  " + App.getInstance().getCount());
		// The app's one queue serves the list load, the search and the receipt scan.
		mQueue = App.getInstance().getRequestQueue();
		// initUI wires the views and ends by calling initData, so the first render and the first
		// network request both start from here.
		initUI();

	}

	/**
	 * Finds and wires every view, sets up the search and category-click listeners, and attaches
	 * both adapters before initData runs, because initData and the request callbacks write
	 * straight into those adapters.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void initUI() {
		// The DAO is created first because initData, called at the end of this method, reads the
		// cached list through it.
		cahceDAO = new CahceDAOImpl(this);

		// 商家指南标题返回按钮
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		// 商家指南标题：商家指南
		title = (TextView) findViewById(R.id.title);
		title.setText("商家指南");
		// 二维码扫描按钮
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setOnClickListener(this);

		// 显示/隐藏左边分类的按钮
		showTitleButton = (ImageView) findViewById(R.id.show_title);
		showTitleButton.setOnClickListener(this);

		guideBody = (RelativeLayout) findViewById(R.id.guide_body);
		// 搜索框输入商家名称
		editText = (EditText) findViewById(R.id.search_content);

		// 搜索框监听
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The IME send action comes with a null event, and a hardware Enter comes as a key
				// down and a key up event, so both are checked and Enter is taken on key down only.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Hides the keyboard, shows a progress dialog that the search callbacks close,
					// and searches with the trimmed text; an empty box still sends a request with
					// an empty shopName.
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					showDialog("搜索中，请稍候...");
					SearchShop(editText.getText().toString().trim());
				}

				// Returning false leaves the action unconsumed, so the EditText's default handling
				// still runs after the search starts.
				return false;
			}

		});

		// 左边分类的布局
		leftListViewLinear = (LinearLayout) findViewById(R.id.left_linear);
		// 商家分类左侧的ListView
		LeftCategoryListView = (ListView) findViewById(R.id.guide_title);
		LeftCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RelativeLayout item = (RelativeLayout) view;

				// The tapped row turns white and the row stored from the previous tap goes back to
				// light gray; tapping the same row again skips the reset, and the -1 start value
				// means the first tap has no previous row to reset.
				item.setBackgroundResource(R.color.white);
				if (last_item != -1 && last_item != position)
					oldView.setBackgroundColor(Color.rgb(245, 245, 245));

				oldView = item;
				last_item = position;
				// Row 0 shows every shop; row n shows the category stored under key n-1 in
				// childTitle, so tapping row 3 loads childTitle.get("2"), the third category of
				// the response. Each branch rebuilds floorArrays inside its builder call before
				// addData reads it.
				if (position == 0) {

					dataList = GetAllShop();
					contentAdapter.cleanData();
					contentAdapter.addData(dataList, floorArrays);
					contentAdapter.notifyDataSetChanged();
				} else {
					BsGuideCategoryBean categoryBean = childTitle.get(""
							+ (position - 1));
					dataList = CategoryOrderByFloor(categoryBean);
					contentAdapter.cleanData();
					contentAdapter.addData(dataList, floorArrays);
					contentAdapter.notifyDataSetChanged();
				}

			}
		});

		titleAdapter = new ShopGuideLeftTitleAdapter(this);
		LeftCategoryListView.setAdapter(titleAdapter);

		// 商家指南右侧内容区
		stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		contentAdapter = new ShopGuideRightAdapter(this);
		stickyList.setAdapter(contentAdapter);

		initData();
	}

	/**
	 * 初始化界面数据
	 */
	public void initData() {
		// 从数据库取数据
		String cachedJson = cahceDAO.queryCahceByURL(CahceConstants.BusinessGuide);
		System.out.println("商家指南缓存数据： " + cachedJson);
		Gson gson = new Gson();
		if (cachedJson != null) {
			BsGuideBean rsp = gson.fromJson(cachedJson, BsGuideBean.class);

			if (rsp.getData() != null && rsp.getData().size() != 0) {
				// Both collections are cleared and refilled together so that index i in
				// LeftCategoryTitleList and key "i" in childTitle always name the same category.
				if (LeftCategoryTitleList.size() != 0) {
					LeftCategoryTitleList.clear();
					childTitle.clear();
				}
				for (int i = 0; i < rsp.getData().size(); i++) {

					LeftCategoryTitleList.add(rsp.getData().get(i)
							.getCategory());
					childTitle.put(i + "", rsp.getData().get(i));
				}
				titleAdapter.cleanData();
				titleAdapter.addData(LeftCategoryTitleList);
				titleAdapter.notifyDataSetChanged();

				// 处理右侧数据源，按楼层排列
				dataList = GetAllShop();

				contentAdapter.cleanData();
				contentAdapter.addData(dataList, floorArrays);
				contentAdapter.notifyDataSetChanged();
			}

			startTask();
		} else {
			// With no cache the body stays hidden behind a loading dialog; only a successful
			// non-empty response in startTask makes it visible again, so it stays hidden if the
			// request fails or returns no categories.
			guideBody.setVisibility(View.INVISIBLE);
			showDialog("加载中，请稍候...");
			startTask();
		}

	}

	/**
	 * 网络请求数据
	 */
	private void startTask() {
		// Fetches the full category list; on code 200 with data it caches the JSON under the
		// BusinessGuide key, rebuilds the left titles and childTitle, and redraws the right list
		// with every shop. A 200 with no data only shows a toast and leaves the current screen as
		// it was.
		StringRequest request = new StringRequest(Request.Method.GET,
				URLUtils.ShopList, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						closeDialog();
						String jsonString = null;
						// Volley's StringRequest decodes a body as ISO-8859-1 when the response
						// names no charset; encoding back to ISO-8859-1 restores the original
						// bytes one for one, which are then read as UTF-8.
						try {
							/**
							 * 返回值解码成UTF-8 字符
							 */
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("商家指南数据信息： " + "URL :   "
								+ URLUtils.ShopList + "  result  :   "
								+ jsonString);
						Gson gson = new Gson();
						BsGuideBean rsp = gson.fromJson(jsonString,
								BsGuideBean.class);
						// Any code other than 200 does nothing beyond closing the dialog.
						if (rsp.getCode() == 200) {

							if (rsp.getData() == null
									|| rsp.getData().size() == 0) {
								Toast.makeText(BusinessGuideActivity.this,
										"获取商家爱信息失败", Toast.LENGTH_SHORT).show();
							} else {
								guideBody.setVisibility(View.VISIBLE);
								// Only a non-empty successful response is written to the cache, so
								// the next initData renders exactly this JSON.
								cahceDAO.addHistoryTask(
										CahceConstants.BusinessGuide, jsonString);
								// 处理左侧title数据源

								if (LeftCategoryTitleList.size() != 0) {
									LeftCategoryTitleList.clear();
									childTitle.clear();
								}
								for (int i = 0; i < rsp.getData().size(); i++) {

									LeftCategoryTitleList.add(rsp.getData()
											.get(i).getCategory());
									childTitle.put(i + "", rsp.getData().get(i));
								}
								titleAdapter.cleanData();
								titleAdapter.addData(LeftCategoryTitleList);
								titleAdapter.notifyDataSetChanged();

								// 处理右侧数据源，按楼层排列
								dataList = GetAllShop();
								contentAdapter.cleanData();
								contentAdapter.addData(dataList, floorArrays);
								contentAdapter.notifyDataSetChanged();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						closeDialog();
						System.out.println("商家指南    error   ：  " + arg0);
						Toast.makeText(BusinessGuideActivity.this,
								"获取商家爱信息失败", Toast.LENGTH_SHORT).show();

					}
				});
		// Volley delivers both listeners on the main thread, which is why the callbacks touch
		// views and adapters directly.
		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		// 显示/隐藏左边分类
		case R.id.show_title:

			if (leftListViewLinear.isShown()) {
				// The adapter gets 4 while the category panel is hidden and 3 while it is shown,
				// and the notify makes the right list redraw with the new value.
				contentAdapter.setShowClo(4);

				left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);

				leftListViewLinear.setAnimation(left_out);
				leftListViewLinear.setVisibility(View.GONE);
				contentAdapter.notifyDataSetChanged();
			} else {
				contentAdapter.setShowClo(3);
				left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);

				leftListViewLinear.setAnimation(left_in);
				leftListViewLinear.setVisibility(View.VISIBLE);
				contentAdapter.notifyDataSetChanged();
			}

			break;

		// 商家列表标题返回按钮
		case R.id.back_button:
			// Back opens MainTabActivity with currenttab 0 and finishes this screen; onKeyDown
			// does the same for the hardware back key.
			intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();
			break;

		// 二维码扫描按钮
		case R.id.scan_button:
			// Without a stored uuid the user is sent to login instead; with one the scanner starts
			// for a result under QRCODE_REQUEST, which onActivityResult handles.
			if (App.sPreferences.getUuid() == null
					|| TextUtils.isEmpty(App.sPreferences.getUuid())) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			}else{
				intent = new Intent(this, CaptureActivity.class);
				startActivityForResult(intent, QRCODE_REQUEST);
				
			}

			break;

		}

	}

	/**
	 * 获取所有的店铺(按楼层排列)
	 */
	public List<List<BsGuideShop>> GetAllShop() {
		// Collects floor names from every category into floorArrays, then for each floor
		// concatenates the shops of all categories on that floor. Categories are visited in
		// childTitle's HashMap key order, so within a floor the category order follows that
		// iteration, not the response order. The result has floorArrays.length entries, and a
		// floor appears only if some category lists it.
		GetAllFloor(null);
		List<List<BsGuideShop>> data = new ArrayList<List<BsGuideShop>>();
		for (int x = 0; x < floorArrays.length; x++) {
			String floorName = floorArrays[x];
			System.out
					.println("****************************  "
							+ floorName);
			Iterator<String> iter = childTitle.keySet().iterator();
			List<BsGuideShop> list = new ArrayList<BsGuideShop>();
			while (iter.hasNext()) {
				String key = iter.next();
				BsGuideCategoryBean bean = childTitle.get(key);
				for (int i = 0; i < bean.getFloors().size(); i++) {
					BsGuideFloorBean floorBean = bean.getFloors().get(i);
					if (floorName.equals(floorBean.getFloor())) {
						list.addAll(floorBean.getShops());
						System.out.println("同一层楼：  " + floorBean.getFloor()
								+ "   floor Size  " + floorBean.getShops().size()
								+ "   list size : " + list.size());
					} else {
						System.out.println("***不同一层楼："
								+ floorBean.getFloor() + "   list size : "
								+ list.size());
					}
				}
			}
			System.out.println("****************************  " + "floorName   "
					+ floorName + "   list size  " + list.size());
			data.add(list);
		}

		return data;
	}

	/**
	 * 获取所有的楼层名称(并进行升序排序)
	 */
	public void GetAllFloor(BsGuideCategoryBean cagegory) {
		// The TreeSet drops repeated floor names and orders them by String natural order:
		// {"B1","2F","1F","2F"} becomes ["1F","2F","B1"], and "10F" would sort before "2F". With
		// null the floors of all categories in childTitle are used, otherwise only those of the
		// given category; the result goes to floorArrays, not to the caller.
		TreeSet<String> floorList = new TreeSet<String>();
		if (cagegory == null) {
			Iterator<String> iter = childTitle.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				BsGuideCategoryBean bean = childTitle.get(key);
				for (int j = 0; j < bean.getFloors().size(); j++) {
					floorList.add(bean.getFloors().get(j).getFloor());

				}
			}
		} else {
			for (int i = 0; i < cagegory.getFloors().size(); i++) {
				floorList.add(cagegory.getFloors().get(i).getFloor());
			}
		}

		floorArrays = new String[floorList.size()];
		Iterator<String> floorIter = floorList.iterator();
		int i = 0;
		while (floorIter.hasNext()) {
			floorArrays[i] = floorIter.next();
			i++;
		}
		Arrays.sort(floorArrays);
	}

	/**
	 * 根据分类的层数排序
	 * 
	 * @param category
	 * @return
	 */
	public List<List<BsGuideShop>> CategoryOrderByFloor(
			BsGuideCategoryBean category) {

		// Restricts floorArrays to this category's floors; entry x holds the shops listed under
		// floorArrays[x], merged if the category names the same floor twice.
		GetAllFloor(category);
		List<List<BsGuideShop>> data = new ArrayList<List<BsGuideShop>>();
		for (int x = 0; x < floorArrays.length; x++) {
			String floorName = floorArrays[x];
			List<BsGuideShop> list = new ArrayList<BsGuideShop>();
			for (int i = 0; i < category.getFloors().size(); i++) {
				BsGuideFloorBean guideFloorBean = category.getFloors().get(i);
				if (floorName.equals(guideFloorBean.getFloor())) {
					list.addAll(guideFloorBean.getShops());
				}
			}
			data.add(list);
		}

		return data;
	}

	/**
	 * 搜索框搜索
	 */
	public void SearchShop(String name) {
		// The name is URL-encoded as UTF-8 into a shopName query on the same endpoint as the full
		// list. A hit replaces only the right list; the left titles and childTitle keep the full
		// data, so tapping a category afterwards shows unfiltered shops again.
		String url = null;
		try {
			url = URLUtils.ShopList + "?shopName="
					+ URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		System.out.println("URL  00000  :" + url);
		StringRequest request = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						closeDialog();
						String jsonString = null;
						try {
							/**
							 * 返回值解码成UTF-8 字符
							 */
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("search  商家数据信息： " + "URL :   "
								+ URLUtils.ShopList + "  result  :   "
								+ jsonString);
						Gson gson = new Gson();
						BsGuideBean rsp = gson.fromJson(jsonString,
								BsGuideBean.class);
						if (rsp.getCode() == 200) {

							if (rsp.getData() == null
									|| rsp.getData().size() == 0) {
								Toast.makeText(BusinessGuideActivity.this,
										"获取商家爱信息失败", Toast.LENGTH_SHORT).show();
							} else {

								// orderShopList rebuilds floorArrays from the search result before
								// addData reads it.
								dataList = orderShopList(rsp.getData());
								contentAdapter.cleanData();
								contentAdapter.addData(dataList, floorArrays);
								contentAdapter.notifyDataSetChanged();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						closeDialog();
						System.out.println("商家指南    error   ：  " + arg0);
						Toast.makeText(BusinessGuideActivity.this,
								"获取商家爱信息失败", Toast.LENGTH_SHORT).show();

					}
				});
		mQueue.add(request);

	}

	/**
	 * 将list对象先按照楼层排序，再按照分类顺序排列
	 * 
	 * @param catageryList
	 * @return
	 */
	public List<List<BsGuideShop>> orderShopList(
			List<BsGuideCategoryBean> catageryList) {
		// Same floor grouping as GetAllShop, but over the given list in its own order, so shops
		// within a floor follow the response's category order; it also rewrites floorArrays.
		TreeSet<String> floorList = new TreeSet<String>();

		for (int i = 0; i < catageryList.size(); i++) {
			BsGuideCategoryBean catageryBean = catageryList.get(i);
			for (int j = 0; j < catageryBean.getFloors().size(); j++) {
				floorList.add(catageryBean.getFloors().get(j).getFloor());
			}
		}
		floorArrays = new String[floorList.size()];
		Iterator<String> floorIter = floorList.iterator();
		int i = 0;
		while (floorIter.hasNext()) {
			floorArrays[i] = floorIter.next();
			i++;
		}
		Arrays.sort(floorArrays);
		List<List<BsGuideShop>> data = new ArrayList<List<BsGuideShop>>();
		for (int x = 0; x < floorArrays.length; x++) {
			String floorName = floorArrays[x];
			List<BsGuideShop> list = new ArrayList<BsGuideShop>();
			Iterator<BsGuideCategoryBean> parentIter = catageryList.iterator();
			while (parentIter.hasNext()) {
				BsGuideCategoryBean bean = parentIter.next();
				for (int k = 0; k < bean.getFloors().size(); k++) {
					BsGuideFloorBean floorBean = bean.getFloors().get(k);
					if (floorBean.getFloor().equals(floorName)) {
						list.addAll(floorBean.getShops());
					}
				}
			}
			data.add(list);
		}

		return data;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case QRCODE_REQUEST:
			// Only RESULT_OK is handled, so a cancelled scan does nothing.
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("result");
				System.out.println("二维码的结果：  " + result);
				if (!TextUtils.isEmpty(result)) {

					// A code is accepted only when it is exactly 21 characters and all digits;
					// anything else shows an error dialog, and the break skips the submit.
					if (result.length() != 21 || !isNumber(result)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle("错误");
						builder.setPositiveButton("确定", null);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setMessage("无效小票条码");
						builder.show();
						break;
					}
					ScanCodeTask(result);

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the scanned code as "codes" with the stored uuid, without a progress dialog. On
	 * success the server message is split on "<br>" and shown with a newline after each part, so
	 * "A<br>B" becomes "A\nB\n"; on failure the server's message text is shown, and a Volley error
	 * only shows a toast.
	 */
	public void ScanCodeTask(String result) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("codes", result);
		map.put("uuid", App.sPreferences.getUuid());

		MyPostResquest request = new MyPostResquest(Request.Method.POST,
				URLUtils.ScanTipsURL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							/**
							 * 返回值解码成UTF-8 字符
							 */
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("扫描小票信息：  " + jsonString);
						Gson gson = new Gson();
						ScanMessageResponse rsp = gson.fromJson(jsonString,
								ScanMessageResponse.class);
						// isSuccess picks between the two dialogs; a success with null data shows
						// nothing.
						if (rsp.isSuccess()) {

							ScanMessageDto dto = rsp.getData();
							if (dto != null) {
								String[] messages = dto.getMsg().split("<br>");
								String message = "";
								for (int i = 0; i < messages.length; i++) {

									message += messages[i] + "\n";
								}
								AlertDialog.Builder builder = new AlertDialog.Builder(
										BusinessGuideActivity.this);
								builder.setTitle("成功信息");
								builder.setPositiveButton("确定", null);
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setMessage(message);
								builder.show();

							}

						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									BusinessGuideActivity.this);
							builder.setTitle("错误信息");
							builder.setPositiveButton("确定", null);
							builder.setIcon(android.R.drawable.ic_dialog_info);
							builder.setMessage(rsp.getMessage());
							builder.show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("扫描小票    error   ：  " + arg0);
						Toast.makeText(BusinessGuideActivity.this,
								"提交数据失败，请稍候重试!", Toast.LENGTH_SHORT).show();

					}
				}, map);

		mQueue.add(request);

	}

	/**
	 * 判断是否全为数字
	 * 
	 * @param str
	 *            传入的字符串
	 * @return 全为数字返回true,否则返回false
	 */
	public static boolean isNumber(String str) {
		// The pattern allows zero digits, so an empty string returns true; the caller rules that
		// out with its isEmpty and length checks.
		Pattern pattern = Pattern.compile("^[0-9]*$");
		Matcher isNum = pattern.matcher(str);
		if (isNum.find()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is intercepted and consumed; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resume and pause are paired with StatService calls so the statistics library can time each
	 * visit to this page.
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
