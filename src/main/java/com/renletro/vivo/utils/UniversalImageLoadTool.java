package com.renletro.vivo.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renletro.vivo.R;

/**
 * Loads remote images asynchronously with memory and disk cache. A null or empty url shows
 * img_default.
 */
public class UniversalImageLoadTool {
	private static DisplayImageOptions options;

	public static void disPlay(String url, ImageView iv) {
		ImageLoader loader = ImageLoader.getInstance();// App.onCreate初始化
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_default)
					.showImageForEmptyUri(R.drawable.img_default)
					.showImageOnFail(R.drawable.img_default)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		loader.displayImage(url, iv, options);
	}
}
