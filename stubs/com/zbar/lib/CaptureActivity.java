package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ZBar camera barcode scanner screen. There is no camera
 * here: it finishes at once with RESULT_CANCELED, unless a run has put a
 * code in nextResult, which it then returns the way the scanner does
 * (RESULT_OK with the String extra "result").
 */
public class CaptureActivity extends Activity {

	public static String nextResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (nextResult != null) {
			Intent data = new Intent();
			data.putExtra("result", nextResult);
			nextResult = null;
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
