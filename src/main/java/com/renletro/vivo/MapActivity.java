/*
 * Shows a map page from the app's assets in a WebView and drives it through JavaScript. The id and
 * floorData intent extras choose the mode. With no floorData it loads index.html and, once the
 * page finishes, calls getClientInfo with the id and a shop URL. Otherwise it loads
 * findtheway.html and calls getFloorInfo. Page script reports back through JsInterface, whose
 * calls are relayed by jsHandler to update the title and reveal a next/previous step button.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;

public class MapActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	private WebView mWebView;
	private RelativeLayout fragment_map;
	/**
	 * Both extras are spliced into javascript: URLs. id goes in unquoted for getClientInfo and
	 * quoted for getFloorInfo, while floorData is inserted raw as a script expression.
	 */
	private String id, floorData;
	private TextView topTitle;
	private LinearLayout nextButtonLinear;
	private Button nextButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		App.getInstance().addActivity(this);
		id = getIntent().getStringExtra("id");
		floorData = getIntent().getStringExtra("floorData");
		System.out.println("ID  :  " + id + "  \n floorData  :   " + floorData);
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("商家地图");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextButtonLinear = (LinearLayout) findViewById(R.id.next_linear);
		// The step bar stays hidden until the page calls showNextBtn.
		nextButtonLinear.setVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	
		fragment_map = (RelativeLayout) findViewById(R.id.fragment_map);
		mWebView = (WebView) findViewById(R.id.web_view);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		// Exposes JsInterface to page script under the global name "JsInterface".
		mWebView.addJavascriptInterface(new JsInterface(), "JsInterface");
		mWebView.setWebViewClient(mClient);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(MapActivity.this).setTitle("错误提示").setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();

				return true;
			}
		});
		if (TextUtils.isEmpty(floorData)) {
			mWebView.loadUrl("file:///android_asset/map/index.html");
		} else {
			mWebView.loadUrl("file:///android_asset/map/findtheway.html");
			
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent before destroy() releases it.
		if (mWebView != null) {
			fragment_map.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			nextMap();
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}

	
	public void nextMap(){
		System.out.println("12312313132132131321321");
		
		// The button's label acts as the step state. "下一步" calls nextTig(1) and switches the label
		// to "上一步", and the reverse calls nextTig(2). Any other label does nothing.
		if(nextButton.getText().toString().equals("下一步")){
			mWebView.loadUrl("javascript:nextTig(1)");
			nextButton.setText("上一步");
		}else if (nextButton.getText().toString().equals("上一步")) {
			mWebView.loadUrl("javascript:nextTig(2)");
			nextButton.setText("下一步");
		}
		
	}
	
	
	/**
	 * 重写WebViewClient对象的方法
	 */
	private WebViewClient mClient = new WebViewClient() {
		// Keeps every navigation inside this WebView by loading it here and returning true.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		// Runs after each finished load and sends the page its start data for the mode chosen in
		// initUI.
		public void onPageFinished(WebView view, String url) {
			String urlString;
			if (TextUtils.isEmpty(floorData)) {
				// The shop URL comes from the vivo.map.shop.url system property, with the built-in
				// default used when it is unset.
				urlString = "javascript:getClientInfo(" + id + ",'" + System.getProperty("vivo.map.shop.url", "http://192.168.0.124:8080/vivo/rest/shop/") + "')";
			} else {
				urlString = "javascript:getFloorInfo(" + floorData + ",'" + id + "')";
			}
			mWebView.loadUrl(urlString);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(MapActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Js和Java交互接口
	 */
	private class JsInterface {
		@JavascriptInterface
		public void setTopTitle(String title) {
			// Empty or null titles are ignored.
			if (!TextUtils.isEmpty(title)) {
				Message message = new Message();
				message.obj = title;
				message.what = 1;
				jsHandler.sendMessage(message);
			}
		}

		@JavascriptInterface
		public void showNextBtn() {
			Message message = new Message();
			message.what = 2;
			jsHandler.sendMessage(message);
		}
	}

	/**
	 * Built without a Looper argument, this handler binds to the thread that creates the activity,
	 * so handleMessage runs on the UI thread. Message 1 sets the title and message 2 shows the
	 * step bar.
	 */
	private Handler jsHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String title = (String) msg.obj;
				topTitle.setText(title);
				break;
			case 2:
				// isShown() is also false while an ancestor is hidden; in any case this only ever
				// makes the bar visible.
				if(!nextButtonLinear.isShown()){
					nextButtonLinear.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};

	/**
	 * 页面恢复
	 */
	public void onResume() {
		// Page-resume statistics are reported here and paired with onPause below.
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * 页面暂停
	 */
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
