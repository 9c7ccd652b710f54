/*
 * Takes an app update from prompt to installer. showUpdateDialog asks the user, and the confirm
 * button starts downloadApk, which shows a non-cancelable progress dialog and downloads on a
 * background thread. Progress and the result are posted to a main-looper Handler, because dialogs
 * and toasts must be used on the UI thread. A finished download opens the system package
 * installer; a null result shows a failure toast.
 */
package com.renletro.vivo.checkupdate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.renletro.vivo.cache.FileManager;
import com.renletro.vivo.entity.UpdateInfoDto;
import com.renletro.vivo.view.TwoButtonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 本应用的版本更新：提示、下载APK、打开安装
 */
public class UpdateManager {

	private Context mContext;
	private UpdateInfoDto mUpdateInfo;
	private TwoButtonDialog mDialog;
	private ProgressDialog mProgressDialog;
	/**
	 * Bound to the main looper, so posts from the download thread run on the UI thread whichever
	 * thread builds this object.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, UpdateInfoDto updateInfo) {
		mContext = context;
		mUpdateInfo = updateInfo;
	}

	// 显示更新提示："以后再说"/"立即更新"
	public void showUpdateDialog() {
		mDialog = new TwoButtonDialog(mContext, mUpdateInfo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				downloadApk();
			}
		});
		mDialog.show();
	}

	private void downloadApk() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage("正在下载新版本...");
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(mUpdateInfo.getUrl());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mProgressDialog.dismiss();
						if (apk == null) {
							Toast.makeText(mContext, "下载失败!", Toast.LENGTH_SHORT).show();
						} else {
							installApk(apk);
						}
					}
				});
			}
		}).start();
	}

	// 下载到 apk 目录,失败返回null
	private File download(String url) {
		try {
			File dir = new File(FileManager.getSaveFilePath("apk"));
			// If the directory can't be made, opening the file throws and the catch returns null.
			dir.mkdirs();
			File apk = new File(dir, "vivo.apk");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			// Any status other than 200 counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// -1 when the server sends no length; progress updates are then skipped, but the
			// download still finishes.
			final int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int count = 0;
			int shown = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				count += n;
				// The long multiply avoids int overflow on large files. Posting only when the
				// whole percent rises limits updates to at most 100. Example: with length
				// 2,000,000 and count 40,960, 4,096,000 / 2,000,000 gives 2, so 2 is posted once.
				if (length > 0 && count * 100L / length > shown) {
					final int percent = (int) (count * 100L / length);
					shown = percent;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mProgressDialog.setProgress(percent);
						}
					});
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 打开系统安装界面
	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Required because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
