package com.renletro.vivo.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend countdown: shows the seconds left on the button, then re-enables it with its old label.
 */
public class MyCount extends CountDownTimer {
	private Button btn;
	private CharSequence label;

	public MyCount(Button btn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.label = btn.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		btn.setText(label);
		btn.setEnabled(true);
		btn.setClickable(true);
	}
}
