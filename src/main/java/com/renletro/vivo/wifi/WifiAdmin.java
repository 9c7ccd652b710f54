/*
 * Builds a configuration for a named network and joins it, reporting each outcome to the Handler
 * as a message code. openWifi posts -1 before switching Wi-Fi on. addNetwork, which may sleep up
 * to ten seconds, checks the current connection, then the last scan results, then the add and
 * enable calls, in that order. The SSID is stored in quotes, and addNetwork relies on that
 * quoting.
 */
package com.renletro.vivo.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.List;

/**
 * 打开WiFi并连接指定网络，结果通过Handler通知：
 * -1 正在打开WiFi, 1 不在该网络范围内, 2 已连接该网络, 3/4 失败(obj为提示文字), 5 连接成功
 */
public class WifiAdmin {

	private WifiManager mWifiManager;
	private Handler mHandler;

	public WifiAdmin(Context context, Handler handler) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mHandler = handler;
	}

	// 打开WiFi
	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mHandler.sendEmptyMessage(-1);
			mWifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * type: 1 无密码, 2 WEP, 3 WPA
	 */
	public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		// The quotes mark a plain network name; addNetwork later strips exactly the first and last
		// characters.
		config.SSID = "\"" + ssid + "\"";
		// Any type other than 1, 2 or 3 returns a configuration with only the SSID set.
		if (type == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 2) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type == 3) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		return config;
	}

	// 添加并连接网络(在子线程调用)
	public void addNetwork(WifiConfiguration config) {
		// 刚打开WiFi时等它就绪
		for (int i = 0; i < 20 && !mWifiManager.isWifiEnabled(); i++) {
			// Each pass sleeps 500ms, so 20 passes wait at most ten seconds. An interrupt stops
			// the wait, and the checks below run whatever the Wi-Fi state is.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				break;
			}
		}
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null && config.SSID.equals(info.getSSID())) {
			mHandler.sendEmptyMessage(2);
			return;
		}
		// Scan results hold the bare name, e.g. "\"abc\"" becomes abc.
		String ssid = config.SSID.substring(1, config.SSID.length() - 1);
		boolean inRange = false;
		// Only the last scan is read and no new scan is started, so a network not yet seen reports
		// code 1.
		List<ScanResult> results = mWifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				if (ssid.equals(result.SSID)) {
					inRange = true;
					break;
				}
			}
		}
		if (!inRange) {
			mHandler.sendEmptyMessage(1);
			return;
		}
		int netId = mWifiManager.addNetwork(config);
		if (netId == -1) {
			mHandler.obtainMessage(3, "添加WiFi网络失败!").sendToTarget();
			return;
		}
		// Code 5 means the enable request was accepted, not that the link is already up.
		if (mWifiManager.enableNetwork(netId, true)) {
			mHandler.sendEmptyMessage(5);
		} else {
			mHandler.obtainMessage(4, "连接WiFi失败!").sendToTarget();
		}
	}
}
