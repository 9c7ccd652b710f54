package com.renletro.vivo.entity;

/**
 * data is the mall WiFi SSID.
 */
public class WifiResponse extends Response {
	private String data;

	public String getData() {
		return data;
	}
}
