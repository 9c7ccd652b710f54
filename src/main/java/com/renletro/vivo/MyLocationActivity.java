/*
 * Shows the device's position on a local HTML map page in a WebView, keyed by the BSSID of the
 * connected Wi-Fi access point. Once the page finishes loading, startTimer runs a task every 15
 * seconds that posts to refreshHandler on the main thread. When the colon-free BSSID differs from
 * the last one sent, the handler calls the page's getDeviceNo function with it. Alerts raised by
 * the page's scripts come back through onJsAlert as toasts. The activity closes at once when no
 * BSSID is available, and onDestroy stops the timer and destroys the WebView.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocationActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout backButton;
    TextView refrshButton;
    TextView title;

    /**
     * Last BSSID passed to the page. Starting as "" makes the first timer tick differ from any
     * connected BSSID, so it is sent.
     */
    private String mac = "";
    private WebView mWebView;
    private Timer timer;
    private RequestQueue mQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_mylocation);
        App.getInstance().addActivity(this);

        // With no connected access point there is nothing to look up, so the screen ends before
        // initUI; onDestroy's null checks cover the fields left unset.
        if (getWifiMacAddress() == null) {
            Toast.makeText(this, "请检查wifi设置", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mQueue = App.getInstance().getRequestQueue();

        initUI();
    }

    /**
     * Suppresses the lint warning for WebSettings calls added in later API levels, such as
     * setDisplayZoomControls and setAllowUniversalAccessFromFileURLs.
     */
    @SuppressLint("NewApi")
    public void initUI() {
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的位置");
        refrshButton = (TextView) findViewById(R.id.edit_text);
        refrshButton.setText("刷新");
        refrshButton.setOnClickListener(this);
        refrshButton.setVisibility(View.INVISIBLE);

        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);// 可缩放
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置内置的缩放控件
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Exposes a JsInterface instance to the page's scripts as the global object "JsInterface".
        mWebView.addJavascriptInterface(new JsInterface(), "JsInterface");
        mWebView.setWebViewClient(mClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                closeDialog();
                // The page's location-failure alert is replaced with a message that blames a weak
                // Wi-Fi signal; any other alert text is shown as is.
                if (message != null && message.equals("定位失败")) {
                    Toast.makeText(MyLocationActivity.this, "你当前WiFi信号不好，定位失败！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyLocationActivity.this, message, Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the alert handled, so the WebView shows no dialog of its
                // own.
                return true;
            }
        });

        mWebView.loadUrl("file:///android_asset/map/myposition.html");
        showDialog("加载中,请稍候...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Cancelling both stops the timer thread from posting to refreshHandler once the WebView
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (mWebView != null) {
            // Child views are removed before destroy, and the null check covers the early finish
            // in onCreate.
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    private WebViewClient mClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link loads inside this WebView instead of being handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The timer waits for the page so that the getDeviceNo call has a loaded script to run
            // in.
            startTimer();
            refrshButton.setEnabled(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            closeDialog();
            Toast.makeText(MyLocationActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }
    };


    private class JsInterface {

        @JavascriptInterface
        public void setTitle(String title) {
            // Empty titles from the page are dropped before a Message is built.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            Message message = new Message();
            message.obj = title;
            titleHandler.sendMessage(message);
        }

    }


    TimerTask timerTask;

    /**
     * 启动定位定时器
     */
    private void startTimer() {
        // Any earlier timer is cancelled first, so repeated page loads or refresh taps keep a
        // single 15-second schedule.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A daemon timer thread does not keep the process alive. Its task only posts to
        // refreshHandler, because the WebView must be used from the main thread.
        timer = new Timer(true);
        timerTask = new TimerTask() {

            @Override
            public void run() {
                refreshHandler.sendMessage(Message.obtain(refreshHandler, 0));
            }
        };
        // Delay 0 runs the first check immediately, then every 15,000 ms.
        timer.schedule(timerTask, 0, 15 * 1000);
    }


    /**
     * 刷新定位
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during field initialisation on the main thread, so its
            // messages run on the main looper, where the WebView can be touched.
            switch (msg.what) {
                case 0:
                    // Only a changed BSSID reaches the page, so the map updates only when the
                    // device moves between access points. The loading dialog closes on the first
                    // send, and loadUrl with a javascript: URL runs getDeviceNo in the page
                    // already loaded.
                    if (!TextUtils.equals(mac, getWifiMacAddress())) {
                        mac = getWifiMacAddress();
                        closeDialog();
                        String mUrl = "javascript:getDeviceNo('" + mac + "')";
                        mWebView.loadUrl(mUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

	/*
     * 获取当前连接WiFi的BSSID（去掉冒号）
	 */
    public String getWifiMacAddress() {

        // Returns null when the WifiManager, its connection info or the BSSID is missing.
        // Otherwise it returns the BSSID with colons removed, so six colon-separated hex pairs
        // become one 12-character string.
        String mac = null;
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return mac;
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info.getBSSID() == null) {
            return mac;
        }
        mac = info.getBSSID();

        String[] allMac = mac.split(":");
        StringBuffer macWithoutColon = new StringBuffer();
        for (int i = 0; i < allMac.length; i++) {
            macWithoutColon = macWithoutColon.append(allMac[i]);
        }
        return macWithoutColon.toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.edit_text:
                // The toast only reports that the access point is unchanged; startTimer still
                // restarts the schedule, and its immediate first tick sends nothing unless the
                // BSSID changed.
                if (TextUtils.equals(mac, getWifiMacAddress())) {
                    Toast.makeText(this, "您的位置未发生改变", Toast.LENGTH_SHORT).show();
                }
                startTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the analytics library can time each visit to this
        // screen.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
