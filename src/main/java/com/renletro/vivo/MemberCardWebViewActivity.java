/*
 * Shows one of two server-provided HTML pages about the member card, chosen by the "id" intent
 * extra: "plan" selects the member notice page, and any other value selects the member benefits
 * page. onCreate stores the extra and the shared Volley queue, then calls initUI. initUI
 * configures the WebView, sets the title and calls loadHtml. loadHtml sends a GET whose reply is
 * parsed into the nested HtmlBean/HtmlChild pair, and the detail string is rendered in the
 * WebView. onResume and onPause report visibility to StatService.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;

public class MemberCardWebViewActivity extends BaseActivity implements OnClickListener{


	private RequestQueue mQueue;
	/**
	 * Holds the "id" intent extra. It must be present, because initUI calls equals on it.
	 */
	private String id;
	
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member_card_plan);
		App.getInstance().addActivity(this);
		// This must be assigned before initUI runs, since initUI calls loadHtml, which adds its
		// request to this queue.
		mQueue = App.getInstance().getRequestQueue();
		id = getIntent().getStringExtra("id");
		App.getInstance().addActivity(this);
		initUI();
	}
	/**
	 * 初始化界面
	 */
	@SuppressLint("NewApi")
	private void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		sweepButton=(ImageView) findViewById(R.id.scan_button);
		// INVISIBLE rather than GONE, so the scan button still takes up its space in the shared
		// title bar layout.
		sweepButton.setVisibility(View.INVISIBLE);
		
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setAllowFileAccess(true);// 允许访问文件
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Example: an extra of "plan" gives loadHtml(1) and the notice title. "card", or any other
		// non-null value, gives loadHtml(2) and the benefits title.
		if(id.equals("plan")){
			loadHtml(1);
			title.setText("会员须知");
		}else{
			loadHtml(2);
			title.setText("会员专属权益");
		}
	}

	/**
	 * The parameter shadows the id field. initUI only passes 1 or 2, which pick the notice or the
	 * benefits URL; any other number leaves url null.
	 */
	private void loadHtml(int id){
		String url = null;
		
		switch (id) {
		case 1:
			url = URLUtils.HuiYuanXuZhi;
			break;
		case 2:
			url = URLUtils.HuiYuanQuanYi;
			break;

		default:
			break;
		}
		mQueue.add(new StringRequest(Method.GET, url, new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				// Runs first, so the dialog is dismissed whether parsing then succeeds or fails.
				closeDialog();
				String jsonString = null;
				// Volley decodes a body with no charset header as ISO-8859-1, so encoding back to
				// ISO-8859-1 recovers the raw bytes, which are then decoded as UTF-8. If this
				// throws, jsonString stays null.
				try {
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Gson gson = new Gson();
				HtmlBean rsp = null;
				try {
					// Gson returns null for a null string, and a JsonSyntaxException also leaves
					// rsp null, so both cases reach the toast branch below.
					rsp = gson.fromJson(jsonString, HtmlBean.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Only code 200 counts as success. getData() is then dereferenced without a check,
				// so a 200 reply must carry a data object.
				if(rsp != null && rsp.getCode()==200){
					System.out.println("html details   :   "+rsp.getData().getDetail());
					// With a null base URL the WebView treats the page as coming from about:blank;
					// the HTML string is passed as-is with UTF-8 encoding.
					mWebView.loadDataWithBaseURL(null, rsp.getData().getDetail(), "text/html", "UTF-8", null);
				}else{
					Toast.makeText(MemberCardWebViewActivity.this, "网络错误，加载失败！",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error is only logged: no toast, and closeDialog is not called on
				// this path.
				System.out.println("我的会员卡 error："+error);
			}
		}));
	}
	
	
	/**
	 * Gson fills these fields by name from a JSON envelope shaped like {code, message,
	 * trackMessage, data:{detail}}. Only code and data.detail are read.
	 */
	class HtmlBean{
		private int code;
		private String message;
		private String trackMessage;
		private HtmlChild data;
		
		public String getTrackMessage() {
			return trackMessage;
		}
		public void setTrackMessage(String trackMessage) {
			this.trackMessage = trackMessage;
		}
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public HtmlChild getData() {
			return data;
		}
		public void setData(HtmlChild data) {
			this.data = data;
		}
	}
	
	class HtmlChild{
		private String detail;//返回的html

		public String getDetail() {
			return detail;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener in initUI, so that is the only
		// case.
		switch (view.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		}
	}
	
	@Override 
	public void onResume(){
		super.onResume();
		// StatService.onResume here and StatService.onPause below must stay paired, so each visit
		// to the page is timed.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
}
