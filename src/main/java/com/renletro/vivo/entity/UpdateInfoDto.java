package com.renletro.vivo.entity;

/**
 * url is the download address of the new APK.
 */
public class UpdateInfoDto {
	private int canUpdate;
	private String version;
	private String url;

	public int getCanUpdate() {
		return canUpdate;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
