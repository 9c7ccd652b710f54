/*
 * Shows an ad or news ("zixun") detail page as HTML in a WebView, fetched with Volley each time
 * the activity resumes, and lets a logged-in member join the ad's bidding. Intent extras give the
 * item id and the header title, decide whether bidding controls may appear, and choose which of
 * two detail endpoints is used. For ads, the returned bid status and scores set the score line and
 * the attend button. Pressing the button shows a progress dialog and queries the member's
 * eligibility; only an ongoing bid that allows the member opens the bid-entry screen, carrying the
 * scores forward.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.AdDetailDto;
import com.renletro.vivo.entity.AdDetailResponse;
import com.renletro.vivo.entity.BidInfoDto;
import com.renletro.vivo.entity.BidInfoResponse;
import com.renletro.vivo.entity.ZiXunDetailsResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;

public class IndexAdDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btn_attend;

	private TextView point;

	ImageView sweepButton;

	TextView titleView;

	private WebView mWebView;

	LinearLayout backButton;

	private String id;
	/**
	 * Comes from the "attend" extra, defaulting to 0; with 0 the score line and attend button are
	 * hidden once an ad detail with content arrives.
	 */
	private int attend;
	private String title;
	private String zixun;

	private RequestQueue mQueue;

	/**
	 * Set from the latest successful ad detail response.
	 */
	AdDetailDto dto;

	/**
	 * Set from the latest successful member eligibility response.
	 */
	BidInfoDto info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_ad_details);
		App.getInstance().addActivity(this);

		mQueue = App.getInstance().getRequestQueue();
		id = getIntent().getStringExtra("id");
		attend = getIntent().getIntExtra("attend", 0);
		title = getIntent().getStringExtra("title");
		zixun = getIntent().getStringExtra("zixun");

		initUI();

	}

	@SuppressLint("NewApi")
	public void initUI() {

		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);

		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);

		point = (TextView) findViewById(R.id.point);

		mWebView = (WebView) findViewById(R.id.detail);
		btn_attend = (Button) findViewById(R.id.btn_attend);
		btn_attend.setOnClickListener(this);

		// 设置横向滑动条不显示
		mWebView.setHorizontalScrollBarEnabled(false);
		// 设置纵向滑动条不显示
		mWebView.setVerticalScrollBarEnabled(false);

		// 不显示缩放控件
		mWebView.getSettings().setDisplayZoomControls(false);
		// 设置允许访问文件数据
		mWebView.getSettings().setAllowFileAccess(true);

		// Local file access stays on, but pages loaded from file URLs may not read content from
		// other origins.
		mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
	}

	public void GetZiXunData(String id) {
		StringRequest request = new StringRequest(Method.GET,
				URLUtils.FengShuZiXunDetailsURL + id,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String jsonString = null;
						try {
							// Volley decodes bodies as ISO-8859-1 when the response names no
							// charset, so re-encoding with that charset restores the raw bytes,
							// which are then read as UTF-8.
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						System.out.println("*****************zixun***********************：  "
										+ jsonString);
						Gson gson = new Gson();
						ZiXunDetailsResponse rsp = gson.fromJson(jsonString,
								ZiXunDetailsResponse.class);
						// Only code 200 loads the HTML; any other code leaves the page blank and
						// shows no message.
						if (rsp.getCode() == 200) {
							mWebView.loadDataWithBaseURL(null, rsp.getData().getDetail(), 
									"text/html","UTF-8", null);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						System.out.println("资讯详细页  ：  " + response);
					}
				});

		mQueue.add(request);
	}

	public void GetWebViewData(String id) {
		StringRequest request = new StringRequest(Method.GET,
				URLUtils.AdDetailsURL + id, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						System.out.println("****************************************：  "
										+ jsonString);
						Gson gson = new Gson();
						AdDetailResponse rsp = gson.fromJson(jsonString,
								AdDetailResponse.class);
						// A failed response or a null data object leaves the button and score line
						// as the layout set them.
						if (rsp.isSuccess()) {
							dto = rsp.getData();

							if (dto != null) {

								int status = dto.getBidStatus();
								int maxBidScore = dto.getMaxBidScore();

								// Status 0 disables the button as not started, and 2 disables it
								// as ended. Status 1 makes it clickable again, as the layout
								// starts it. Any other value hides the score line.
								switch (status) {
								case 0:
									point.setText("广告详细页:" + maxBidScore);
									point.setVisibility(View.VISIBLE);
									btn_attend.setText("活动未开始");
									btn_attend.setClickable(false);
									btn_attend.setBackgroundResource(R.drawable.shape_no_click);
									break;
								case 1:
									point.setText("广告详细页:" + maxBidScore);
									point.setVisibility(View.VISIBLE);
									btn_attend.setText("参加竞拍");
									btn_attend.setClickable(true);
									btn_attend.setBackgroundResource(R.drawable.button_bg);
									break;
								case 2:
									point.setText("广告详细页:" + maxBidScore);
									point.setVisibility(View.VISIBLE);
									btn_attend.setText("活动已结束");
									btn_attend.setClickable(false);
									btn_attend.setBackgroundResource(R.drawable.shape_no_click);
									break;
								default:
									point.setVisibility(View.GONE);
									break;
								}

								// TextUtils.isEmpty is true for null as well, so only a non-empty
								// detail gets here; an empty detail skips the attend gating and
								// the page load, keeping whatever the switch set.
								if (dto.getDetail() != null
										&& !TextUtils.isEmpty(dto.getDetail())) {

									// Runs after the switch and overrides its score text and
									// visibility.
									if (attend == 0) {
										point.setVisibility(View.GONE);
										btn_attend.setVisibility(View.GONE);
									} else {
										// The score line shows the minimum bid when the max score
										// is below 1, else the max score: max 0 with min 50 shows
										// 50, max 80 shows 80.
										point.setVisibility(View.VISIBLE);
										// 设置竞拍积分
										if (dto.getMaxBidScore() < 1) {
											point.setText("最新竞拍价："
													+ dto.getBidMin());
										} else {
											point.setText("最新竞拍价："
													+ dto.getMaxBidScore());
										}
										btn_attend.setVisibility(View.VISIBLE);
									}

									mWebView.loadDataWithBaseURL(null,
											dto.getDetail(), "text/html",
											"UTF-8", null);
								}

							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						System.out.println("广告详细页  ：  " + response);
					}
				});

		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_attend:
			try {
				// A stored member object counts as logged in; the dialog shown here is closed by
				// either listener in GetMenberInfo.
				if (App.sPreferences.getMember() != null) {
					showDialog("加载中，请稍候...");
					GetMenberInfo();
				} else {
					Toast.makeText(this, "请先登录，再参加活动！", Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			break;

		}

	}

	public void GetMenberInfo() {
		// Eligibility query: the member's uuid and this item's id go as query parameters.
		String url = URLUtils.AdJingPaiMberberURL;
		url += "?uuid=" + App.sPreferences.getUuid() + "&id=" + id;
		System.out.println("加载竞拍活动：URL  " + url);
		StringRequest request = new StringRequest(Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// Closed before parsing so the dialog goes away even if the body cannot be
						// read.
						closeDialog();
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Gson gson = new Gson();
						BidInfoResponse rsp = gson.fromJson(jsonString,
								BidInfoResponse.class);
						System.out.println("加载竞拍活动：****************  "
								+ jsonString);
						if (rsp != null && rsp.isSuccess()) {
							info = rsp.getData();
							if (info != null) {

								int ifMemberBid = info.getIfMemberBid();
								int memberScore = info.getMemberScore();
								int maxBidScore = info.getMaxBidScore();
								int bidStatus = info.getBidStatus();
								int bidMin = info.getBidMin();

								// Statuses 0 and 2 only inform; status 1 opens bid entry only when
								// ifMemberBid is 1; any other status does nothing.
								if (bidStatus == 0) {
									Toast.makeText(IndexAdDetailsActivity.this,
											"活动还未开始，请稍后再试！", Toast.LENGTH_SHORT).show();
								} else if (bidStatus == 1) {
									if (ifMemberBid == 1) {

										// The bid screen reads these four extras and checks the
										// entered bid against memberScore and maxBidScore.
										Intent intent = new Intent(
												IndexAdDetailsActivity.this,
												IndexAdJingPaiActivity.class);
										intent.putExtra("id", id);
										intent.putExtra("memberScore",
												memberScore);
										intent.putExtra("maxBidScore",
												maxBidScore);
										intent.putExtra("bidMin", bidMin);
										startActivity(intent);
									} else {
										Toast.makeText(
												IndexAdDetailsActivity.this,
												"您无法参加此竞拍活动!",
												Toast.LENGTH_SHORT).show();
									}
								} else if (bidStatus == 2) {
									Toast.makeText(IndexAdDetailsActivity.this,
											"活动已经结束，谢谢您的参与!",
											Toast.LENGTH_SHORT).show();
								}

							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						// Network errors only close the dialog; the user sees no message.
						closeDialog();
					}
				});
		mQueue.add(request);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume, including the first after onCreate, fetches the detail again; "zixun"
		// selects the news endpoint, and anything else, including a missing extra, selects the ad
		// endpoint.
		if (zixun != null && zixun.equals("zixun")) {
			GetZiXunData(id);
		} else {
			GetWebViewData(id);
		}
		StatService.onResume(this);
	}
}
