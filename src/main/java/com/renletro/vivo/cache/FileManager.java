package com.renletro.vivo.cache;

/**
 * Always "vivo/" + dirName + "/" under the root path, e.g. dirName "img" gives root + "vivo/img/". Both
 * branches return the same path.
 */
public class FileManager {
	// 保存文件的目录
	public static String getSaveFilePath(String dirName) {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "vivo/"+dirName+"/";
		} else {
			return CommonUtil.getRootFilePath() + "vivo/"+dirName+"/";
		}
	}
}
