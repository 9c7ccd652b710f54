/*
 * Shows one event's details and lets a member register or cancel, report the event, share it, and
 * reach the hosting shop's page, phones and map position. Loading is a chain: initUI ends by
 * asking whether this user is registered, and only after that answer or its failure is the event
 * detail fetched, because the detail step reads the button label the status step may set. Every
 * response string is re-decoded as UTF-8 and parsed with Gson before views change. Fields filled
 * by the detail load (shopId, shopName, endDate, counts, phoneData) are read later by click
 * handlers, the popup and the map request.
 */
package com.renletro.vivo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.adapter.PhoneAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.EventDetailDto;
import com.renletro.vivo.entity.EventDetailResponse;
import com.renletro.vivo.entity.GameResponse;
import com.renletro.vivo.entity.HuoDongBaoMingResponse;
import com.renletro.vivo.entity.ShareEntity;
import com.renletro.vivo.entity.ShopDetailDto;
import com.renletro.vivo.entity.ShopPositionResponse;
import com.renletro.vivo.entity.SimpleBean;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.share.QQShareUtils;
import com.renletro.vivo.share.Util2;
import com.renletro.vivo.utils.DateUitl;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, except the report button, which uses the separate
 * reportListener field.
 */
public class HuoDongDetailsActivity extends BaseActivity implements OnClickListener {

	private WebView event_intro;
	private TextView event_time_text, shop_name_text, attentPeople, addr_text, txt_title, phone_text;
	private RelativeLayout phone_layout, shop_location_layout, shop_name_layout,shareRelative;
	private Button huodongBaoMing, report;
	private LinearLayout attentLinear;
	private ImageView img_priPhoto;
	private TextView qq, wxFshare, wxshare,qqZone;
	
	private String picUrl;
	/**
	 * Input box of the report dialog, reassigned each time the dialog opens and read by its
	 * confirm button.
	 */
	public EditText content;
	/**
	 * Event id from the launching intent, used in every request URL and share link.
	 */
	private String id;
	private String event_name;
	/**
	 * Read from the intent with -1 when the extra is absent.
	 */
	private int needEnroll;
	/**
	 * Registration limit from the server; 0 means no limit and picks the "unlimited" wording in
	 * the count text.
	 */
	private int totalNumber;
	/**
	 * Registered count, changed locally by one after a successful register or cancel so the text
	 * updates without a reload.
	 */
	private int hasNumber;

	private RequestQueue mQueue;
	private String shopName;
	/**
	 * End date string as sent by the server, compared with now through DateUitl before a cancel is
	 * allowed.
	 */
	private String endDate;
	/**
	 * Set by the detail load; the shop page intent and the position URL both read it, so neither
	 * works before the detail arrives.
	 */
	private String shopId;
	/**
	 * Phone numbers or addresses shown in the popup list; showPopupWindow clears and refills it
	 * before each display.
	 */
	private List<String> phoneData = new ArrayList<String>();
	/**
	 * Holds the most recent popup so a new tap can dismiss the old one before another opens.
	 */
	private PopupWindow popupWindow;
	      
	private PhoneAdapter phoneAdapter;
	private View popupWindowView;
	
	ImageView sweepButton;
	TextView title;
	LinearLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huo_dong_details);
		App.getInstance().addActivity(this);
		// The id extra must be present, since it is concatenated into every request.
		id = getIntent().getStringExtra("id");
		needEnroll = getIntent().getIntExtra("needEnroll", -1);
		mQueue = App.getInstance().getRequestQueue();
		// initUI ends by starting the network chain, so the request queue must be assigned before
		// this call.
		initUI();
	}

	@SuppressLint("NewApi")
	public void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("活动详情");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		// The top-right scan button is reused as the share button, and its click shows the share
		// panel.
		sweepButton.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
		sweepButton.setOnClickListener(this);

		img_priPhoto = (ImageView) findViewById(R.id.img_priPhoto);
		
		txt_title = (TextView) findViewById(R.id.txt_title);
		event_time_text = (TextView) findViewById(R.id.event_time_text);
		attentLinear = (LinearLayout) findViewById(R.id.baoming_linear);
		attentPeople = (TextView) findViewById(R.id.menber_count);
		shop_name_layout = (RelativeLayout) findViewById(R.id.shop_name_layout);
		shop_name_text = (TextView) findViewById(R.id.shop_name_text);
		shop_location_layout = (RelativeLayout) findViewById(R.id.shop_location_layout);
		addr_text = (TextView) findViewById(R.id.addr_text);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		phone_text = (TextView) findViewById(R.id.phone_text);

		event_intro = (WebView) findViewById(R.id.event_intro);
		event_intro.setHorizontalScrollBarEnabled(false);
		event_intro.setVerticalScrollBarEnabled(false);
		event_intro.getSettings().setDisplayZoomControls(false);
		event_intro.getSettings().setAllowFileAccess(true);
		// These settings let pages loaded from file URLs reach other origins; the detail HTML is
		// loaded later with a null base URL.
		event_intro.getSettings().setAllowUniversalAccessFromFileURLs(true);
		

		huodongBaoMing = (Button) findViewById(R.id.baoming);
		huodongBaoMing.setOnClickListener(this);

		shareRelative = (RelativeLayout) findViewById(R.id.share_relative);
		shareRelative.setOnClickListener(this);
		wxshare = (TextView) findViewById(R.id.share_weixin);
		wxshare.setOnClickListener(this);
		wxFshare = (TextView) findViewById(R.id.share_friends);
		wxFshare.setOnClickListener(this);
		qq = (TextView) findViewById(R.id.share_qq);
		qq.setOnClickListener(this);
		qqZone = (TextView) findViewById(R.id.qq_zone);
		qqZone.setOnClickListener(this);

		report = (Button)findViewById(R.id.report);
		report.setOnClickListener(reportListener);
		
		// Starts the status check, which then triggers the detail load.
		checkBaoMingOrNot();
		
	}
	
	/**
	 * Asks the server whether the current uuid is registered for this event. dataCode 1 switches
	 * the button to its cancel label, -1 hides both the button and the attendee row, and any other
	 * code leaves them unchanged. Both listeners then call HuoDongDetailsData, so the detail loads
	 * whether this request succeeds or fails.
	 */
	private void checkBaoMingOrNot(){
		StringRequest Request = new StringRequest(com.android.volley.Request.Method.GET,URLUtils.CheckHuoDongBaoMingURL+"?uuid="+App.sPreferences.getUuid()+"&eventId="+id,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							// Volley decodes bodies as ISO-8859-1 when no charset header is sent;
							// turning the text back into those bytes and reading them as UTF-8
							// recovers the original characters. If the conversion throws,
							// jsonString stays null.
							jsonString = new String(response.getBytes("iso8859-1"),"UTF-8");
							
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("是否已经报名了      "+jsonString);
						Gson gson = new Gson();
						HuoDongBaoMingResponse rsp = gson.fromJson(jsonString,HuoDongBaoMingResponse.class);
						if(rsp.getCode() == 200){
							switch(rsp.getData().getDataCode()){
							case 1:
								huodongBaoMing.setClickable(true);
								huodongBaoMing.setText("取消报名");
								huodongBaoMing.setBackgroundResource(R.drawable.button_bg);
								break;
							case -1:
								huodongBaoMing.setVisibility(View.GONE);
								attentLinear.setVisibility(View.GONE);
								break;
							}
						}
						
						// Runs after the label may have changed, which the "full" check in the
						// detail step relies on.
						HuoDongDetailsData(id);
					}


				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						HuoDongDetailsData(id);
					}
				});
		mQueue.add(Request);
	}

	/**
	 * Sends a report of type reportType about eventId by member userID and shows a toast from the
	 * parsed success flag. The parameters are appended straight after JuBaoURL, so that base must
	 * already end where a query parameter can start. Network errors are only printed.
	 */
	public void ReportData(final String userID ,String reportType,String eventId,String explains) {
		// the report text is user input, so it is encoded before going into the query
		StringRequest Request = new StringRequest(com.android.volley.Request.Method.GET,URLUtils.JuBaoURL+"reportUser="+userID+"&reportType="+reportType+"&eventId="+eventId+"&explains="+Uri.encode(explains),
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					String jsonString = null;
					try {
						jsonString = new String(response.getBytes("iso8859-1"),"UTF-8");
						
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					System.out.println("电影数据信息：  " + jsonString);
					Gson gson = new Gson();
					GameResponse rsp = gson.fromJson(jsonString,GameResponse.class);
					if(rsp.isSuccess()){
						Toast.makeText(HuoDongDetailsActivity.this, "举报成功!", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(HuoDongDetailsActivity.this, "举报失败!", Toast.LENGTH_SHORT).show();
					}
				}


			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError response) {
					System.out.println("举报的返回数据 error：" + response);
				}
			});
			mQueue.add(Request);

	}
	
	/**
	 * Fetches the event by id and fills the whole screen: photo, title, dates, counts, shop name
	 * and address, HTML intro, and the shop, phone and location click handlers. On a server-side
	 * failure the message from the response is shown as a toast. Network errors are only printed.
	 */
	public void HuoDongDetailsData(final String id) {
		StringRequest Request = new StringRequest(com.android.volley.Request.Method.GET,
				URLUtils.HuoDongDetailsURL + id,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),
									"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("活动的详细信息：  " + jsonString);
						Gson gson = new Gson();
						EventDetailResponse rsp = gson.fromJson(jsonString,
								EventDetailResponse.class);
						if (rsp.isSuccess()) {
							final EventDetailDto dto = rsp.getData();
							
							final ShopDetailDto shop = dto.getShop();
							shopName = shop.getName();
							
							picUrl = dto.getPriPhoto();
							
							// With no photo URL the image keeps its layout default and gets no
							// click handler.
							if(!TextUtils.isEmpty(picUrl)){
								
								// Several photos come as one string joined by ";"; only the first
								// is shown here, e.g. "a.jpg;b.jpg" shows a.jpg, while the viewer
								// gets the whole string.
								if(picUrl.contains(";")){
									UniversalImageLoadTool.disPlay(picUrl.split(";")[0], img_priPhoto);
								}else {
									UniversalImageLoadTool.disPlay(picUrl, img_priPhoto);	
								}
								
								img_priPhoto.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(HuoDongDetailsActivity.this, ImageShowerActivity.class);
										intent.putExtra("picUrl", picUrl);
										startActivity(intent);
									}
								});
							}
							
							
							txt_title.setText(dto.getTitle());
							event_name = dto.getTitle();
							event_time_text.setText(dto.getStartDate() + " 至 "
									+ dto.getEndDate());
							endDate = dto.getEndDate();
							totalNumber = dto.getRegtotal();
							hasNumber = dto.getRegnum();
							// Example: regtotal 0 and regnum 5 read as unlimited with 5
							// registered; regtotal 30 shows the limit of 30.
							if(totalNumber == 0){
								attentPeople.setText("限额人数：不限 ，已报名人数："+hasNumber);
							}else {
								attentPeople.setText("限额人数："+ totalNumber +" ，已报名人数："+hasNumber);
							}
							
							// A user who is already registered keeps the cancel label even when
							// the event is full. Otherwise regtotal 20 with regnum 20 disables the
							// button as full, and regtotal 0 never does.
							if(!huodongBaoMing.getText().toString().trim().equals("取消报名")){
								if(dto.getRegtotal() != 0){
									if(dto.getRegtotal() == dto.getRegnum()){
										huodongBaoMing.setClickable(false);
										huodongBaoMing.setText("报名已满");
										huodongBaoMing.setBackgroundResource(R.drawable.shape_no_click);
									}
								}
							}
							shop_name_text.setText(shop.getName());
							addr_text.setText(shop.getAddress());
							if(dto.getDetail() != null && !TextUtils.isEmpty(dto.getDetail())){
								System.out.println("**************活动详情*******************  ：     "+dto.getDetail());
								// The HTML is loaded as inline data with no base URL and no
								// history URL.
								event_intro.loadDataWithBaseURL(null, dto.getDetail(), "text/html", "UTF-8", null);
							}
							
							
							
							shopId = shop.getId();
							// Without a shop id the shop name row gets no click handler.
							if(!TextUtils.isEmpty(shopId)){
								shop_name_layout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												HuoDongDetailsActivity.this,
												ShopDetailActivity.class);
										intent.putExtra("id", shopId);
										startActivity(intent);
									}
								});
							}
							if (!TextUtils.isEmpty(shop.getTelephone())) {
								
								// Several numbers come joined by ";": "111;222" shows "111..." and
								// adds both to phoneData. A single number is shown as is.
								if(shop.getTelephone().contains(";")){
									String [] array = shop.getTelephone().split(";");
									phone_text.setText(array[0]+"...");
									for(String temp : array){
										phoneData.add(temp);
									}
								}else {
									phone_text.setText(shop.getTelephone());
									phoneData.add(shop.getTelephone());
								}
								phone_layout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (popupWindow != null) {
											popupWindow.dismiss();
										}
										// Several numbers open a chooser popup; one number goes
										// straight to the dialer, and ACTION_DIAL only fills in
										// the number without placing the call.
										if(shop.getTelephone().contains(";")){
											showPopupWindow(0, shop.getTelephone());
										}else {
											Uri uri = Uri.parse("tel:"
													+ shop.getTelephone());
											Intent intent = new Intent(Intent.ACTION_DIAL, uri);
											startActivity(intent);
										}
										
									}
								});
							}

							

									// A shop on more than one floor gets a popup listing the
									// address string split on ";", and the chosen entry picks the
									// floor.
									if(shop.getFloors() != null && shop.getFloors().length > 1){
										shop_location_layout.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												
												if (popupWindow != null) {
													popupWindow.dismiss();
												}
												showPopupWindow(1, shop.getAddress());												
											}
										});
									}else {
										shop_location_layout.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												
												// With one floor, the part before the first "-" of
												// the address is taken as the floor, e.g. "3F-301"
												// gives "3F"; with no address the shop's own floor
												// field is used.
												if(shop.getAddress() != null){
													String [] floorArray = shop.getAddress().split("-");
													startShopPositionTask(floorArray[0]);
												}else {
													startShopPositionTask(shop.getFloor());	
												}
												
											}
										});
									}
						} else {
							Toast.makeText(HuoDongDetailsActivity.this,rsp.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
						System.out.println("活动的详细信息 error：" + response);
					}
				});
		mQueue.add(Request);

	}

	/**
	 * Asks the server for the shop's position on the given floor, sending the device's Wi-Fi MAC
	 * address, and opens MapActivity with the result. It relies on shopId from the detail load.
	 */
	public void startShopPositionTask(String floor) {
		
		String url = URLUtils.ShopLocation+shopId+"/positionNew?floor="+floor+"&deviceNo="+App.getWifiMacAddress()+"&newCoordinate=1";
		
			StringRequest Request = new StringRequest(com.android.volley.Request.Method.GET,url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String jsonString = null;
							try {
								jsonString = new String(response.getBytes("iso8859-1"),"UTF-8");
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							System.out.println("商家位置信息：  " + jsonString);
							Gson gson = new Gson();
							// The response is parsed and written back out with Gson, so
							// MapActivity receives only the fields ShopPositionResponse maps. The
							// map opens whatever the response holds; network errors are only
							// printed.
							ShopPositionResponse rsp = gson.fromJson(jsonString,ShopPositionResponse.class);
								Intent intent = new Intent(HuoDongDetailsActivity.this, MapActivity.class);
								
								intent.putExtra("floorData", gson.toJson(rsp));
								
								intent.putExtra("id", shopId);
								startActivity(intent);
							
						}
						
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError response) {
							System.out.println("商家位置信息 error：" + response);
						}
					});
			mQueue.add(Request);		
	}
	
	/**
	 * Shows a bottom popup listing data split on ";". Type 0 treats entries as phone numbers and
	 * dials the tapped one. Type 1 treats them as addresses and requests the position for the part
	 * before "-". Any other type shows the list but does nothing on tap.
	 */
	private void showPopupWindow(final int type,String data) {
		// Emptied first because the detail load already added the numbers once; refilling from
		// data keeps list positions in step with the adapter.
		phoneData.clear();
		
		if(data.contains(";")){
			String [] array = data.split(";");
			for(String temp : array){
				phoneData.add(temp);
			}
		}else {
			phoneData.add(data);
		}
		
		popupWindowView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_phonewindows, null);

		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is what lets a PopupWindow close on an outside touch or the back
		// key on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		LinearLayout layout = (LinearLayout)popupWindowView.findViewById(R.id.ll_popup);
		
		ListView phonelistview = (ListView)popupWindowView.findViewById(R.id.phonelistview);
		phonelistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				if(type == 0){
					Uri uri = Uri.parse("tel:" + phoneData.get(position));
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
					// Only the phone case closes the popup; the address case leaves it open while
					// the position request runs.
					popupWindow.dismiss();
				}
				
				if(type == 1){
					String [] floorArray = phoneData.get(position).split("-");
					startShopPositionTask(floorArray[0]);
				}
			}
		});
		
		Button cancel = (Button)popupWindowView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		// The adapter shares phoneData, so the positions passed to onItemClick index the same list
		// shown on screen.
		phoneAdapter = new PhoneAdapter(this, phoneData);
		phonelistview.setAdapter(phoneAdapter);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Opens a dialog for the report text, but only for a logged-in member; an empty or null member
	 * id stops with a toast. On confirm the dialog closes first, and empty text only shows a toast
	 * instead of sending.
	 */
	private OnClickListener reportListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			
			
			if(App.sPreferences.getMemberId() == null || App.sPreferences.getMemberId().equals("")){
				Toast.makeText(HuoDongDetailsActivity.this, "请先登录后再来举报!", Toast.LENGTH_SHORT).show();
				return ;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(HuoDongDetailsActivity.this);
			final AlertDialog alert = builder.create();
			// The dialog is shown before its window content is replaced, because an AlertDialog
			// installs its own content when first shown.
			alert.show();
			Window window = alert.getWindow();
			
			// AlertDialog blocks the soft keyboard when its built-in content has no text field;
			// clearing these flags lets the custom EditText receive typing, and the keyboard is
			// asked to appear at once.
			alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

			window.setContentView(R.layout.input_alert_layout);
			TextView notice_text = (TextView) window.findViewById(R.id.notice_text);
			notice_text.setText("");
			notice_text.setVisibility(View.GONE);
			content = (EditText) window.findViewById(R.id.edit);
			
			Button btn_cancle = (Button) window.findViewById(R.id.btn_cancle);
			btn_cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					alert.dismiss();

				}
			});
			Button btn_confirm = (Button) window.findViewById(R.id.btn_cofirm);
			btn_confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					alert.dismiss();
					if (!TextUtils.isEmpty(content.getText().toString())) {
						// Report type "1" is sent for every report from this screen.
						ReportData(App.sPreferences.getMemberId(),"1",id,content.getText().toString());
					} else {
						Toast.makeText(HuoDongDetailsActivity.this,"请输入举报内容!", Toast.LENGTH_SHORT).show();
					}

				}
			});
		}
	};

	@Override
	public void onClick(View view) {
		// Both share texts are built on every click from shopName, which stays null until the
		// detail has loaded.
		String weixinIntro = "分享\n“<<" + shopName + ">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。";
		String friendsIntro = "分享\n“<<" + shopName + ">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。";
		
		// Filled only by the two chat share cases below; the other cases ignore it.
		final ShareEntity bean = new ShareEntity();
		
		switch (view.getId()) {
		case R.id.share_relative:
			shareRelative.setVisibility(View.GONE);
			break;
		case R.id.baoming:

			try {
				// With no stored member, the login screen opens with from set to "other" and
				// nothing else happens.
				if(App.sPreferences.getMember() == null ){
					
					Intent intent = new Intent(this,LoginActivity.class);
					intent.putExtra("from", "other");
					startActivity(intent);
					return ;
				}
				
				// The button's text is the only registration state here, so the label chooses the
				// action: the cancel label leads to cancel, any other label to register.
				if(huodongBaoMing.getText().toString().trim().equals("取消报名")){
					// Once the end date has passed, cancelling is refused with a message sending
					// the user to the service desk.
					if(DateUitl.StrToLong(endDate) < DateUitl.CurrentDateLong()){
						Toast.makeText(this,"该活动已结束，取消请到服务台", Toast.LENGTH_SHORT).show();
					}else {
						cancleBaoMing();
					}
				}else {
					HuoDongBaoMing();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.share_weixin:// 微信朋友
			
			shareRelative.setVisibility(View.GONE);
	
			
			// false sends to a single chat, true in the next case posts to the timeline; title,
			// text and link to the event's web page are the same.
			bean.setTimeline(false);
			bean.setTitle(txt_title.getText().toString());
			bean.setDescription(weixinIntro);
			bean.setUrl(URLUtils.Url+"/vivo/vivo/entity/VivoEvent/VivoEvent_view_rest.cmrest?renderMode=backbone&entity.id="+id);
			ShareWebPage(bean);
			
			break;
		case R.id.share_friends:
			
			shareRelative.setVisibility(View.GONE);
			
			bean.setTimeline(true);
			bean.setTitle(txt_title.getText().toString());
			bean.setDescription(friendsIntro);
			bean.setUrl(URLUtils.Url+"/vivo/vivo/entity/VivoEvent/VivoEvent_view_rest.cmrest?renderMode=backbone&entity.id="+id);
			ShareWebPage(bean);
			
			break;
		case R.id.share_qq:
			
			shareRelative.setVisibility(View.GONE);
			
			QQShareUtils qqShare = new QQShareUtils(HuoDongDetailsActivity.this);
			Bundle qqBbundle = new Bundle();
			qqBbundle.putString("title", txt_title.getText().toString());
			qqBbundle.putString("targetUrl", URLUtils.Url+"/vivo/vivo/entity/VivoEvent/VivoEvent_view_rest.cmrest?renderMode=backbone&entity.id="+id);
			qqBbundle.putString("summary", friendsIntro);
			qqBbundle.putString("site", "2222");// 网站地址
			qqBbundle.putString("appName", "示例商场");
			qqShare.onClickShareToQQ(qqBbundle);
			break;

		case R.id.qq_zone://好友空间

			shareRelative.setVisibility(View.GONE); 
			
			Bundle params = new Bundle();
			params.putString("title", txt_title.getText().toString());
			params.putString("summary", friendsIntro);
			params.putString("targetUrl",URLUtils.Url+"/vivo/vivo/entity/VivoEvent/VivoEvent_view_rest.cmrest?renderMode=backbone&entity.id="+id);
			ArrayList<String> imageUrls = new ArrayList<String>();
			// An empty image list is sent, so the post carries no picture.
			params.putStringArrayList("imageUrl", imageUrls);
			tencent.shareToQzone(this, params, new IUiListener() {
				@Override
				public void onCancel() {
					Util2.toastMessage(HuoDongDetailsActivity.this, "onCancel: ");
				}

				@Override
				public void onError(UiError e) {
					Util2.toastMessage(HuoDongDetailsActivity.this, "onComplete: " + e.errorMessage, "e");
				}

				@Override
				public void onComplete(JSONObject response) {
					Util2.toastMessage(HuoDongDetailsActivity.this, "onComplete: " + response.toString());

				}
			});
			
			break;
		case R.id.scan_button://分享
			// Only shows the panel; the panel hides again when it or one of its share targets is
			// clicked.
			if(!shareRelative.isShown()){
				shareRelative.setVisibility(View.VISIBLE);
			}
			break;
		}

	}
	/**
	 * Cancels this uuid's registration. On code 200 the button returns to the plain register
	 * label, the count drops by one and the text is redrawn; any other code shows a failure toast.
	 * Network errors are ignored.
	 */
	private void cancleBaoMing(){
		StringRequest Request = new StringRequest(com.android.volley.Request.Method.GET,URLUtils.CancleHuoDongBaoMingURL+"?uuid="+App.sPreferences.getUuid()+"&eventId="+id,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							jsonString = new String(response.getBytes("iso8859-1"),"UTF-8");
							
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("取消报名了      "+jsonString);
						Gson gson = new Gson();
						SimpleBean rsp = gson.fromJson(jsonString,SimpleBean.class);
						if(rsp.getCode() == 200){
							Toast.makeText(HuoDongDetailsActivity.this, "取消活动报名成功!", Toast.LENGTH_SHORT).show();
							huodongBaoMing.setClickable(true);
							huodongBaoMing.setText("报名");
							huodongBaoMing.setBackgroundResource(R.drawable.button_bg);
							// Local change only, e.g. 12 registered becomes 11 without asking the
							// server again.
							hasNumber --;
							if(totalNumber == 0){
								attentPeople.setText("限额人数：不限 ，已报名人数："+hasNumber);
							}else {
								attentPeople.setText("限额人数："+ totalNumber +" ，已报名人数："+hasNumber);
							}
							
						}else {
							Toast.makeText(HuoDongDetailsActivity.this, "取消失败!", Toast.LENGTH_SHORT).show();
						}
					}


				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError response) {
					}
				});
		mQueue.add(Request);
	}

	/**
	 * Registers the current uuid for the event with a POST whose form fields come from the map.
	 * dataCode 1 means success, -1 hides the button and attendee row, 2 switches to the cancel
	 * label, and any other code only shows the server's message. A non-200 code shows the
	 * top-level message; network errors are ignored.
	 */
	public void HuoDongBaoMing() {
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uuid", App.sPreferences.getUuid());
			map.put("eventId", id);

			mQueue.add(new MyPostResquest(com.android.volley.Request.Method.POST, URLUtils.HuoDongBaoMingURL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							String jsonString = null;
							try {
								jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							Gson gson = new Gson();
							HuoDongBaoMingResponse rsp = gson.fromJson(jsonString, HuoDongBaoMingResponse.class);
							if (rsp.getCode() == 200) {
								switch(rsp.getData().getDataCode()){
								case 1:
									// After success the button is disabled as "registered", so
									// cancelling needs the screen to be opened again, when the
									// status check sets the cancel label.
									huodongBaoMing.setClickable(false);
									huodongBaoMing.setText("已报名");
									huodongBaoMing.setBackgroundResource(R.drawable.shape_no_click);
									// Example: with limit 30 and 11 registered, the text becomes
									// limit 30, 12 registered.
									hasNumber ++;
									if(totalNumber == 0){
										attentPeople.setText("限额人数：不限 ，已报名人数："+hasNumber);
									}else {
										attentPeople.setText("限额人数："+ totalNumber +" ，已报名人数："+hasNumber);
									}
									Toast.makeText(HuoDongDetailsActivity.this, rsp.getData().getDataMsg(), Toast.LENGTH_SHORT).show();
									break;
								case -1:
									huodongBaoMing.setVisibility(View.GONE);
									attentLinear.setVisibility(View.GONE);
									break;
								case 2:
									huodongBaoMing.setClickable(true);
									huodongBaoMing.setText("取消报名");
									break;
								default:
									Toast.makeText(HuoDongDetailsActivity.this, rsp.getData().getDataMsg(), Toast.LENGTH_SHORT).show();
									break;
								}
							} else {
								Toast.makeText(HuoDongDetailsActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError response) {
						}
					}, map));
		
	}

	/**
	 * Page statistics are reported on resume and pause so each visit is timed for this activity.
	 */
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
