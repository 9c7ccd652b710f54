/*
 * Application object created before any activity. onCreate stores the singleton, builds the shared
 * Preferences, reads the installed version name and initializes the image loader, so these statics
 * are ready before screens use them. Activities register themselves so that exit can finish them
 * all. The static WiFi helpers read the current connection through the singleton.
 */
package com.renletro.vivo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

public class App extends Application {

	private static App instance;

	public static Preferences sPreferences;// 本地保存的登录和设置信息
	public static String sAPKVersionName;// 当前安装的版本名
	public static boolean isAttend = false;// 今天是否已签到
	public static boolean isJudge = false;// 本次运行是否已向服务器查询签到

	private List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Created on the first getRequestQueue call rather than in onCreate.
	 */
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sPreferences = new Preferences(this);
		try {
			sAPKVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static App getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	// 记录打开的Activity,退出时统一关闭
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public int getCount() {
		return activityList.size();
	}

	// 退出程序
	public void exit() {
		for (Activity activity : activityList) {
			// Activities that are already finishing are skipped. The list is then emptied, so a
			// later exit starts from an empty list.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/*
	 * 当前WiFi连接信息,WiFi关闭时为null
	 */
	public static WifiInfo getWifiInfo() {
		WifiManager wifi = (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Returns null when there is no WiFi service or WiFi is off, so every caller must handle
		// null.
		if (wifi == null || !wifi.isWifiEnabled()) {
			return null;
		}
		return wifi.getConnectionInfo();
	}

	/*
	 * 获取当前连接WiFi的BSSID（去掉冒号）,未连接时为null
	 */
	public static String getWifiMacAddress() {
		WifiInfo info = getWifiInfo();
		if (info == null || info.getBSSID() == null) {
			return null;
		}
		// Example: a value of the form x1:x2:x3 splits into three parts and joins to x1x2x3.
		String[] allMac = info.getBSSID().split(":");
		StringBuffer macWithoutColon = new StringBuffer();
		for (int i = 0; i < allMac.length; i++) {
			macWithoutColon.append(allMac[i]);
		}
		return macWithoutColon.toString();
	}

	// 本机WiFi网卡的MAC地址
	public static String getLocalMacAddress() {
		WifiInfo info = getWifiInfo();
		// Null when WiFi is off; otherwise whatever value the platform reports.
		return info == null ? null : info.getMacAddress();
	}
}
