/*
 * Shows a web game page in a WebView and asks the server to award a game point each time the
 * screen is created. initUI loads the page from the vivo.game.url system property, or a built-in
 * default, with JavaScript turned on, and then calls GetData. GetData posts the stored uuid
 * through the shared Volley queue and shows the outcome as a toast. The point request does not
 * depend on anything that happens in the page.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.GameDto;
import com.renletro.vivo.entity.GameResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 游戏
 */
public class GameActivity extends Activity {

	private WebView mWebView;
	private WebSettings mWebSettings;
	private String gUrl;

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game);
		// Registers this screen with the App object before the request queue is taken from it.
		App.getInstance().addActivity(this);
		mQueue = App.getInstance().getRequestQueue();
		initUI();

	}

	private void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setText("游戏");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		// The system property, when set, replaces the built-in address; otherwise the default page
		// is loaded.
		gUrl = System.getProperty("vivo.game.url", "http://203.0.113.10/vivo/2048/2048/index.html");
		mWebView = (WebView) findViewById(R.id.webView);
		mWebSettings = mWebView.getSettings();

		// JavaScript is turned on for the loaded page, since WebView leaves it off by default.
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());

		mWebView.loadUrl(gUrl);
		
		GetData();
	}
	
	public void GetData() {

		HashMap<String, String> map = new HashMap<>();
		map.put("uuid", App.sPreferences.getUuid());
		MyPostResquest request = new MyPostResquest(Request.Method.POST,
				URLUtils.ADD_GAME_POINT_URL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							// Re-reads the Latin-1-decoded reply as UTF-8 so Chinese messages
							// display correctly.
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("游戏积分信息：  " + jsonString);
						Gson gson = new Gson();
						// Gson maps the reply into GameResponse; isSuccess chooses between showing
						// the server message and reading the point result.
						GameResponse rsp1 = gson.fromJson(jsonString, GameResponse.class);
						if (rsp1.isSuccess()) {
							GameDto dto=rsp1.getData();
							// A dataCode of 1 means a point was added and shows a fixed message;
							// any other code shows the server's dataMsg.
							if(dto.getDataCode()==1){
								Toast.makeText(GameActivity.this, "恭喜您获得一个积分!",Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(GameActivity.this, dto.getDataMsg(),Toast.LENGTH_SHORT).show();
							}
						
						} else {
							Toast.makeText(GameActivity.this, rsp1.getMessage(),Toast.LENGTH_SHORT).show();
				           }

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						// Errors are logged and the user gets a retry hint; nothing is retried
						// automatically.
						System.out.println("游戏积分error：" + response);
						Toast.makeText(GameActivity.this, "提交数据失败，请稍候重试!",Toast.LENGTH_SHORT).show();
					}
				}, map);
		mQueue.add(request);
	}

	/**
	 * Keeps link navigation inside this WebView. shouldOverrideUrlLoading loads the clicked
	 * address itself and returns true, so no external browser opens. The page-start and
	 * page-finish callbacks only pass on to the base class.
	 */
	final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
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
