/*
 * Drives the home screen: a pull-to-refresh list with an ad pager as its header and three sections
 * of entries below it, plus a receipt-code scanner and several tasks that run on resume. On each
 * resume, initHeaderView first fills the lists from JSON stored by CahceDAOImpl. GetAdData,
 * HotActivityData, CouponData and MovieData then fetch fresh JSON through the shared Volley queue.
 * A successful reply refills the matching list in place, notifies the adapter or pager and
 * overwrites that cache entry. The scan button leads to login or to CaptureActivity, whose result
 * is checked in onActivityResult and posted by ScanCodeTask. Resume also fetches the WiFi name and
 * the welcome image, checks parking and AP data, and calls XiaomiUpdateAgent.update.
 */
package com.renletro.vivo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.IndexListViewAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.cache.FileManager;
import com.renletro.vivo.checkupdate.UpdateManager;
import com.renletro.vivo.db.CahceConstants;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.db.ParkingSpace;
import com.renletro.vivo.entity.AdDto;
import com.renletro.vivo.entity.AdResponse;
import com.renletro.vivo.entity.CouponDto;
import com.renletro.vivo.entity.CouponResponse;
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.entity.EventResponse;
import com.renletro.vivo.entity.MapData;
import com.renletro.vivo.entity.MovieDto;
import com.renletro.vivo.entity.MovieResponse;
import com.renletro.vivo.entity.ScanMessageDto;
import com.renletro.vivo.entity.ScanMessageResponse;
import com.renletro.vivo.entity.UpdateInfoResponse;
import com.renletro.vivo.entity.WelcomeResponse;
import com.renletro.vivo.entity.WifiResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.view.AdViewPager;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.zbar.lib.CaptureActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, but initUI registers it only on the scan button, so the
 * back_button case in onClick is reached only if something else registers it.
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code passed to startActivityForResult for the scanner and matched in
	 * onActivityResult; results under any other code are ignored there.
	 */
	private static final int QRCODE_REQUEST = 0;
	
	/**
	 * The list objects handed to IndexListViewAdapter in initUI; every update clears and refills
	 * these same objects rather than assigning new lists, then calls notifyDataSetChanged.
	 */
	private List<EventDto> eList = new ArrayList<EventDto>();
	private List<CouponDto> cList = new ArrayList<CouponDto>();
	private List<MovieDto> mList = new ArrayList<MovieDto>();
	
	//属于Header 的数据 开始-------------------
	private AdViewPager pager;
	/**
	 * Ad entries for the header pager, refilled in place and passed back to
	 * pager.notifyDataSetChanged after a cache load or a successful fetch.
	 */
	List<AdDto> adList = new ArrayList<AdDto>();
	//属于Header 的数据 结束-------------------
	
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;
	
	//主列表 控件 开始 -----------------------
	PullToRefreshListView pullListView;
	private ListView mListView;
	IndexListViewAdapter adapter;
	//主列表 控件 结束 ----------------------
	
	int page = 1;
	
	/**
	 * Created in initUI; initHeaderView, the fetch callbacks and InitParkingAPData all dereference
	 * it, so none of them may run before initUI.
	 */
	CahceDAOImpl cahceDAO = null;
	
	/**
	 * Taken from the App instance, so this screen shares the application's queue; Volley delivers
	 * responses on the main thread, which is why the callbacks touch views directly.
	 */
	private RequestQueue mQueue;    //volley 网络请求用的
	
	List<MapData> images = new ArrayList<MapData>();
	
	List<String> updataMap = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index);
		
		App.getInstance().addActivity(this);
		
		System.out.println("Activity cout  :  "+App.getInstance().getCount());
		
		App application = (App) getApplication();
		mQueue = application.getRequestQueue();
		
		// Statistics settings are applied before the UI is built and before onResume calls
		// StatService.onResume.
		BaiduTongJiInit();
		
		initUI();
		
	}
	private void BaiduTongJiInit(){
		StatService.setAppChannel(this,"Vivo", true);  //设置渠道
        StatService.setOn(this, 1); //开启异常日志统计
        StatService.setLogSenderDelayed(5);  //设置启动后延迟发送日志
        StatService.setSendLogStrategy(this, SendStrategyEnum.ONCE_A_DAY, 2, false); //设置日志发送策略
	}
	public void initUI(){
		
		cahceDAO = new CahceDAOImpl(this);
		
		backButton = (LinearLayout) findViewById(R.id.back_button);
		// The home screen has nothing to go back to; INVISIBLE rather than GONE keeps the button's
		// space, so the title does not shift.
		backButton.setVisibility(View.INVISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("VivoCity");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setOnClickListener(this);
		
		pullListView = (PullToRefreshListView) findViewById(R.id.list_home);
		// Only a pull from the top starts a refresh, and onRefreshListener then reloads all four
		// sections.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		// The wrapper handles the pull gesture, while the inner ListView receives the adapter, the
		// selector and the header.
		mListView=pullListView.getRefreshableView();
		pullListView.setOnRefreshListener(onRefreshListener);
		adapter = new IndexListViewAdapter(this,eList,cList,mList);
		// A transparent selector hides the default press highlight on rows.
		mListView.setSelector(R.color.transparent);
		mListView.setAdapter(adapter);
		
		//ListView 头部 头部广告，开始----------------
		pager = new AdViewPager(this,adList);
		// The ad pager scrolls with the list as its first row.
		mListView.addHeaderView(pager);	
		
		//ListView 头部 头部广告，结束----------------


	}
	
	/**
	 * Cache-then-network: each section is first filled from its cached JSON, if there is any, so
	 * content shows at once, and the fetch for that section starts in both branches. Cached event,
	 * coupon or movie data with a null or empty list leaves the section as it was.
	 */
	public void initHeaderView(){
		//广告数据缓存
		String headerAD = cahceDAO.queryCahceByURL(CahceConstants.IndexHeaderAD);
		//热门活动数据缓存 - 区域1
		String headerHotHuoDong = cahceDAO.queryCahceByURL(CahceConstants.IndexHotHuoDong);
		//推荐优惠数据缓存 - 区域2
		String headerTuiJianYouHui = cahceDAO.queryCahceByURL(CahceConstants.IndexTuiJianYouHui);
		//新上映的数据缓存 - 区域3
		String headerMovie = cahceDAO.queryCahceByURL(CahceConstants.IndexMovie);
		Gson gson = new Gson();
		//广告数据解析
		if(headerAD!=null){
			// Cached JSON is written only after an isSuccess reply, so it is parsed here without
			// checking isSuccess again.
			AdResponse ad = gson.fromJson(headerAD, AdResponse.class);
			adList.clear();
			adList.addAll(ad.getDatas());
			pager.notifyDataSetChanged(adList);
			// The fetch starts in both branches; a successful reply replaces whatever the cache
			// showed.
			GetAdData(5);
		}else{
			GetAdData(5);
		}
		//热门活动解析 - 区域1
		if(headerHotHuoDong!=null){
			EventResponse rsp = gson.fromJson(headerHotHuoDong, EventResponse.class);
			List<EventDto> dtosTemp = rsp.getDatas();
			// An empty cached list is skipped, so the section keeps any entries it already shows.
			if(dtosTemp!=null&&dtosTemp.size()!=0){
				eList.clear();
				eList.addAll(dtosTemp);
				adapter.notifyDataSetChanged();
			}
			HotActivityData();
		}else{
			HotActivityData();
		}
		
		//推荐优惠解析 - 区域2
		if(headerTuiJianYouHui!=null){
			CouponResponse rsp = gson.fromJson(headerTuiJianYouHui, CouponResponse.class);
			List<CouponDto> dtosTemp = rsp.getDatas();
			if(dtosTemp!=null&&dtosTemp.size()!=0){
				cList.clear();
				cList.addAll(dtosTemp);
				adapter.notifyDataSetChanged();
			}
			CouponData();
		}else{
			CouponData();
		}
		
		//电影信息解析 - 区域3
			if(headerMovie!=null){
				MovieResponse rsp = gson.fromJson(headerMovie, MovieResponse.class);
				List<MovieDto> dtosTemp = rsp.getDatas();
				if(dtosTemp!=null&&dtosTemp.size()!=0){
					mList.clear();
					mList.addAll(dtosTemp);
					adapter.notifyDataSetChanged();
				}
				MovieData();
			}else{
				MovieData();
			}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
			
		case R.id.scan_button:
			// A missing or empty uuid means the user is not logged in, so LoginActivity opens; the
			// scanner opens only when a uuid exists, which ScanCodeTask later posts.
			if(App.sPreferences.getUuid()==null||TextUtils.isEmpty(App.sPreferences.getUuid())){
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, CaptureActivity.class);
				// The scanned text comes back in onActivityResult under QRCODE_REQUEST.
				startActivityForResult(intent, QRCODE_REQUEST);
			}
			break;
		default:
			break;
		}
	}
	
	
/**
 * Builds the URL by appending num to AdURL (every caller here passes 5). On an isSuccess reply it
 * replaces adList, refreshes the pager and caches the raw JSON under IndexHeaderAD; errors only
 * end the refresh and log.
 */
public void GetAdData(int num){
		
		System.out.println("广告URL  ："+URLUtils.AdURL+num);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,URLUtils.AdURL+num,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 解析返回来的数据
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						String jsonString = null;
						try {
							// Volley decodes a body with no declared charset as ISO-8859-1, so
							// re-encoding with that charset gets back the raw bytes, which are
							// then read as UTF-8 to keep Chinese text intact. Every Java platform
							// must support both charsets, so the catch exists only because the
							// exception is checked.
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						if (pullListView.isRefreshing()) {
							pullListView.onRefreshComplete();
						}
						System.out.println("广告信息：  "+jsonString);
						Gson gson = new Gson();
						AdResponse ad = gson.fromJson(jsonString, AdResponse.class);
						// Ad replies are applied and cached without the emptiness check that the
						// other sections use, so a successful reply with an empty list clears the
						// pager.
						if(ad.isSuccess()){
							List<AdDto> dtosTemp = ad.getDatas();
							adList.clear();
							adList.addAll(dtosTemp);
							pager.notifyDataSetChanged(adList);
							
							// The cache is written only after the UI has been updated from the
							// same JSON, so the next initHeaderView starts from this reply.
							cahceDAO.addHistoryTask(CahceConstants.IndexHeaderAD, jsonString);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						System.out.println("广告  error："+response);
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
					}
				});	
		mQueue.add(stringRequest);
	}
	
	/**
	 * Requests page 1 with pageSize 3 by appending "page=1&pageSize=3" directly to
	 * TuiJianYouHuiURL, so that base must end where a query parameter can follow. Results go to
	 * cList and the IndexTuiJianYouHui cache.
	 */
	public void CouponData(){
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				URLUtils.TuiJianYouHuiURL+"page="+1+"&pageSize="+3, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("推荐优惠： "+jsonString);
						Gson gson = new Gson();
						CouponResponse rsp = gson.fromJson(jsonString, CouponResponse.class);
						if(rsp.isSuccess()){
							List<CouponDto> dtosTemp = rsp.getDatas();
							// Only a non-empty list replaces the section and gets cached, so an
							// empty success reply keeps both the previous entries and the previous
							// cache.
							if(dtosTemp!=null&&dtosTemp.size()!=0){
								cList.clear();
								cList.addAll(dtosTemp);
								adapter.notifyDataSetChanged();
								cahceDAO.addHistoryTask(CahceConstants.IndexTuiJianYouHui, jsonString);
							}
					}				
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						System.out.println("推荐优惠    error："+response);
					}
				});
		mQueue.add(stringRequest);

	}
	
	/**
	 * Same flow as CouponData, but for the event section: page 1 with 3 entries from
	 * IndexHotActivityURL, stored in eList and under IndexHotHuoDong.
	 */
	public void HotActivityData(){
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET,URLUtils.IndexHotActivityURL+"page="+1+"&pageSize="+3,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						
						System.out.println("热门活动信息：  "+jsonString);
						Gson gson = new Gson();
						EventResponse rsp = gson.fromJson(jsonString, EventResponse.class);
						if(rsp.isSuccess()){
							List<EventDto> dtosTemp = rsp.getDatas();
							if(dtosTemp!=null&&dtosTemp.size()!=0){
								eList.clear();
								eList.addAll(dtosTemp);
								adapter.notifyDataSetChanged();
								
								cahceDAO.addHistoryTask(CahceConstants.IndexHotHuoDong, jsonString);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						System.out.println("首页获取热门活动error  ： "+response);
					}
				});
		mQueue.add(stringRequest);
	}
	
	/**
	 * Same flow for the movie section; the count 3 is appended as text to NewMovieURL, and results
	 * go to mList and the IndexMovie cache.
	 */
	public void MovieData(){
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET,URLUtils.NewMovieURL+"3",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("电影数据信息：  "+jsonString);
						Gson gson = new Gson();
						MovieResponse rsp = gson.fromJson(jsonString, MovieResponse.class);
						if(rsp.isSuccess()){
							List<MovieDto> dtosTemp = rsp.getDatas();
							if(dtosTemp!=null&&dtosTemp.size()!=0){
								mList.clear();
								mList.addAll(dtosTemp);
								adapter.notifyDataSetChanged();
								cahceDAO.addHistoryTask(CahceConstants.IndexMovie, jsonString);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						if(pullListView.isRefreshing()){
							pullListView.onRefreshComplete();
						}
						System.out.println("电影    error   ："+response);
					}
				});
		mQueue.add(stringRequest);
	}

	// 下拉刷新的 监听事件
	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Every branch starts the same four fetches, so a refresh reloads everything whatever
			// mode is reported. The requests run in parallel and share the one refresh indicator.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				GetAdData(5);
				HotActivityData();
				CouponData();
				MovieData();
			} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				GetAdData(5);
				HotActivityData();
				CouponData();
				MovieData();
			} else {
				GetAdData(5);
				HotActivityData();
				CouponData();
				MovieData();
			}
		}
	};
	/**
	 * Accepts a scan only if its text is exactly 21 characters and all digits: 21 digits go to
	 * ScanCodeTask, while 20 digits, or 21 characters that include a letter, bring up the same
	 * invalid-receipt dialog and return. A cancelled scan or empty text does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case QRCODE_REQUEST:
            //如果是成功的话
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                System.out.println("二维码的结果：  "+result);
                //result其实就是二维码中读出的内容
                if(!TextUtils.isEmpty(result)){
                	if(result.length()!=21){
                		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                		builder.setTitle("错误");
                		builder.setPositiveButton("确定", null);
                		builder.setIcon(android.R.drawable.ic_dialog_info);
                		builder.setMessage("无效小票条码");
                		builder.show();
                		return;
                	}else{
                		
                		// Reached only after the length check, so isNumber never sees an empty
                		// string from here.
                		if(!isNumber(result)){
                			AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    		builder.setTitle("错误");
                    		builder.setPositiveButton("确定", null);
                    		builder.setIcon(android.R.drawable.ic_dialog_info);
                    		builder.setMessage("无效小票条码");
                    		builder.show();
                    		return;
                		}
                		ScanCodeTask(result);
                	}
                }
            }
            break;
        }
    }
	
	/**
	 * Posts the scanned code as "codes" with the stored uuid as "uuid" to ScanTipsURL, passing the
	 * map to MyPostResquest. A failure reply shows rsp.getMessage() in a dialog, and a network
	 * error is only logged, so the user sees nothing in that case.
	 */
	public void ScanCodeTask(final String result){
		
		final HashMap<String, String> params = new HashMap<String, String>();
        params.put("codes", result);
        params.put("uuid", App.sPreferences.getUuid());
        MyPostResquest postResquest = new MyPostResquest(Request.Method.POST, URLUtils.ScanTipsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	String jsonString = null;
				try {
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
            	System.out.println("扫描小票信息：  "+jsonString);
            	Gson gson = new Gson();
            	ScanMessageResponse rsp = gson.fromJson(jsonString, ScanMessageResponse.class);
            	if(rsp.isSuccess()){
            		ScanMessageDto dto = rsp.getData();
            		// A success reply with no data object shows no dialog.
            		if(dto!=null){
            			String str = dto.getMsg();
            			// The server separates lines with <br>, and each piece is followed by a
            			// newline, so "A<br>B" becomes "A\nB\n" in the dialog; split drops
            			// trailing empty pieces, so "A<br>" gives "A\n".
            			String[] strs = str.split("<br>");
            			String message = "";
            			for(int i=0;i<strs.length;i++){
            				message = message+strs[i] +"\n";
            			}
            			AlertDialog.Builder builder = new AlertDialog.Builder(IndexActivity.this);
                		builder.setTitle("成功信息");
                		builder.setPositiveButton("确定", null);
                		builder.setIcon(android.R.drawable.ic_dialog_info);
                		builder.setMessage(message);
                		builder.show();
            		}
            		
            	}else{
            		AlertDialog.Builder builder = new AlertDialog.Builder(IndexActivity.this);
            		builder.setTitle("错误信息");
            		builder.setPositiveButton("确定", null);
            		builder.setIcon(android.R.drawable.ic_dialog_info);
            		builder.setMessage(rsp.getMessage());
            		builder.show();
            	}
            }
        }, new Response.ErrorListener() {	
            @Override
            public void onErrorResponse(VolleyError response) {
                System.out.println("扫描小票    error   ："+response);
            }
        }, params);
        mQueue.add(postResquest);
	}
	/**
	 * Uses find with a pattern anchored by ^ and $, so it matches only when the whole string is
	 * digits: "123" gives true, "12a" gives false, and the empty string gives true because *
	 * allows zero digits.
	 */
	public static boolean isNumber(String str) {
		Pattern p = Pattern.compile("^[0-9]*$");
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * Asks WelcomeImageURL for the current welcome image. On code 200 with data, if the returned
	 * photo URL differs from the one stored under version_welcome_url, or none is stored, a
	 * background thread records the URL and file name and saves the image.
	 */
	private void downLoadImage() {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, URLUtils.WelcomeImageURL,  
			    new Response.Listener<String>() {  
			        @Override  
			        public void onResponse(String response) {  			  	  
			        	
			        	String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
			        	
						System.out.println("**欢迎界面的数据****  "+jsonString);
						Gson gson = new Gson();
						WelcomeResponse rsp = gson.fromJson(jsonString, WelcomeResponse.class);
						if(rsp.getCode()==200){
							if(rsp.getData()!=null){
								final String welcomeName = rsp.getData().getPhoto();
								if(App.sPreferences.getString("version_welcome_url")== null || !App.sPreferences.getString("version_welcome_url").equals(welcomeName)){
									// The download uses HttpURLConnection directly, and Android
									// forbids network calls on the main thread, where this Volley
									// callback runs, so the work moves to a new thread.
									new Thread(new Runnable(){
										@Override
										public void run() {
										
											
											// The file name is the text after the last slash, for
											// example a/b/w1.jpg gives w1.jpg; saveFile writes the
											// same name, so the stored name matches the saved
											// file.
											App.sPreferences.putString("version_welcome_name", welcomeName.substring(welcomeName.lastIndexOf("/") + 1));
											System.out.println("保存成功     ----   欢迎界面的名字是： "+welcomeName.substring(welcomeName.lastIndexOf("/") + 1));
											App.sPreferences.putString("version_welcome_url", welcomeName);
											System.out.println("保存成功     ----   欢迎界面的路径是： "+welcomeName);
											
											try {
												URL url = new URL(welcomeName);
												HttpURLConnection conn = (HttpURLConnection)url.openConnection();
												conn.setDoInput(true);
												conn.connect();
												// Try-with-resources closes the stream before
												// finally disconnects the connection, whether
												// decoding succeeds or throws.
												try (InputStream inputStream = conn.getInputStream()) {
													// 由未压缩过的输入流构造Bitmap，并保存到本地
													String name = welcomeName.substring(welcomeName.lastIndexOf("/") + 1);
													Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
													// A body that is not an image decodes to null and is not saved.
													if (bitmap != null) {
														saveFile(IndexActivity.this, bitmap, name);
													}
												} finally {
													conn.disconnect();
												}
											} catch (MalformedURLException e1) {
												e1.printStackTrace();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}									
									}).start();								
								}
							}
						}
			        }  
			    }, new Response.ErrorListener() {  
			        @Override  
			        public void onErrorResponse(VolleyError response) {
			        	System.out.println("*****    error   ："+response);
			        }  
			  
			    });  
			  
			    mQueue.add(stringRequest); 
	}
	
	/**
	 * Writes bm as JPEG at quality 80 into FileManager's images folder, creating the folder if
	 * needed. FileOutputStream truncates an existing file of the same name, so a new image
	 * replaces the old one. An IOException goes to the caller, which for downLoadImage is the
	 * thread's catch.
	 */
	public void saveFile(Context context,Bitmap bm, String fileName) throws IOException {
        File foder = new File(FileManager.getSaveFilePath("images")); 
        if (!foder.exists()) {
        	foder.mkdirs();
        }
        File myCaptureFile = new File(FileManager.getSaveFilePath("images"), fileName);
        if (!myCaptureFile.exists()) {
       	 myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        System.out.println("欢迎界面保存成功");
	}
	
	/**
	 * Sends system=1 and App.sAPKVersionName to CheckAppURL. On code 200 it builds UpdateManager
	 * from the returned data and shows its dialog only when canUpdate is 1; errors are only
	 * logged.
	 */
	public void CheckUpdataApp(){
		
		
		final String updateUrl = URLUtils.CheckAppURL+"?system="+1+"&appVersion="+App.sAPKVersionName;
		
		System.out.println("版本更新URL ： "+updateUrl);
		
		StringRequest stringRequest = new StringRequest(Request.Method.GET, updateUrl,  
			    new Response.Listener<String>() {  
			        @Override  
			        public void onResponse(String response) {  
			        	String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("**版本更新数据****  "+jsonString);
						Gson gson = new Gson();
						UpdateInfoResponse rsp = gson.fromJson(jsonString, UpdateInfoResponse.class);
						if(rsp.getCode()==200){
							// Any canUpdate value other than 1 matches no case, so nothing is
							// shown.
							switch(rsp.getData().getCanUpdate()){
								case 1:
									UpdateManager um = new UpdateManager(IndexActivity.this,rsp.getData());
									um.showUpdateDialog();
									break;
									
							}
						}
			        }  
			    }, new Response.ErrorListener() {  
			        @Override  
			        public void onErrorResponse(VolleyError response) {
			        	System.out.println("*****    error   ："+response);
			        }  
			  
			    });  
			    mQueue.add(stringRequest); 
	}
	
	/**
	 * Stores the WiFi name from WifiNameURL in preferences only when the reply code is 200; a
	 * network error is only logged and the stored name stays as it was.
	 */
	public void UpdateWifiNameTask(){

		StringRequest stringRequset = new StringRequest(Request.Method.GET, URLUtils.WifiNameURL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				String jsonString = null;
				try {
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("获取商场WiFi信息    ："+response);
				Gson gson = new Gson();
				WifiResponse wifi = gson.fromJson(jsonString, WifiResponse.class);
				if(wifi.getCode()==200){
					App.sPreferences.setWifiName(wifi.getData());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError response) {
				System.out.println("获取商场WiFi信息   error   ："+response);
			}
		});
		mQueue.add(stringRequset);
	}
	 /**
	  * Time of the last back press that showed the exit hint; because it starts at 0, the first
	  * press always shows the hint.
	  */
	 private long exitTime = 0;   
	    
	    @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	            if (keyCode == KeyEvent.KEYCODE_BACK   
	                    && event.getAction() == KeyEvent.ACTION_DOWN) {  
	                // Presses more than 2000 ms apart only show the hint: a press at t=0 shows it
	                // and sets exitTime, a second press at t=1500 calls App.exit, and a second
	                // press at t=2500 shows the hint again.
	                if ((System.currentTimeMillis() - exitTime) > 2000) {  
	                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                  
	                    exitTime = System.currentTimeMillis();
	                    System.out.println("Activity cout ********** :  "+App.getInstance().getCount());
	                } else {  
	                	App.getInstance().exit();
	                	System.out.println("Activity cout **************************************** :  "+App.getInstance().getCount());
	                }  
	                // Returning true consumes the back key, so the default handling does not
	                // finish the activity; only App.exit closes the app from here.
	                return true;   
	            }  
	        return super.onKeyDown(keyCode, event);  
	    
	    }  
	/**
	 * If the value QueryParkingData returns is below 500, the parking data is deleted and refilled
	 * from ParkingSpace.GetParkingSpace; AP data below 40 is refilled the same way from GetAPMac.
	 * A refill runs only when the delete returns true. This runs on the main thread on every
	 * resume.
	 */
	public void InitParkingAPData(){
		ParkingSpace bean = new ParkingSpace();
		if(cahceDAO.QueryParkingData()<500){
			if(cahceDAO.DeleteParkingData()){
				cahceDAO.AddParkingData(bean.GetParkingSpace());
			}
		}
		
		if(cahceDAO.QueryAPData()<40){
			if(cahceDAO.DeleteAPData()){
				cahceDAO.AddAPData(bean.GetAPMac());
			}
		}
	}
	/**
	 * Runs after onCreate, so cahceDAO, pager and adapter already exist. Each resume reloads the
	 * cached sections and restarts their fetches, then starts the WiFi-name and welcome-image
	 * requests, runs the parking and AP check, and calls XiaomiUpdateAgent.update.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		initHeaderView();
		UpdateWifiNameTask();
		downLoadImage();
		InitParkingAPData();
		XiaomiUpdateAgent.update(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with StatService.onResume in onResume, so the statistics calls bracket the time
		// this screen is in the foreground.
		StatService.onPause(this);
	}
}
