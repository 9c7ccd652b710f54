/*
 * Shows one shop's details, fetched by the shop id passed in the launching intent. onCreate binds
 * the views in initUI, which selects the coupon tab. It then calls GetShopData, which queues a GET
 * whose response fills the logo, name, intro, phone, address, video row and the coupon and event
 * lists, and wires their tap handlers. Phone and floor strings may hold several values split by
 * ';'. With more than one value, a bottom popup lists them, and picking a floor calls
 * startShopPositionTask, which fetches position data and opens the map screen. Every request goes
 * through the app-wide Volley queue in mQueue, and each response is re-read as UTF-8 before Gson
 * parses it.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.adapter.CouponAdapter;
import com.renletro.vivo.adapter.EventAdapter;
import com.renletro.vivo.adapter.PhoneAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.CouponDto;
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.entity.GameResponse;
import com.renletro.vivo.entity.ShopDetailDto;
import com.renletro.vivo.entity.ShopDetailResponse;
import com.renletro.vivo.entity.ShopPositionResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.renletro.vivo.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends Activity implements OnClickListener {
	/**
	 * Shop id from the intent extra "id". It builds the detail URL, serves as the shop id for
	 * floor picks from the popup and for the report, and is forwarded to the map screen.
	 */
	private String id;
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;
	private ImageView shop_logo;
	private TextView shop_name;
	private TextView addr_text;
	private RelativeLayout addr_layout;
	private TextView phone_text;
	private RelativeLayout phone_layout;
	private RelativeLayout video_layout;
	private TextView coupon_text;
	private LinearLayout coupon_line;
	private TextView event_text;
	private LinearLayout event_line;
	private LinearLayout coupon_layout;
	private LinearLayout event_layout;
	private TextView shop_intro;
	private MyListView couponlistview;
	private MyListView eventlistview;
	private LinearLayout goThere;
	/**
	 * Only the latest popup is kept. The phone, address and route handlers dismiss it before
	 * acting, so repeated taps don't stack popups.
	 */
	private PopupWindow popupWindow;
	private PhoneAdapter phoneAdapter;
	/**
	 * Backing lists for the coupon and event tabs. The item tap handlers index into them by
	 * position, so they must match what the adapters show. They are cleared and refilled on each
	 * detail response.
	 */
	private List<CouponDto> dtos = new ArrayList<CouponDto>();
	private List<EventDto> dtos2 = new ArrayList<EventDto>();
	private CouponAdapter couponadapter;
	private EventAdapter eventadapter;
	private RequestQueue mQueue;
	private View popupWindowView;
	private View v_spilit;
	/**
	 * Static, so it holds the input box of the most recently built report dialog; the confirm
	 * handler reads it when tapped.
	 */
	public static EditText content;
	/**
	 * Entries shown in the popup list. The popup's item tap handler reads the tapped entry from
	 * here, and showPopupWindow clears and refills it on every call.
	 */
	private List<String> phoneData = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_detail);
		App.getInstance().addActivity(this);
		mQueue = App.getInstance().getRequestQueue();

		// If the extra is missing this is null, and string concatenation then puts the text "null"
		// into the detail URL.
		id = getIntent().getStringExtra("id");
		// initUI must run before GetShopData, because the response callback writes into the views
		// that initUI looks up.
		initUI();
		GetShopData(id);
	}

	public void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("店铺详情");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		// INVISIBLE rather than GONE keeps the scan button's space, so the title bar layout
		// doesn't shift.
		sweepButton.setVisibility(View.INVISIBLE);
		shop_logo = (ImageView) findViewById(R.id.shop_logo);
		shop_name = (TextView) findViewById(R.id.shop_name);
		addr_text = (TextView) findViewById(R.id.addr_text);
		addr_layout = (RelativeLayout) findViewById(R.id.addr_layout);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_text = (TextView) findViewById(R.id.phone_text);
		shop_intro = (TextView) findViewById(R.id.shop_intro);
		goThere = (LinearLayout) findViewById(R.id.report);
		video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		v_spilit = findViewById(R.id.v_spilit);
		coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
		coupon_layout.setOnClickListener(this);
		coupon_text = (TextView) findViewById(R.id.coupon_text);
		coupon_line = (LinearLayout) findViewById(R.id.coupon_line);
		event_layout = (LinearLayout) findViewById(R.id.event_layout);
		event_layout.setOnClickListener(this);
		event_text = (TextView) findViewById(R.id.event_text);
		event_line = (LinearLayout) findViewById(R.id.event_line);
		// Default state: the coupon tab is highlighted and its list is shown. onClick repeats
		// these same four styling calls when tabs are switched.
		coupon_text.setTextColor(getResources().getColor(R.color.light_red));
		coupon_line.setBackgroundResource(R.drawable.red_line);
		event_text.setTextColor(getResources().getColor(R.color.light_black));
		event_line.setBackgroundColor(getResources().getColor(R.color.gray));
		couponlistview = (MyListView) findViewById(R.id.couponlistview);
		couponlistview.setOnItemClickListener(new MyListView.MyOnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position,
					Object o) {
				String dtoId = dtos.get(position).getId();
				Intent intent = new Intent(ShopDetailActivity.this,
						ShangJiaYouHuiDetailsActivity.class);
				// The target receives an Integer extra, so the coupon id must be a decimal integer
				// string; Integer.valueOf throws NumberFormatException otherwise.
				intent.putExtra("id", Integer.valueOf(dtoId));
				startActivity(intent);

			}

		});
		eventlistview = (MyListView) findViewById(R.id.eventlistview);
		eventlistview.setOnItemClickListener(new MyListView.MyOnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, int position,
					Object o) {
				String dtoId = dtos2.get(position).getId();
				int needEnroll = dtos2.get(position).getNeedEnroll();
				Intent intent = new Intent(ShopDetailActivity.this,
						HuoDongDetailsActivity.class);
				// Unlike coupons, the event id is passed as a String, together with the needEnroll
				// flag from the same entry.
				intent.putExtra("id",dtoId );
				intent.putExtra("needEnroll", needEnroll);
				startActivity(intent);

			}

		});
		eventlistview.setVisibility(View.GONE);
		couponlistview.setVisibility(View.VISIBLE);
	}

	public void GetShopData(String id) {
		// The shop id is appended directly to the ShopDetails base URL, without encoding.
		StringRequest sr = new StringRequest(Method.GET, URLUtils.ShopDetails
				+ id, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				String jsonString = null;
				try {
					// StringRequest decodes the body with the charset from the response headers,
					// falling back to ISO-8859-1. Converting back to ISO-8859-1 bytes recovers the
					// raw bytes, which are then read as UTF-8. If either charset were unsupported,
					// jsonString would stay null.
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				System.out.println("商家详情数据信息：  " + jsonString);
				Gson gson = new Gson();
				final ShopDetailResponse rsp = gson.fromJson(jsonString,
						ShopDetailResponse.class);
				// On failure only the server message is toasted, and no view is changed.
				if (rsp.isSuccess()) {
					final ShopDetailDto dto = rsp.getData();
					if(!TextUtils.isEmpty(dto.getLogo())){
						// The logo field may list several image URLs split by ';', and only the
						// first is displayed; for example, "a.jpg;b.jpg" shows a.jpg. The tap
						// handler still passes the whole string to ImageShowerActivity.
						if(dto.getLogo().contains(";")){
							UniversalImageLoadTool.disPlay(dto
									.getLogo().split(";")[0], shop_logo);
						}else{
							UniversalImageLoadTool.disPlay(dto
									.getLogo(), shop_logo);
						}	
						shop_logo.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ShopDetailActivity.this, ImageShowerActivity.class);
								intent.putExtra("picUrl",dto.getLogo());
								startActivity(intent);
							}
						});
					}
					// Captured as final so the video row's tap handler can use it after this
					// callback returns.
					final String videoUrl = dto.getVideoUrl();
					shop_name.setText(dto.getName());
					shop_intro.setText(dto.getMemo());
					if(!TextUtils.isEmpty(dto.getTelephone())){
						// Several numbers are joined by ';', and the row shows the first with
						// "..." appended; for example, "111;222" shows "111...". The tap handler
						// checks the same separator: a single number opens the dialer with a tel:
						// URI, while several open the popup with type 0.
						if(dto.getTelephone().contains(";")){
							String[] array = dto.getTelephone().split(";");
							phone_text.setText(array[0]+"...");
						}else{
							phone_text.setText(dto.getTelephone());
						}
						phone_layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(popupWindow!=null){
									popupWindow.dismiss();
								}
								if(dto.getTelephone().contains(";")){
									showPopupWindow(0,dto.getTelephone());
								}else{
									Uri uri = Uri.parse("tel:" + dto.getTelephone());
									Intent intent = new Intent(
											Intent.ACTION_DIAL, uri);
									startActivity(intent);
								}
								
							}
						});
					}
					// The divider v_spilit is shown or hidden together with the video row.
					if(dto.isHasVideo()){
						video_layout.setVisibility(View.VISIBLE);
						v_spilit.setVisibility(View.VISIBLE);
						video_layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								showVideo(ShopDetailActivity.this, videoUrl);
								
							}
						});
						
					}else{
						video_layout.setVisibility(View.GONE);
						v_spilit.setVisibility(View.GONE);
					}
					// The floor field decides both the row text and the tap behaviour. If the
					// floor contains ';', the address is split and its first part is shown with
					// "..."; otherwise the full address is shown. Without a floor, the address row
					// and the route button get no handler, and the address text keeps its layout
					// value.
					if(!TextUtils.isEmpty(dto.getFloor())){
						if(dto.getFloor().contains(";")){
							String[] array = dto.getAddress().split(";");
							addr_text.setText(array[0]+"...");
						}else{
							addr_text.setText(dto.getAddress());
						}
						// Several floors open the popup with type 1, while a single floor requests
						// the position of dto.getId() on that floor.
						addr_layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(popupWindow!=null){
									popupWindow.dismiss();
								}
								if(dto.getFloor().contains(";")){
									showPopupWindow(1,dto.getFloor());
								}else{
									startShopPositionTask(dto.getId(), dto.getFloor());
								}
							}
						});
						// Bound only inside the floor check, with the same logic as the address
						// row, so with an empty floor the route button does nothing.
						goThere.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(popupWindow!=null){
									popupWindow.dismiss();
								}
								if(dto.getFloor().contains(";")){
									showPopupWindow(1,dto.getFloor());
								}else{
									startShopPositionTask(dto.getId(), dto.getFloor());
								}
							}
						});
					}
				
					// 优惠信息
					List<CouponDto> cList = dto.getCoupons();
					// Cleared before refilling so entries from an earlier response are not
					// duplicated. Each response builds a new adapter, which receives the list
					// through addData.
					dtos.clear();
					if (cList != null) {
						dtos.addAll(cList);
						couponadapter = new CouponAdapter(
								ShopDetailActivity.this);
						couponadapter.addData(dtos);
						couponlistview.setAdapter(couponadapter);
						couponadapter.notifyDataSetChanged();
					}
					// 活动信息
					List<EventDto> eList = dto.getEvents();
					// EventAdapter takes the list in its constructor instead of through addData.
					dtos2.clear();
					if (eList != null) {
						dtos2.addAll(eList);
						eventadapter = new EventAdapter(ShopDetailActivity.this,dtos2);
						eventlistview.setAdapter(eventadapter);
					}

				} else {
					Toast.makeText(ShopDetailActivity.this, rsp.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError response) {
				// Network or HTTP failures are only logged and toasted, and the views keep their
				// layout defaults.
				System.out.println("商家数据信息 error：" + response);
				Toast.makeText(ShopDetailActivity.this, "加载失败,请检查网络!",
						Toast.LENGTH_SHORT).show();
			}
		});
		mQueue.add(sr);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id for the back button and the two tab headers registered in initUI.
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		// Coupon tab: red text and red underline for coupons, black text and gray line for events,
		// and only the coupon list visible. The event case below mirrors this.
		case R.id.coupon_layout:
			coupon_text.setTextColor(getResources().getColor(R.color.light_red));
			coupon_line.setBackgroundResource(R.drawable.red_line);
			event_text.setTextColor(getResources()
					.getColor(R.color.light_black));
			event_line.setBackgroundColor(getResources().getColor(R.color.gray));
			eventlistview.setVisibility(View.GONE);
			couponlistview.setVisibility(View.VISIBLE);
			break;
		case R.id.event_layout:
			coupon_text
					.setTextColor(getResources().getColor(R.color.light_black));
			coupon_line.setBackgroundColor(getResources().getColor(R.color.gray));
			event_text.setTextColor(getResources().getColor(R.color.light_red));
			event_line.setBackgroundResource(R.drawable.red_line);
			couponlistview.setVisibility(View.GONE);
			eventlistview.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the report dialog on tap. A member id must be stored first; if it is null or empty,
	 * only a login toast is shown.
	 */
	private OnClickListener reportListener = new OnClickListener() {
		public void onClick(View v) {
			if(App.sPreferences.getMemberId()!=null&&!App.sPreferences.getMemberId().equals("")){
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ShopDetailActivity.this);
			final AlertDialog alert = builder.create();
			alert.show();
			// Clearing these flags and requesting a visible soft input state lets the dialog's
			// EditText take focus and raise the keyboard once the dialog is shown.
			alert.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alert.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Window window = alert.getWindow();
			// The dialog's default content is replaced by the custom input layout. show() has
			// already run, so the views looked up below come from this layout.
			window.setContentView(R.layout.input_alert_layout);
			TextView noticeText = (TextView) window
					.findViewById(R.id.notice_text);
			noticeText.setText("");
			noticeText.setVisibility(View.GONE);
			content = (EditText) window.findViewById(R.id.edit);
			Button cancle = (Button) window.findViewById(R.id.btn_cancle);
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});
			Button btn_confirm = (Button) window.findViewById(R.id.btn_cofirm);
			btn_confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the empty check, so an empty input only gets a
					// toast and the user must reopen the dialog.
					alert.dismiss();
					if (!TextUtils.isEmpty(content.getText().toString())) {
						// Reports use type "3" and pass the activity's shop id as the eventId
						// parameter.
						ReportData(App.sPreferences.getMemberId(), "3", id,
								content.getText().toString());
					} else {
						Toast.makeText(ShopDetailActivity.this, "请输入举报内容!",
								Toast.LENGTH_SHORT).show();
					}

				}
			});
			}else{
				Toast.makeText(ShopDetailActivity.this, "请先登录后再来举报!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Sends a report as a GET, with every value appended as a query parameter to JuBaoURL. The
	 * response is parsed as a GameResponse, and only its success flag is used, to choose the
	 * toast.
	 */
	public void ReportData(String userID, String type, String eventID,
			String explains) {
		// 举报内容为用户输入，需编码后再拼入URL
		String encodedExplains = explains;
		// Only the free-text explains is URL-encoded; userID, type and eventID are appended as
		// given. If encoding fails, the raw text is used.
		if (explains != null) {
			try {
				encodedExplains = URLEncoder.encode(explains, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		StringRequest sr = new StringRequest(Method.GET, URLUtils.JuBaoURL
				+ "reportUser=" + userID + "&reportType=" + type + "&eventId="
				+ eventID + "&explains=" + encodedExplains, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				String jsonString = null;
				try {
					jsonString = new String(response.getBytes("iso8859-1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				System.out.println("举报商家数据信息：  " + jsonString);
				Gson gson = new Gson();
				GameResponse rsp = gson.fromJson(jsonString,
						GameResponse.class);
				if (rsp.isSuccess()) {
					Toast.makeText(ShopDetailActivity.this, "举报成功!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ShopDetailActivity.this, "举报失败!",
							Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError response) {
				System.out.println("举报商家数据信息 error：" + response);
				Toast.makeText(ShopDetailActivity.this, "举报失败!",
						Toast.LENGTH_SHORT).show();
			}
		});
		mQueue.add(sr);
	}

	/**
	 * 显示popupwindow
	 * @param type 电话/位置
	 * @param data 电话号码/位置
	 */
	private void showPopupWindow(final int type,String data) {
		// data is split on ';' into one entry per phone number or floor; for example, "1F;2F"
		// gives two rows, and a string without ';' gives one row.
		phoneData.clear();
		//处理电话号码
		if(data.contains(";")){
			String[] array = data.split(";");
			for(String temp : array){
				phoneData.add(temp);
			}
		}else{
			phoneData.add(data);
		}
		popupWindowView = (LinearLayout) LayoutInflater.from(ShopDetailActivity.this)
				.inflate(R.layout.item_phonewindows, null);
		// Full width, with a height that fits the list; the last line of this method shows it at
		// the bottom of the decor view.
		popupWindow = new PopupWindow(popupWindowView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout layout = (LinearLayout) popupWindowView
				.findViewById(R.id.ll_popup);
		ListView phonelistview = (ListView) popupWindowView
				.findViewById(R.id.phonelistview);
		phonelistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Type 0 dials the tapped number and closes the popup.
				if(type==0){
					Uri uri = Uri.parse("tel:" + phoneData.get(arg2));
					Intent intent = new Intent(
							Intent.ACTION_DIAL, uri);
					startActivity(intent);
					popupWindow.dismiss();
				}
				// Type 1 requests the position of the tapped floor for the activity's shop id. The
				// entries came from a split on ';', so split(";")[0] returns the entry itself. The
				// popup stays open in this case.
				if(type==1){
					startShopPositionTask(id, phoneData.get(arg2).split(";")[0]);
				}
			}
		});
		Button cancel = (Button) popupWindowView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The adapter gets phoneData itself, the same list the tap handler reads, so positions
		// match.
		phoneAdapter = new PhoneAdapter(ShopDetailActivity.this, phoneData);
		phonelistview.setAdapter(phoneAdapter);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 商店位置信息
	 * 
	 */
	public void startShopPositionTask(String shopid, String floor) {
		// The toast appears immediately, because the request below runs asynchronously.
		Toast.makeText(ShopDetailActivity.this, "加载中，请稍候...", Toast.LENGTH_SHORT).show();
		// The URL is ShopLocation plus the shop id plus "/positionNew", with floor, the Wi-Fi MAC
		// address from App as deviceNo, and newCoordinate=1. The floor is appended without
		// encoding.
		String url = URLUtils.ShopLocation + shopid + "/positionNew?floor="
				+ floor + "&deviceNo=" + App.getWifiMacAddress()
				+ "&newCoordinate=1";
		System.out.println("商店位置信息  URL  ：  " + url);
		StringRequest sr = new StringRequest(Method.GET, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(
									response.getBytes("iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						System.out.println("商店位置信息：  " + jsonString);
						Gson gson = new Gson();
						ShopPositionResponse rsp = gson.fromJson(jsonString,
								ShopPositionResponse.class);
						if (rsp.isSuccess()) {
							Intent intent = new Intent(ShopDetailActivity.this,
									MapActivity.class);
							// The parsed response is serialised back to JSON for the map screen,
							// which receives it as floorData together with this activity's shop
							// id.
							intent.putExtra("floorData", gson.toJson(rsp));
							intent.putExtra("id", id);
							startActivity(intent);
						} else {
							Toast.makeText(ShopDetailActivity.this,
									rsp.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						System.out.println("商店位置信息  :  " + response);
						Toast.makeText(ShopDetailActivity.this, "加载失败,请检查网络!",
								Toast.LENGTH_SHORT).show();
					}
				});
		mQueue.add(sr);
	}
	
	/**
	 * Opens a video player for path through an ACTION_VIEW intent typed video/mp4.
	 */
	public void showVideo(Context context, String path) {
		Uri uri = Uri.parse(path);
		// A path containing "://" is used as parsed. A path without a scheme must contain
		// "sdcard"; otherwise a long toast is shown and nothing starts. For example,
		// "/sdcard/a.mp4" passes and "/data/a.mp4" stops here.
		if (path.indexOf("http://") != -1) {
			uri = Uri.parse(path);
		} else if (path.indexOf("://") == -1) {
			if (path.indexOf("sdcard") == -1) {
				Toast.makeText(context, "视频资源不存在", Toast.LENGTH_LONG).show();
				return;
			}
			uri = Uri.parse(path);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/mp4");
		// startActivity throws ActivityNotFoundException if no installed app handles this intent.
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause below, so each visit to
		// this screen is measured from resume to pause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
