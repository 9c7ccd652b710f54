package com.renletro.vivo.cache;

import android.os.Environment;

public class CommonUtil {
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** External storage root when mounted, else the app's files dir; ends in "/". */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/data/com.renletro.vivo/files/";
	}
}
