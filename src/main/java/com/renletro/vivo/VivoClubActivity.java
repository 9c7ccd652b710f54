/*
 * Shows a screen with a back button and a fixed title that displays one image bundled in the app's
 * assets inside a WebView. onCreate sets up the window and registers the activity with the App
 * singleton. initUI then wires the header, builds the WebView in code, configures it and loads the
 * asset. onResume and onPause report the screen to the Baidu statistics service.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;

public class VivoClubActivity extends Activity {

	private WebView webview;
	WebSettings settings = null;
	private LinearLayout webViewLinear;
	LinearLayout backButton;
	/**
	 * 标题
	 */
	TextView title;
	/**
	 * 扫一扫
	 */
	ImageView sweepButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after the
		// content is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nav_vivo_club);

		App.getInstance().addActivity(this);

		initUI();

	}

	public void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setText("VivoCity");

		sweepButton = (ImageView) findViewById(R.id.scan_button);
		// INVISIBLE rather than GONE keeps the scan button's space, so the title stays where it is
		// on screens that show the button.
		sweepButton.setVisibility(View.INVISIBLE);
		webViewLinear = (LinearLayout) findViewById(R.id.webview_linear);
		webview = new WebView(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(params);
		webViewLinear.addView(webview);

		settings = webview.getSettings(); // 设置webview参数
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// Wide viewport together with overview mode scales the page to the screen width, so the
		// image is shown whole.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		settings.setAllowFileAccess(true);

		settings.setDefaultTextEncodingName("UTF-8");
		settings.setBlockNetworkImage(true); // 设置不加载网络图片选项
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置webview渲染优先级
		settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

		webview.setHorizontalScrollBarEnabled(false); // 设置水平滚动条不显示
		webview.setVerticalScrollBarEnabled(false); // 设置垂直滚动条不显示
		localImage();
	}
	
	private void localImage(){
		try {
			String url = "file:///android_asset/map/image/vivo.png";
			webview.loadUrl(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This call and StatService.onPause below form a pair, so the statistics service can tell
		// when this screen is shown and when it is left.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		StatService.onPause(this);
	}

}
