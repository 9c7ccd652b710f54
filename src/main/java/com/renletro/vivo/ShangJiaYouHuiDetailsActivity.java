/*
 * Shows one coupon's details and lets the user act on it: download it or exchange it for points,
 * redeem it with a validation code, report it, share it, call the shop, or open the shop's map
 * position and details. onCreate reads the intent extras, initUI binds views and listeners, and
 * GetCouponsData then fills the views and stores shopId, shopFloor, couponType, couponPoint and
 * picUrl, which later click handlers read. The label on the down button, set once the detail
 * response arrives, decides whether a download click redeems or downloads. Every request goes
 * through the application's shared Volley RequestQueue, and each text response is re-decoded from
 * ISO-8859-1 bytes to UTF-8 before Gson parses it.
 */
package com.renletro.vivo;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.adapter.CornerMenuAdapter;
import com.renletro.vivo.adapter.PhoneAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.CornerMenuItem;
import com.renletro.vivo.entity.CouponDetailDto;
import com.renletro.vivo.entity.CouponDetailResponse;
import com.renletro.vivo.entity.GameResponse;
import com.renletro.vivo.entity.ShareEntity;
import com.renletro.vivo.entity.ShopDetailDto;
import com.renletro.vivo.entity.ShopPositionResponse;
import com.renletro.vivo.entity.SimpleBean;
import com.renletro.vivo.http.HttpConnectUtils;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.share.QQShareUtils;
import com.renletro.vivo.share.Util2;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.renletro.vivo.view.CornerListView;
import com.renletro.vivo.view.TwoButtonDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity itself handles clicks on the header, image and share-panel views through onClick;
 * the download and report buttons use their own listener fields instead.
 */
public class ShangJiaYouHuiDetailsActivity extends BaseActivity implements OnClickListener {
    /**
     * GetCouponsData fills these from the detail response; txt_title and txt_title2 both receive
     * the coupon title.
     */
    private TextView txt_title, txt_title2, txt_expiryDate,txt_shop_name, txt_shop_addr, txt_shop_phone,
        txt_exchangedetail, txt_couponremain, txt_detail, txt_receivableMember,txt_point;
    private TableRow layout_addr, layout_company, layout_phone;
    ImageView sweepButton;
    TextView      title;
    private ImageView     img_priPhoto;
    private RequestQueue mQueue;
    private ImageButton btn_download;
    private Button down,report;
    private TextView wxFshare, wxshare, qq, qqZone;
    private RelativeLayout shareRelative;
    LinearLayout   backButton;
    /**
     * id is the coupon id from the "id" extra, or -1 if it is missing, and is used in the detail,
     * download, exchange, share and report requests; coupType comes from the "couponType" extra
     * and only decides whether the button row is shown.
     */
    private int id, coupType;
    /**
     * A non-null used switches the button label to redeem mode; shopId and shopFloor feed the map
     * lookup, couponPoint appears in the exchange prompt, and picUrl stays null until the detail
     * loads.
     */
    private String used, shopId, couponPoint,shopFloor,picUrl;
    /**
     * usedID comes from the "usedID" extra, -1 if missing, and becomes the path segment of the
     * redemption URL.
     */
    private int usedID;
    private String shop_name = null;
    /**
     * Starts as "0" and is replaced by the response's sign; DownLoadTicket treats "0" as a free
     * download and any other value as a points exchange.
     */
    private String couponType = "0";
    //popupWindow
    private PopupWindow popupWindow;
    private View popupWindowView;
    private LinearLayout downButtonLinear;
    private LinearLayout layout_cardtype;
    private CornerMenuAdapter cornerAdapter;
    private PhoneAdapter phoneAdapter;
    private CornerListView cornerListView = null;
    /**
     * GetCouponsData rewrites this list only when it holds exactly two items, taking index 0 as
     * the address entry and index 1 as the phone entry.
     */
    private List<CornerMenuItem> contactInfoList=new ArrayList<CornerMenuItem>();
    /**
     * Both are rebuilt on each redeem click; the confirm handler reads the code from inputNum.
     */
    Dialog inputDialog = null;
    EditText inputNum = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; Android throws if content
        // has already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupons_details);
        App.getInstance().addActivity(this);
        Intent intent = getIntent();
        // Missing int extras default to -1, which then ends up in request URLs as "-1".
        id = intent.getIntExtra("id", -1);
        used = intent.getStringExtra("used");
        usedID = intent.getIntExtra("usedID", -1);
        coupType = intent.getIntExtra("couponType",-1);
        mQueue = App.getInstance().getRequestQueue();
        // initUI must run before GetCouponsData, because the response handler writes straight into
        // the views that initUI looks up.
        initUI();
        GetCouponsData(id);
    }

    /**
     * Issues a GET to YouHuiJuanDownURL with the id appended, so id 42 ends the URL with "42"; the
     * listener runs on the main thread and fills the screen and the fields the click handlers rely
     * on.
     */
    private void GetCouponsData(int couponId) {
        StringRequest request = new StringRequest(Request.Method.GET, URLUtils.YouHuiJuanDownURL + couponId,
            new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    String str = null;
                    try {
                        // With no charset header, Volley decodes the body as ISO-8859-1; encoding
                        // it back to those bytes and decoding as UTF-8 recovers the Chinese text.
                        // Both charsets exist on every Java platform.
                        str = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    System.out.println("优惠详情：  " + str);
                    Gson gson = new Gson();
                    CouponDetailResponse rsp = gson.fromJson(str, CouponDetailResponse.class);
                    // When the server reports failure, only its message is toasted and the views
                    // keep their layout defaults.
                    if (rsp.isSuccess()) {
                        CouponDetailDto dto = rsp.getData();
                        ShopDetailDto shop = dto.getShop();
                        couponType = dto.getSign();
                        couponPoint = dto.getPoint();
                        shopId = shop.getId();
                        // The floor is the address text before the first "-", so "B1-12" gives
                        // "B1"; an address without "-" is used whole.
                        shopFloor = shop.getAddress().split("-")[0];
                        UniversalImageLoadTool.disPlay(dto.getPriPhoto(), img_priPhoto);
                        picUrl = dto.getPriPhoto();
                        txt_title.setText(dto.getTitle());
                        txt_title2.setText(dto.getTitle());
                        txt_expiryDate.setText(dto.getStartDate() + "至" + dto.getEndDate());
                        txt_shop_addr.setText(shop.getAddress());
                        // Entries are updated in place and the adapter is told to redraw, so the
                        // contact list shows the shop's address and phone.
                        if(contactInfoList!=null&&contactInfoList.size()==2) {
                            CornerMenuItem info = contactInfoList.get(0);
                            info.setTitle(shop.getAddress());
                            contactInfoList.set(0, info);
                            CornerMenuItem phoneInfo = contactInfoList.get(1);
                            phoneInfo.setTitle(shop.getTelephone());
                            contactInfoList.set(1,phoneInfo);
                            cornerAdapter.notifyDataSetChanged();
                        }
                        txt_exchangedetail.setText(dto.getProfile());
                        txt_shop_name.setText(shop.getName());
                        shop_name = shop.getName();
                        // The detail field holds HTML markup, and Html.fromHtml renders it into
                        // styled text.
                        txt_detail.setText(Html.fromHtml(dto.getDetail()));
                        txt_receivableMember.setText("兑换条件："+dto.getReceivableMember());
                        // Each comma-separated member type becomes a gray chip appended to
                        // layout_cardtype, with "VIVO" stripped from its text; "VIVO金卡,VIVO银卡"
                        // gives the chips "金卡" and "银卡".
                        String[] cardtypes = dto.getReceivableMember().split(",");
                        if(cardtypes!=null && layout_cardtype!=null && cardtypes.length>0) {
                            for(int i=0; i<cardtypes.length; i++) {
                                TextView type=new TextView(ShangJiaYouHuiDetailsActivity.this);
                                // A null entry becomes an empty chip, which keeps the replace call
                                // from failing.
                                String title = cardtypes[i]==null?"":cardtypes[i];
                                title = title.replace("VIVO","");
                                type.setText(title);
                                LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                param.setMargins(5, 0, 5,0);
                                type.setLayoutParams(param);
                                type.setBackgroundColor(getResources().getColor(R.color.light_gray));
                                type.setPadding(5,5,5,5);
                                layout_cardtype.addView(type);
                            }
                        }
                        String receivednum = "";
                        // A point value of "0" marks a free coupon: it shows "【免费】" and counts
                        // downloads. Any other value, such as "50", shows "50积分" and counts
                        // exchanges.
                        if(dto.getPoint().equals("0")) {
                            txt_point.setText("【免费】");
                            receivednum = "已下载" + dto.getReceivedNum() +"张";//已下载
                        } else {
                            receivednum = "已兑换" + dto.getReceivedNum() +"张";//已兑换
                            txt_point.setText(dto.getPoint() + "积分");
                        }
                        // The label is set only here, after the response; downloadClickListener
                        // compares the label text, so before this point the layout's own text
                        // decides what a click does.
                        if(used == null) {
                            down.setText("立即下载");
                        } else {
                            down.setText("立即使用");
                        }
                        txt_couponremain.setText(receivednum);
                        if(!TextUtils.isEmpty(shop.getTelephone())) {
                            // With several numbers, such as "111;222", the row shows "111..." and
                            // phoneData gets both numbers; showPopupWindow later clears and
                            // rebuilds phoneData from the same string.
                            if (shop.getTelephone().contains(";")) {
                                //分号分隔的电话
                                final String[] array = shop.getTelephone().split(";");
                                txt_shop_phone.setText(array[0]+"...");
                                for (String temp : array) {
                                    phoneData.add(temp);
                                }
                            } else {
                                txt_shop_phone.setText(shop.getTelephone());
                                phoneData.add(shop.getTelephone());
                            }
                            // The listener is attached only when a telephone exists. It closes any
                            // open picker first; several numbers open the picker, and a single
                            // number opens the dialer with ACTION_DIAL, which only pre-fills the
                            // number and needs no call permission.
                            layout_phone.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    if(popupWindow != null)popupWindow.dismiss();
                                    if (shop.getTelephone().contains(";")) {
                                        showPopupWindow(0, shop.getTelephone());
                                    } else {
                                        Uri uri = Uri.parse("tel:" + shop.getTelephone());
                                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        // The handler reads shopId and shopFloor when it is clicked, so it uses
                        // the values from the latest response.
                        layout_addr.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                startShopPositionTask(shopId,shopFloor);
                            }
                        });
                        // Passes the shop id under "id" as a String, not an int.
                        layout_company.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(ShangJiaYouHuiDetailsActivity.this, ShopDetailActivity.class);
                                intent.putExtra("id", shopId);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Network errors are only logged, so the screen stays unfilled with no message
                    // to the user.
                    System.out.println("优惠券详情  ：error：" + arg0);
                }
            });
        mQueue.add(request);
    }


	/**
	 * Looks up every view and attaches listeners; nothing is loaded here, and the data-dependent
	 * listeners on the address, company and phone rows are added later by GetCouponsData.
	 */
	public void initUI(){
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("优惠劵详情");
		 //显示分享面板
	    sweepButton = (ImageView) findViewById(R.id.scan_button);
	    sweepButton.setOnClickListener(this);
		cornerListView=(CornerListView)findViewById(R.id.contactinfo);
	    // The adapter is built over contactInfoList; GetCouponsData changes that list and then
	    // calls notifyDataSetChanged.
	    cornerAdapter = new CornerMenuAdapter(this, contactInfoList);
		cornerListView.setAdapter(cornerAdapter);
        layout_cardtype = (LinearLayout)findViewById(R.id.ll_cardtype);
		layout_addr = (TableRow) findViewById(R.id.layout_addr);
		layout_company = (TableRow) findViewById(R.id.layout_company);
		layout_phone = (TableRow) findViewById(R.id.layout_phone);
		img_priPhoto = (ImageView) findViewById(R.id.img_priPhoto);
        img_priPhoto.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title2 = (TextView) findViewById(R.id.txt_title2);
		txt_expiryDate = (TextView) findViewById(R.id.txt_expiryDate);
		txt_shop_name = (TextView) findViewById(R.id.txt_shop_name);
		txt_shop_addr = (TextView) findViewById(R.id.txt_shop_addr);
		txt_shop_phone = (TextView) findViewById(R.id.txt_shop_phone);
		txt_exchangedetail = (TextView) findViewById(R.id.txt_exchangedetail);
		txt_couponremain = (TextView) findViewById(R.id.txt_couponremain);
		txt_detail = (TextView) findViewById(R.id.txt_detail);
		txt_receivableMember = (TextView) findViewById(R.id.txt_receivableMember);
        txt_point = (TextView) findViewById(R.id.txt_point);
		btn_download = (ImageButton) findViewById(R.id.btn_download);
		// The image button and the down button share downloadClickListener, which looks only at
		// down's label and not at which view was clicked.
		btn_download.setOnClickListener(downloadClickListener);
		downButtonLinear = (LinearLayout) findViewById(R.id.button_linear);
		// Only coupType 3 hides the button row; the -1 default for a missing extra leaves it
		// visible.
		if(coupType == 3) {
		    downButtonLinear.setVisibility(View.GONE);
        }
        else{
            downButtonLinear.setVisibility(View.VISIBLE);
        }
		down = (Button) findViewById(R.id.down);
		down.setOnClickListener(downloadClickListener);
		// 分享
        shareRelative = (RelativeLayout)findViewById(R.id.share_relative);
        // Tapping the share panel's background hides it again (see the share_relative case in
        // onClick).
        shareRelative.setOnClickListener(this);
		wxshare = (TextView) findViewById(R.id.share_weixin);
        wxshare.setOnClickListener(this);
		wxFshare = (TextView) findViewById(R.id.share_friends);
        wxFshare.setOnClickListener(this);
        qq = (TextView) findViewById(R.id.share_qq);
        qq.setOnClickListener(this);
        qqZone = (TextView) findViewById(R.id.qq_zone);
        qqZone.setOnClickListener(this);
        report = (Button) findViewById(R.id.report);
        // Reporting uses a separate listener because it needs a logged-in member id rather than a
        // uuid.
        report.setOnClickListener(reportListener);
   }

    @Override
    public void onClick(View v) {
        // Every share action hides the panel before sharing; the title comes from txt_shop_name,
        // so sharing before the detail loads sends the layout's text.
        switch (v.getId()) {
            case R.id.img_priPhoto:
                // picUrl is null until the detail response arrives, so tapping the image earlier
                // does nothing.
                if(picUrl != null){
                    Intent intent = new Intent(this,ImageShowerActivity.class);
                    intent.putExtra("picUrl",picUrl);
                    startActivity(intent);
                }
                break;
            case R.id.share_relative:
                shareRelative.setVisibility(View.GONE);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.share_weixin:
                shareRelative.setVisibility(View.GONE);
                // The two share_weixin and share_friends entries differ only in the timeline flag
                // given to ShareWebPage: false here, true in the next case.
                ShareEntity bean1=new ShareEntity();
                bean1.setTimeline(false);
                bean1.setTitle(txt_shop_name.getText().toString());
                bean1.setDescription("分享\n“<<"+shop_name+">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。");
                // The shared link is the coupon's web view on the server, keyed by the coupon id.
                bean1.setUrl(URLUtils.Url+"/vivo/vivo/entity/VivoCoupon/VivoCoupon_view_rest.cmrest?renderMode=backbone&entity.id="+id);
                ShareWebPage(bean1);
                break;
            case R.id.share_friends:
                shareRelative.setVisibility(View.GONE);
                ShareEntity bean2=new ShareEntity();
                bean2.setTimeline(true);
                bean2.setTitle(txt_shop_name.getText().toString());
                bean2.setDescription("分享\n“<<"+shop_name+">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。");
                bean2.setUrl(URLUtils.Url+"/vivo/vivo/entity/VivoCoupon/VivoCoupon_view_rest.cmrest?renderMode=backbone&entity.id="+id);
                ShareWebPage(bean2);
                break;
            case R.id.share_qq:
                shareRelative.setVisibility(View.GONE);
                // QQShareUtils receives its fields through a Bundle under the keys "title",
                // "targetUrl", "summary", "site" and "appName".
                QQShareUtils qqShare = new QQShareUtils(ShangJiaYouHuiDetailsActivity.this);
                Bundle qqBbundle = new Bundle();
                qqBbundle.putString("title", txt_shop_name.getText().toString());
                qqBbundle.putString("targetUrl", URLUtils.Url+"/vivo/vivo/entity/VivoCoupon/VivoCoupon_view_rest.cmrest?renderMode=backbone&entity.id="+id);
                qqBbundle.putString("summary", "分享\n“<<"+shop_name+">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。");
                qqBbundle.putString("site", "2222");
                qqBbundle.putString("appName", "示例购物中心");
                qqShare.onClickShareToQQ(qqBbundle);
                break;
            case R.id.qq_zone:
                shareRelative.setVisibility(View.GONE);
                Bundle params = new Bundle();
                params.putString("title", txt_shop_name.getText().toString());
                params.putString("summary", "分享\n“<<"+shop_name+">>,想了解更详细内容，可从豌豆荚、小米、360、百度、腾讯等应用平台下载Vivo商城”\n你也一起来哦。");
                params.putString("targetUrl", URLUtils.Url+"/vivo/vivo/entity/VivoCoupon/VivoCoupon_view_rest.cmrest?renderMode=backbone&entity.id="+id);
                // An empty image list is passed, so the Qzone share carries no picture.
                ArrayList<String> imageUrls = new ArrayList<>();
                params.putStringArrayList("imageUrl", imageUrls);
                // The tencent object used here is not declared in this class; the listener only
                // toasts the outcome of the share.
                tencent.shareToQzone(this, params, new IUiListener() {
                    @Override
                    public void onComplete(JSONObject response) {
                        Util2.toastMessage(ShangJiaYouHuiDetailsActivity.this, "onComplete: " + response.toString());
                    }
                    @Override
                    public void onError(UiError e) {
                        Util2.toastMessage(ShangJiaYouHuiDetailsActivity.this, "onComplete: " + e.errorMessage, "e");
                    }

                    @Override
                    public void onCancel() {
                        Util2.toastMessage(ShangJiaYouHuiDetailsActivity.this, "onCancel: ");
                    }
                });
                break;
            case R.id.scan_button:
                // scan_button only opens the panel; closing it happens through the panel itself or
                // through a share action.
                if (!shareRelative.isShown()) {
                    shareRelative.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

	// 使用密码
	private void useCouponTicket(String num) {
        // The code is URL-encoded but the uuid is not; usedID 7 and code "12 34" give
        // ".../7/used?uuid=<uuid>&validateCode=12%2034".
        String url = URLUtils.UseYouHuiJuanDownURL + usedID + "/used?uuid="
            + App.sPreferences.getUuid() + "&validateCode=" + Uri.encode(num);
        // Only the path is logged, which keeps the uuid and the code out of the log.
        System.out.println("使用优惠卷  ：  " + URLUtils.UseYouHuiJuanDownURL + usedID + "/used");
        StringRequest request = new StringRequest(Request.Method.GET, url,
            new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    String str = null;
                    try {
                        str = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    System.out.println("使用优惠卷  ：  " + str);
                    Gson gson = new Gson();
                    SimpleBean bean = gson.fromJson(str, SimpleBean.class);
                    // Success is decided by code 200 alone. The button is then labelled used and
                    // disabled, and the activity finishes, so the caller's screen comes back into
                    // view.
                    if (bean.getCode() == 200) {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "使用成功", Toast.LENGTH_SHORT).show();
                        down.setText("已使用");
                        down.setClickable(false);
                        finish();
                    } else {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "使用失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "使用失败", Toast.LENGTH_SHORT).show();
                }
            });
        mQueue.add(request);
    }

    /**
     * Kept as a field so the anonymous button handlers can dismiss it.
     */
    TwoButtonDialog dialog;// 两个按钮弹出框

    // 下载优惠券
    public void DownLoadTicket(String type) {
        // The shared map is refilled on every call; the free-download branch sends num and uuid in
        // it.
        map.put("num","1");
        map.put("uuid", App.sPreferences.getUuid());
        // couponType comes from the detail response, so clicking before it loads uses the default
        // "0" and takes the free-download path.
        if(type.equals("0")) {
            mQueue.add(new MyPostResquest(Request.Method.POST, URLUtils.YouHuiJuanDownURL + id + "/download",
               new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    String str = null;
                    try {
                        str = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    Gson json = new Gson();
                    com.renletro.vivo.entity.Response res = json.fromJson(str,
                        com.renletro.vivo.entity.Response.class);
                    // The server's message is toasted whether the download succeeded or not; no
                    // button state changes here.
                    Toast.makeText(ShangJiaYouHuiDetailsActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    System.out.println("下载优惠卷   ：   ***********  " + str);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
                }
            }, map));
        }else{
            // Shows the point cost and waits: the first listener only dismisses, and the second
            // dismisses and then sends the exchange request.
            dialog = new TwoButtonDialog(this, "下载该优惠券需使用" + couponPoint + "积分，是否确认下载？",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clearing leaves only the uuid in the map, since the exchange URL already
                        // carries num=1 in its query string.
                        map.clear();
                        map.put("uuid", App.sPreferences.getUuid());
                        mQueue.add(new MyPostResquest(Request.Method.POST, URLUtils.YouHuiJuanDownURL + id + "/exchange?num=1",
                           new Listener<String>() {
                            @Override
                            public void onResponse(String arg0) {
                                String str = null;
                                try {
                                    str = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                                System.out.println("下载优惠卷   ：   ***********  " + str);
                                Gson json = new Gson();
                                com.renletro.vivo.entity.Response res = json.fromJson(str,
                                    com.renletro.vivo.entity.Response.class);
                                Toast.makeText(ShangJiaYouHuiDetailsActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
                            }
                        }, map));
                    }
                });
            dialog.show();
        }
	}

	/**
	 * Request parameter map reused by both DownLoadTicket branches, so each branch sets it up just
	 * before sending.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * 下载点击事件
	 */
	private OnClickListener downloadClickListener = new OnClickListener() {
        // Without a uuid the user goes to login; otherwise the down button's label chooses between
        // redeeming (the "立即使用" text) and downloading or exchanging.
        @Override
        public void onClick(View v) {
            // 判断是否登录
            if (TextUtils.isEmpty(App.sPreferences.getUuid())) {
                Intent intent = new Intent(ShangJiaYouHuiDetailsActivity.this, LoginActivity.class);
                // The "other" value under "from" is passed on to LoginActivity to tell it where
                // the login request came from.
                intent.putExtra("from", "other");
                startActivity(intent);
            } else {
                // Trimmed so that stray whitespace in the label does not stop the match below.
                String btntext = down.getText().toString().trim();
                if ("立即使用".equals(btntext)) {
                    // 显示输入密码
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(ShangJiaYouHuiDetailsActivity.this)
                        .inflate(R.layout.two_input_dialog, null);
                    // A new dialog is built on every click; inputDialog and inputNum are
                    // overwritten each time.
                    inputDialog = new AlertDialog.Builder(ShangJiaYouHuiDetailsActivity.this).setView(layout).create();
                    inputNum = (EditText) layout.findViewById(R.id.edit_text);
                    inputDialog.show();
                    Button btnCancel = (Button) layout.findViewById(R.id.cancle);
                    btnCancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            inputDialog.dismiss();
                        }
                    });
                    Button btnOK = (Button) layout.findViewById(R.id.confirm);
                    btnOK.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            inputDialog.dismiss();
                            Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "正在连接服务器，请稍候...", Toast.LENGTH_SHORT).show();
                            // An empty code is still sent; useCouponTicket encodes whatever was
                            // typed.
                            useCouponTicket(inputNum.getText().toString().trim());// 使用密码
                        }
                    });
                } else {
                    // 请检测是否登录(未登录)
                    try {
                        // Downloading also needs a stored member object, not just a uuid; any
                        // exception while checking is printed and the click does nothing further.
                        if (App.sPreferences.getMember() != null) {
                            DownLoadTicket(couponType);
                        } else {
                            Intent intent = new Intent(ShangJiaYouHuiDetailsActivity.this, LoginActivity.class);
                            intent.putExtra("from", "other");
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 弹出输入对话框
     */
    private OnClickListener reportListener = new OnClickListener() {
        // Requires a non-empty member id, not the uuid that the download flow checks.
        public void onClick(View v) {
            // 判断是否登录
            if (App.sPreferences.getMemberId() != null && !App.sPreferences.getMemberId().equals("")) {
                AlertDialog.Builder builder = new Builder(ShangJiaYouHuiDetailsActivity.this);
                final AlertDialog alert = builder.create();
                // show() runs before the content is swapped, because AlertDialog builds its own
                // layout when first shown; setting the window content afterward replaces it with
                // input_alert_layout.
                alert.show();
                // AlertDialog blocks the soft keyboard when its built-in content has no text
                // field, and the EditText only arrives after show(), so these flags have to be
                // cleared by hand.
                alert.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 解决输入框不能输入问题，获取焦点
                alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                Window window = alert.getWindow();
                window.setContentView(R.layout.input_alert_layout);
                TextView noticeText = (TextView) window.findViewById(R.id.notice_text);
                // The notice line is blanked and hidden, so the dialog shows only the text field
                // and its two buttons.
                noticeText.setText("");
                noticeText.setVisibility(View.GONE);
                final EditText edit = (EditText) window.findViewById(R.id.edit);
                // The confirm handler reads the text from this field, not from the local
                // edit variable.
                content = edit;
                Button cancle = (Button) window.findViewById(R.id.btn_cancle);
                cancle.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                Button btn_confirm = (Button) window.findViewById(R.id.btn_cofirm);
                btn_confirm.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // 关闭弹出框
                        alert.dismiss();
                        // 上传数据
                        if (!TextUtils.isEmpty(content.getText().toString())) {
                            // Report type "2" is sent with the coupon id as the event id and the
                            // member id as the reporter.
                            ReportData(App.sPreferences.getMemberId(), "2", String.valueOf(id),
                                content.getText().toString());
                        } else {
                            // Whitespace-only text counts as content here, since only emptiness is
                            // checked.
                            Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "请输入举报内容!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "请先登录后再来举报!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Public field holding the report dialog's text field; reportListener sets it each time the
     * dialog opens.
     */
    public EditText content;

    public void ReportData(String userID, String type, String eventID, String explains) {
        // Only the explanation is URL-encoded; "bad deal" is sent as "bad%20deal", and the other
        // three values go in as they are.
        StringRequest request = new StringRequest(Request.Method.GET, URLUtils.JuBaoURL
            + "reportUser=" + userID + "&reportType=" + type + "&eventId=" + eventID + "&explains=" + Uri.encode(explains),
            new Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    String str = null;
                    try {
                        str = new String(arg0.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    System.out.println("电影数据信息：  " + str);
                    Gson gson = new Gson();
                    GameResponse rsp = gson.fromJson(str, GameResponse.class);
                    // Parsed into GameResponse; only its success flag decides the toast.
                    if (rsp.isSuccess()) {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "举报成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "举报失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Failures are only logged, so a failed report shows the user nothing.
                    System.out.println("举报的返回数据 error：" + arg0);
                }
            });
        mQueue.add(request);
    }
    /**
     * 拨号对话框
     */
    private List<String>  phoneData = new ArrayList<>();
    /**
     * Rebuilds phoneData from the semicolon-separated string, shows a bottom-anchored picker
     * listing it, and dials the tapped number; type 0 is the only value that dials, and other
     * types just leave the picker open.
     */
    private void showPopupWindow(final int type,String data) {
        // Clearing first drops the numbers GetCouponsData already added, so the list holds each
        // number once per opening.
        phoneData.clear();
        if (data.contains(";")) {
            //分号分隔的电话
            final String[] array = data.split(";");
            for (String temp : array) {
                phoneData.add(temp);
            }
        } else {
            phoneData.add(data);
        }
        popupWindowView = (LinearLayout) LayoutInflater.from(ShangJiaYouHuiDetailsActivity.this).inflate(R.layout.item_phonewindows, null);
        // A new PopupWindow replaces the field each time; the phone-row handler dismisses the
        // previous one before calling here.
        popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Looked up but not used further in this method.
        LinearLayout layout1 = (LinearLayout) popupWindowView.findViewById(R.id.ll_popup);
        ListView phonelistview = (ListView) popupWindowView.findViewById(R.id.phonelistview);
        phonelistview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes phoneData, which matches the adapter's list, since the
                // adapter was built from that same list.
                if (type == 0) {
                    Uri uri = Uri.parse("tel:" + phoneData.get(position));
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    popupWindow.dismiss();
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
        phoneAdapter = new PhoneAdapter(ShangJiaYouHuiDetailsActivity.this, phoneData);
        phonelistview.setAdapter(phoneAdapter);
        // Anchored to the decor view so that the popup appears at the bottom of the whole window.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * 获取层数和层内坐标
     *
     */
    public void startShopPositionTask(String shopid,String floor) {
        // Asks the server for the shop's floor and position and opens MapActivity with the result;
        // a failure response toasts the server's message.
        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, "加载中，请稍候...", Toast.LENGTH_SHORT).show();
        // The floor and device MAC are appended unencoded; shop "s1" on floor "B1" gives
        // ".../s1/positionNew?floor=B1&deviceNo=<mac>&newCoordinate=1".
        String url = URLUtils.ShopLocation + shopid + "/positionNew?floor=" + floor
            + "&deviceNo=" + App.getWifiMacAddress()
            + "&newCoordinate=1";
        System.out.println("商店位置信息  URL  ：  " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
            new Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String str = null;
                    try {
                        str = new String(response.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    System.out.println("商店位置信息：  " + str);
                    Gson gson = new Gson();
                    // 转成bean
                    ShopPositionResponse rsp = gson.fromJson(str, ShopPositionResponse.class);
                    if (rsp.isSuccess()) {
                        Intent intent = new Intent(ShangJiaYouHuiDetailsActivity.this,
                            MapActivity.class);
                        // The whole parsed response is serialized back to JSON, so MapActivity
                        // gets it as a single String extra.
                        intent.putExtra("floorData", gson.toJson(rsp));
                        // This "id" is the coupon id as a String, not the shop id used in the
                        // request.
                        intent.putExtra("id", String.valueOf(id));
                        startActivity(intent);
                    } else {
                        Toast.makeText(ShangJiaYouHuiDetailsActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                System.out.println("商店位置信息  :  " + arg0);
            }
        });
        mQueue.add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mobstat analytics calls are paired: onResume starts timing this page and onPause
        // stops it.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Background exchange request made over HttpConnectUtils rather than Volley; it is not started
     * anywhere in this class.
     */
    class DownTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param) {
            System.out.println("测试中。。。。。");
            // The parameters are built as a query-style string beginning with "?" and are passed
            // to sentPost separately from the URL.
            String pa = "?num=1&uuid=" + App.sPreferences.getUuid();
            String data = null;
            try {
                data = HttpConnectUtils.sentPost(URLUtils.YouHuiJuanDownURL + id + "/exchange", pa);
                System.out.println("***********************data  :  " + data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the response text, or null when sentPost throws; onPostExecute does nothing
            // with it.
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
        }
    }
}
