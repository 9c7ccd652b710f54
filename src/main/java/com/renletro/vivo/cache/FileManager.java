package com.renletro.vivo.cache;

/**
 * Always "vivo/" + dao + "/" under the root path, e.g. dao "img" gives root + "vivo/img/". Both
 * branches return the same path.
 */
public class FileManager {
	// 保存文件的目录
	public static String getSaveFilePath(String dao) {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "vivo/"+dao+"/";
		} else {
			return CommonUtil.getRootFilePath() + "vivo/"+dao+"/";
		}
	}
}
