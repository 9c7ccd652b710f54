/*
 * Lets a member enter a point bid for an ad and posts it to the server. The id, available points
 * and current top bid arrive as intent extras from the detail screen. The submit button checks the
 * entry against them before showing a progress dialog and sending the POST. On success the form is
 * swapped for a result panel that closes the screen after a delay; on failure a toast shows the
 * server's message or a generic error.
 */
package com.renletro.vivo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class IndexAdJingPaiActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView sweepButton;

	TextView title;

	Button closeButton;

	LinearLayout backButton;

	LinearLayout jingpaiSuccess;

	ScrollView scrollJingpai;

	private TextView start_point;

	private TextView use_point;

	private EditText bid_score;

	private Button btn_submit;

	private String id;
	private int memberScore;
	private int maxBidScore;

	private RequestQueue mQueue;

	private int bidMin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_ad_jingpaidetails);
		App.getInstance().addActivity(this);

		mQueue = App.getInstance().getRequestQueue();
		id = getIntent().getStringExtra("id");
		// Missing extras default to 0; with memberScore 0 and maxBidScore 0 no bid can pass both
		// checks in onClick.
		memberScore = getIntent().getIntExtra("memberScore", 0);
		maxBidScore = getIntent().getIntExtra("maxBidScore", 0);
		bidMin = getIntent().getIntExtra("bidMin", 0);

		scrollJingpai = (ScrollView) findViewById(R.id.jingpai_ing);
		start_point = (TextView) findViewById(R.id.start_point);
		start_point.setText("最新竞拍价："+ maxBidScore +"积分");

		use_point = (TextView) findViewById(R.id.use_point);
		use_point.setText("可 用 积 分 ：" + memberScore + "积分");

		bid_score = (EditText) findViewById(R.id.bid_score);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		jingpaiSuccess = (LinearLayout) findViewById(R.id.jingpai_success);

		closeButton = (Button) findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);

		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		title.setText("竞拍详情");

		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);

	}

	private void startTask() {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uuid", App.sPreferences.getUuid()); // 用户ID
		map.put("id", id); // 广告的活动ID
		// The trimmed text as typed is sent, not the parsed int, so " 0150 " passes validation as
		// 150 but goes out as "0150".
		map.put("bidScore", bid_score.getText().toString().trim()); // 竞拍积分

		MyPostResquest resquest = new MyPostResquest(Method.POST,
				URLUtils.UpdataJingPaiURL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						closeDialog();
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						System.out.println("提交竞拍详情 ：  " + jsonString);

						Gson gson = new Gson();
						// A response without the success flag keeps the form visible so the user
						// can retry with another amount.
						com.renletro.vivo.entity.Response rsp = gson.fromJson(jsonString,com.renletro.vivo.entity.Response.class);
						if (rsp.isSuccess()) {
							scrollJingpai.setVisibility(View.GONE);
							jingpaiSuccess.setVisibility(View.VISIBLE);
							title.setText("竞拍结果");
							new SuccessJingPaiTask().execute();
						} else {
							Toast.makeText(IndexAdJingPaiActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						closeDialog();
						Toast.makeText(IndexAdJingPaiActivity.this, "提交数据失败，请稍候重试!",Toast.LENGTH_SHORT).show();
					}
				}, map);
		mQueue.add(resquest);
	}

	/**
	 * 竞拍成功之后5秒关闭页面
	 */
	private class SuccessJingPaiTask extends AsyncTask<Void, String, String> {

		/**
		 * Sleeping here keeps the main thread free during the wait; an interrupt skips finish and
		 * leaves the screen open.
		 */
		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(5 * 1000);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Blank input is rejected first; text that is not a number, or is out of int range,
			// then ends the case through the break in the catch.
			if (bid_score.getText() != null && !bid_score.getText().toString().trim().equals("")) {

				int bid_score_int;
				try {
					bid_score_int = Integer.parseInt(bid_score.getText().toString().trim());
				} catch (NumberFormatException e) {
					Toast.makeText(this, "请输入正确的积分!", Toast.LENGTH_SHORT).show();
					break;
				}

				// A bid must exceed the current top bid and fit within the available points: with
				// max 100 and 300 points, 150 is sent, while 100 and 350 are rejected.
				if (bid_score_int > maxBidScore) {

					if (bid_score_int <= memberScore) {
						// The dialog is closed by either listener in startTask once the POST
						// completes.
						showDialog("正在提交数据...");
						startTask();
					} else {

						Toast.makeText(this, "输入积分大于你的可用积分!",Toast.LENGTH_SHORT).show();
					}

				} else {

					Toast.makeText(this, "输入积必须大于当前竞拍价!",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入积分!", Toast.LENGTH_SHORT).show();
			}

			break;

		// Close on the result panel and back in the header both just finish the screen.
		case R.id.btn_close:
			finish();
			break;

		case R.id.back_button:
			finish();
			break;

		default:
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
