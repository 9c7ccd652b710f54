/*
 * Shows a static screen for the bus route map. It inflates its layout without a window title and
 * registers with App so App.exit can finish it. The back button finishes the screen and the scan
 * icon is hidden. StatService is told of each resume and pause.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;

/**
 * 巴士路线图
 */
public class BaiDuMapActivity extends Activity implements View.OnClickListener {

	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bai_du_map);
		App.getInstance().addActivity(this);

		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("巴士路线图");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		// INVISIBLE rather than GONE keeps the icon's space in the header layout.
		sweepButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
