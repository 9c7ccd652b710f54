package com.renletro.vivo.entity;

import android.graphics.Bitmap;

/**
 * One row of the corner menu; imageId > 0 is a drawable id.
 */
public class CornerMenuItem {
	private String title;
	private Bitmap img;
	private int imageId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bitmap getImg() {
		return img;
	}

	public int getImageId() {
		return imageId;
	}
}
