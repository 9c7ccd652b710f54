/*
 * Runs the "me" screen. It shows either a logged-out layout or a member layout, opens the member
 * sub-screens, and sends member, sign-in and receipt-scan requests through the app's shared Volley
 * queue. onResume loads the stored member when auto-login is on and then calls refresh, whose
 * response fills in the name and points. Daily sign-in state lives in the static App.isJudge and
 * App.isAttend flags: the check request sets both, and a successful sign-in sets isAttend. Those
 * flags decide whether the sign-in button is enabled. A scanned code that comes back through
 * onActivityResult is posted only if it is exactly 21 digits, and the server's reply is shown in a
 * dialog.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.AttendDto;
import com.renletro.vivo.entity.AttendResponse;
import com.renletro.vivo.entity.MemberDto;
import com.renletro.vivo.entity.MemberResponse;
import com.renletro.vivo.entity.ScanMessageDto;
import com.renletro.vivo.entity.ScanMessageResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * “我的”页面
 */
public class MeActivity extends Activity implements View.OnClickListener {

	LinearLayout backButton;
	ImageView sweepButton;
	TextView title;

	/* 会员界面开始 */
	private ImageView member_logo, login_image, register_image;// 会员logo,登录按钮,注册按钮
	private LinearLayout control_layout, logout_layout;// 登录、注册按钮的容器 logout_layout是退出登录的布局
	private RelativeLayout message_layout, member_card_layout,
			member_busroute_layout, member_compouse_layout,
			member_duihuan_layout, member_active_layout, member_about_layout;// 信息,会员卡,巴士路线图,优惠券,兑换,我的活动,关于

	/**
	 * Non-null means the screen treats the user as logged in. It is set in onResume from
	 * preferences, and onClick checks it before opening any member-only screen.
	 */
	private MemberDto member;// 返回的人员对象

	private TextView notice;// 暂未获得会员卡提示
	private TextView welcome_txt;// 欢迎提示
	private LinearLayout personal_layout;// 个人信息布局
	private TextView user_name_txt, point_txt;// 个人姓名,积分
	/* 会员界面结束 */
	/* 签到界面开始 */
	private Button logout_btn, attend_btn;// 退出登录,签到
	/* 签到界面结束 */
	private RequestQueue mQueue;// 请求队列

	/**
	 * Used for both the receipt scanner and the bus route screen, so a result from either one
	 * reaches the same branch in onActivityResult.
	 */
	private final static int QRCODE_REQUEST = 0;// 扫码请求码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window's features are fixed once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_me);

		App.getInstance().addActivity(this);
		System.out.println("Activity cout  :  " + App.getInstance().getCount());
		// Every request in this class is added to the app's one shared queue.
		mQueue = App.getInstance().getRequestQueue();
		// Needs the content view already set, since every field is looked up with findViewById.
		initUI();
	}

	// 页面初始化
	private void initUI() {
		/* 公共 */
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("我的");// 设置标题文本
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setOnClickListener(this);

		/* 会员界面开始 */
		control_layout = (LinearLayout) findViewById(R.id.control_layout);
		login_image = (ImageView) findViewById(R.id.login_image);
		login_image.setOnClickListener(this);

		register_image = (ImageView) findViewById(R.id.register_image);
		register_image.setOnClickListener(this);

		notice = (TextView) findViewById(R.id.notice);

		welcome_txt = (TextView) findViewById(R.id.welcome_txt);

		personal_layout = (LinearLayout) findViewById(R.id.personal_layout);
		user_name_txt = (TextView) findViewById(R.id.user_name_txt);
		point_txt = (TextView) findViewById(R.id.point_txt);

		logout_layout = (LinearLayout) findViewById(R.id.ll_logout);
		logout_btn = (Button) findViewById(R.id.bt_logout);
		logout_btn.setOnClickListener(this);

		// Shown only in the logged-in layout. Its enabled state follows App.isAttend and is
		// changed again by each sign-in response listener.
		attend_btn = (Button) findViewById(R.id.bt_attend);
		attend_btn.setOnClickListener(this);

		// Made visible only after a successful member fetch. An invisible view receives no
		// touches, so this click opens the profile only in the logged-in layout.
		member_logo = (ImageView) findViewById(R.id.member_logo);
		member_logo.setOnClickListener(this);

		/* 信息 */
		message_layout = (RelativeLayout) findViewById(R.id.message_layout);
		message_layout.setOnClickListener(this);
		/* 会员卡 */
		member_card_layout = (RelativeLayout) findViewById(R.id.member_card_layout);
		member_card_layout.setOnClickListener(this);
		/* 巴士路线图 */
		member_busroute_layout = (RelativeLayout) findViewById(R.id.member_busroute_layout);
		member_busroute_layout.setOnClickListener(this);
		/* 优惠券 */
		member_compouse_layout = (RelativeLayout) findViewById(R.id.member_compouse_layout);
		member_compouse_layout.setOnClickListener(this);
		/* 积分兑换 */
		member_duihuan_layout = (RelativeLayout) findViewById(R.id.member_duihuan_layout);
		member_duihuan_layout.setOnClickListener(this);
		/* 我的活动 */
		member_active_layout = (RelativeLayout) findViewById(R.id.member_active_layout);
		member_active_layout.setOnClickListener(this);
		/* 关于 */
		member_about_layout = (RelativeLayout) findViewById(R.id.member_about_layout);
		member_about_layout.setOnClickListener(this);
		/* 会员界面结束 */
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取用户信息
		if (App.sPreferences.getAutoLogin()) {// 判断是否自动登录
			try {
				member = App.sPreferences.getMember();
				System.out.println("member *******************  " + member
						+ "    " + App.sPreferences.getMemberId());
			} catch (Exception e) {
				Toast.makeText(this, "获取会员信息失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			member = null;
		}
		// 判断签到
		if (!App.isJudge && !App.isAttend) {
			if (App.sPreferences.getUuid() != null
					&& App.sPreferences.getUuid().length() > 0) {
				ISAttendTask(App.sPreferences.getUuid());
			}
		}
		// Reflects the flags as they are now. The check request answers later, and its listener
		// updates the button directly.
		if (App.isAttend) {// 当天是否已经签到
			attend_btn.setEnabled(false);
		} else {
			attend_btn.setEnabled(true);
		}

		// Logged in: the logout area and sign-in button appear now, and the logo and personal info
		// appear once the member response arrives. Logged out: the login and register controls and
		// the notice are shown, and every member-only part is hidden.
		if (member != null) {// 已登录
			refresh();

			logout_layout.setVisibility(View.VISIBLE);
			attend_btn.setVisibility(View.VISIBLE);
		} else {
			// 未登录
			member_logo.setVisibility(View.INVISIBLE);
			control_layout.setVisibility(View.VISIBLE);
			notice.setVisibility(View.VISIBLE);
			attend_btn.setVisibility(View.GONE);
			welcome_txt.setVisibility(View.VISIBLE);
			logout_layout.setVisibility(View.GONE);
			personal_layout.setVisibility(View.GONE);
		}
		// Paired with the StatService.onPause call in onPause.
		StatService.onResume(this);
	}

	/***
	 * 刷新，从服务器上获取会员信息
	 * */
	public void refresh() {
		// 获取会员信息
		String uuid = App.sPreferences.getUuid();
		String memberId = App.sPreferences.getMemberId();

		// Only queues the request. The layout switches inside startMemberTask's listener when the
		// response arrives.
		startMemberTask(uuid, memberId);

	}

	/**
	 * Runs before onResume on every start and checks sign-in without looking at isJudge. With both
	 * flags false, one start can therefore queue two check requests.
	 */
	@Override
	public void onStart() {
		// 判断签到
		if (App.sPreferences.getUuid() != null
				&& App.sPreferences.getUuid().length() > 0) {
			ISAttendTask(App.sPreferences.getUuid());
		}
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_layout:
			// Member-only entries open their screen when member is set. Otherwise they open
			// LoginActivity with from=other.
			if (member != null) {
				Intent intent = new Intent(MeActivity.this,
						MeMessageActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MeActivity.this,
						LoginActivity.class);
				intent.putExtra("from", "other");
				startActivity(intent);
			}
			break;
		case R.id.back_button:
			// The title-bar back and the hardware back key both return to tab 0 of MainTabActivity
			// and finish this screen, instead of relying on the back stack.
			Intent intent = new Intent(MeActivity.this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();

			break;
		case R.id.member_logo:
			Intent intentLogo = new Intent(MeActivity.this,
					MenberDataActivity.class);
			startActivity(intentLogo);
			break;
		case R.id.login_image:
			Intent intent3 = new Intent(MeActivity.this, LoginActivity.class);
			startActivity(intent3);
			// This screen is finished here, so it is created again after login. Register leaves it
			// on the stack.
			finish();
			break;
		case R.id.register_image:
			Intent intent4 = new Intent(MeActivity.this, RegisterActivity.class);
			startActivity(intent4);
			break;
		case R.id.bt_attend:
			AttendTask(App.sPreferences.getUuid());
			// Disabled at once so repeated taps cannot queue more sign-in requests before the
			// reply. The error and failure paths in AttendTask enable it again.
			attend_btn.setEnabled(false);
			break;
		case R.id.member_card_layout:// 会员卡
			if (member != null) {
				Intent intent2 = new Intent(MeActivity.this,
						MemberCardActivity.class);
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(MeActivity.this,
						LoginActivity.class);
				intent2.putExtra("from", "other");
				startActivity(intent2);
			}

			break;
		case R.id.member_compouse_layout:// 优惠券
			if (member != null) {
				Intent intent5 = new Intent(MeActivity.this,
						MemberCouponActivity.class);
				startActivity(intent5);
			} else {
				Intent intent2 = new Intent(MeActivity.this,
						LoginActivity.class);
				intent2.putExtra("from", "other");
				startActivity(intent2);
			}

			break;
		case R.id.member_duihuan_layout:// 兑换
			if (member != null) {
				Intent intent6 = new Intent(MeActivity.this,
						JiFenActivity.class);
				intent6.putExtra("id", "history");
				startActivity(intent6);
			} else {
				Intent intent2 = new Intent(MeActivity.this,
						LoginActivity.class);
				intent2.putExtra("from", "other");
				startActivity(intent2);
			}

			break;
		case R.id.member_active_layout:// 我的活动
			if (member != null) {
				Intent intent8 = new Intent(MeActivity.this,
						MyHuoDongActivity.class);
				startActivity(intent8);
			} else {
				Intent intent2 = new Intent(MeActivity.this,
						LoginActivity.class);
				intent2.putExtra("from", "other");
				startActivity(intent2);
			}

			break;
		case R.id.member_busroute_layout:// 巴士路线图
			Intent intent7 = new Intent(MeActivity.this,
					BaiDuMapActivity.class);
			// Started for a result with the scan request code, so any RESULT_OK it returns is read
			// as a scan result.
			startActivityForResult(intent7, QRCODE_REQUEST);
			break;
		case R.id.member_about_layout:// 关于
			Intent intent9 = new Intent(MeActivity.this, AboutUsActivity.class);
			startActivity(intent9);
			break;

		case R.id.bt_logout:
			logout();
			break;

		case R.id.scan_button:// 扫描获取小票码
			// TextUtils.isEmpty is true for null as well. Without a uuid the scan cannot be
			// posted, so the user is sent to log in instead.
			if (null == App.sPreferences.getUuid()
					|| TextUtils.isEmpty(App.sPreferences.getUuid())) {
				Intent intent10 = new Intent(MeActivity.this,
						LoginActivity.class);
				startActivity(intent10);
			} else {
				Intent intentQrcode = new Intent(MeActivity.this,
						CaptureActivity.class);
				startActivityForResult(intentQrcode, QRCODE_REQUEST);
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 退出登录
	 * */
	private void logout() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置提示用语
		builder.setTitle("确定退出登录？");
		// 确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 设置非自动登录
				App.sPreferences.setAutoLogin(false);
				// Only the auto-login flag is cleared. The stored uuid and member remain, but the
				// next onResume treats member as null.
				Intent intent = new Intent(MeActivity.this, MainTabActivity.class);
				intent.putExtra("currenttab", 0);
				MeActivity.this.startActivity(intent);
				MeActivity.this.finish();
			}
		});
		// 取消按钮
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/***
	 * 获取会员信息
	 * */
	private void startMemberTask(String uuid, String memberId) {

		// With memberId "12" and uuid "ab", the URL becomes GetMenberURL + "12?uuid=ab&id=12".
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				URLUtils.GetMenberURL + memberId + "?uuid=" + uuid + "&id="
						+ memberId, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonString = null;
				try {
					// Rebuilds the raw bytes, one per character through ISO-8859-1, and decodes
					// them as UTF-8. This makes Chinese text readable when the body was read as
					// Latin-1. The same step appears in every listener below.
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("获取会员信息：  " + jsonString);
				Gson gson = new Gson();
				MemberResponse rsp = gson.fromJson(jsonString,
						MemberResponse.class);
				if (rsp.isSuccess()) {
					if (rsp.getData() != null) {
						MemberDto dto = rsp.getData();
						try {
							// A failure to save is only logged, so the layout is still updated
							// from this response.
							App.sPreferences.setMember(dto);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 显示会员信息
						member_logo.setVisibility(View.VISIBLE);
						control_layout.setVisibility(View.GONE);
						notice.setVisibility(View.GONE);
						welcome_txt.setVisibility(View.GONE);
						personal_layout.setVisibility(View.VISIBLE);
						// The name comes from the member loaded in onResume, and the points come
						// from the freshly fetched dto.
						user_name_txt.setText(member.getName());
						point_txt.setText("积分：" + dto.getPoint());
					}
				} else {
					// An unsuccessful reply shows the server's message. The layout stays as
					// onResume set it.
					Toast.makeText(MeActivity.this, rsp.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors are only logged, which leaves the partial logged-in layout from
				// onResume in place.
				System.out.println("获取会员信息：" + error);
			}
		});
		mQueue.add(stringRequest);
	}

	/***
	 * 签到请求
	 * */
	public void AttendTask(String uuid) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The uuid is the only parameter, passed to MyPostResquest together with the two
		// listeners.
		map.put("uuid", uuid);
		MyPostResquest postResquest = new MyPostResquest(
				Request.Method.POST, URLUtils.AttentURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response
									.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("判断是否已经签到：  " + jsonString);
						Gson gson = new Gson();
						AttendResponse rsp = gson.fromJson(jsonString,
								AttendResponse.class);
						if (rsp.isSuccess()) {
							if (rsp.getData() != null) {
								AttendDto dto = rsp.getData();
								// Positive points mean this sign-in earned points. For example,
								// memberPoint 120 shows "积分：120" and marks the day as signed.
								if (dto.getMemberPoint() > 0) {
									point_txt.setText("积分：" + dto.getMemberPoint());
									App.isAttend = true;
									attend_btn.setEnabled(false);
								} else {
									// With no points returned, dataCode 1 is still treated as
									// signed for the day. Any other code lets the user try again.
									if (dto.getDataCode() == 1) {
										App.isAttend = true;
										attend_btn.setEnabled(false);
									} else {
										attend_btn.setEnabled(true);
									}
								}
								// The server's dataMsg is shown in every case where data is
								// present.
								Toast.makeText(MeActivity.this,
										dto.getDataMsg(), Toast.LENGTH_SHORT)
										.show();

							} else {
								attend_btn.setEnabled(true);
								Toast.makeText(MeActivity.this,
										rsp.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							attend_btn.setEnabled(true);
							Toast.makeText(MeActivity.this, rsp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("签到失败：" + error);
						// Enabled again so the user can retry after a network failure.
						attend_btn.setEnabled(true);
						Toast.makeText(MeActivity.this, "签到失败", Toast.LENGTH_SHORT).show();

					}

				}, map);

		mQueue.add(postResquest);
	}

	/***
	 * 判断是否已经签到
	 * */
	public void ISAttendTask(String uuid) {
		// The query carries the uuid and today's date from getDateTime, so the answer is for the
		// current day only.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				URLUtils.HasAttentURL + "?uuid=" + uuid + "&signDate="
						+ getDateTime(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response
									.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("判断是否已经签到：  " + jsonString);
						Gson gson = new Gson();
						AttendResponse rsp = gson.fromJson(jsonString,
								AttendResponse.class);
						if (rsp.isSuccess()) {
							if (rsp.getData() != null) {
								AttendDto dto = rsp.getData();
								// isJudge becomes true only when data is present. A missing
								// payload or an unsuccessful reply clears both flags, so the next
								// onResume asks again.
								App.isJudge = true;
								if (dto.getDataCode() == 1) {
									App.isAttend = true;
									attend_btn.setEnabled(false);
								} else {
									App.isAttend = false;
									attend_btn.setEnabled(true);
								}
							} else {
								App.isAttend = false;
								App.isJudge = false;
								attend_btn.setEnabled(true);
							}
						} else {
							App.isAttend = false;
							App.isJudge = false;
							attend_btn.setEnabled(true);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error leaves both flags and the button unchanged.
						System.out.println("判断是否已经签到：" + error);
					}
				});
		mQueue.add(stringRequest);
	}

	public String getDateTime() {
		// A four-digit year, a two-digit month and a two-digit day, separated by hyphens, in the
		// device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String mydate = "";
		try {
			// If formatting throws, the empty string is returned and sent as signDate.
			mydate = sdf.format(new Date());
		} catch (Exception e) {

		}
		return mydate;
	}

	/***
	 * 二维码识别返回
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case QRCODE_REQUEST:// 二维码的结果
			// Cancelled scans and non-OK results are ignored without any message.
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("result");
				System.out.println("二维码的结果：  " + result);
				// An empty result is ignored silently. Any non-empty code must be exactly 21
				// characters long and all digits before it is posted.
				if (!TextUtils.isEmpty(result)) {
					if (result.length() != 21) {
						AlertDialog.Builder builder = new Builder(this);
						builder.setTitle("错误");
						builder.setPositiveButton("确定", null);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setMessage("无效小票条码");
						builder.show();
					} else {
						// For example, 21 digits pass. Twenty digits followed by a letter fail and
						// show the same invalid-receipt dialog as a wrong length.
						if (isNumber(result)) {
							ScanCodeTask(result);
						} else {
							AlertDialog.Builder builder = new Builder(this);
							builder.setTitle("错误");
							builder.setPositiveButton("确定", null);
							builder.setIcon(android.R.drawable.ic_dialog_info);
							builder.setMessage("无效小票条码");
							builder.show();
						}
					}
				}
			}
			break;
		}
	}

	/***
	 * 扫描小票
	 * */
	public void ScanCodeTask(String result) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Posts the scanned code under "codes" together with the logged-in uuid.
		map.put("codes", result);
		map.put("uuid", App.sPreferences.getUuid());
		MyPostResquest postResquest = new MyPostResquest(
				Request.Method.POST, URLUtils.ScanTipsURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response
									.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("扫描小票信息：  " + jsonString);
						Gson gson = new Gson();
						ScanMessageResponse rsp = gson.fromJson(jsonString,
								ScanMessageResponse.class);
						if (rsp.isSuccess()) {
							ScanMessageDto dto = rsp.getData();
							// A successful reply without data shows no dialog at all.
							if (dto != null) {
								String msg = dto.getMsg();
								// Turns the server's <br> markers into line breaks. For example,
								// "A<br>B" becomes "A\nB\n", ending with a trailing newline.
								String[] message = msg.split("<br>");
								String ms = "";
								for (int i = 0; i < message.length; i++) {
									ms += message[i] + "\n";
								}

								AlertDialog.Builder builder = new Builder(
										MeActivity.this);
								builder.setTitle("成功信息");
								builder.setPositiveButton("确定", null);
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setMessage(ms);
								builder.show();
							}

						} else {
							// On an unsuccessful reply, the server's message is shown in an error
							// dialog.
							AlertDialog.Builder builder = new Builder(
									MeActivity.this);
							builder.setTitle("错误信息");
							builder.setPositiveButton("确定", null);
							builder.setIcon(android.R.drawable.ic_dialog_info);
							builder.setMessage(rsp.getMessage());
							builder.show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are only logged, and the user sees nothing.
						System.out.println("扫描小票    error   ：  " + error);

					}

				}, map);

		mQueue.add(postResquest);
	}

	public static boolean isNumber(String value) {
		// The * allows zero digits, so an empty string also returns true. The only caller has
		// already required a length of 21.
		Pattern p = Pattern.compile("^[0-9]*$");
		Matcher m = p.matcher(value);
		return m.find();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the key-down of the back key and treats it like the title-bar back. Every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(MeActivity.this, MainTabActivity.class);
			intent.putExtra("currenttab", 0);
			startActivity(intent);
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with StatService.onResume in onResume so each visible period of this screen is
		// counted.
		StatService.onPause(this);
	}

}
