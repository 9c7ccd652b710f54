/*
 * Shows one points-store item chosen by the "id" extra and lets a logged-in user redeem it.
 * startTask loads the details once, fills the image and texts, stores the count fields and shows
 * the redeem button only when stock allows. A tap on the button sends checkItNow, which on success
 * turns the button into a display of the returned code and rebuilds the count line from the stored
 * fields. Other reply codes give a toast or a dialog, and the button becomes tappable again.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renletro.vivo.entity.JiFenDetailsResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.renletro.vivo.view.TwoButtonDialog;

import java.io.UnsupportedEncodingException;

public class JiFenDetailsActivity extends Activity implements OnClickListener {

    LinearLayout backButton;

    private TextView detailsTitle;

    private TextView detailsContent;

    private TextView detailsTiaoJian;

    private TextView detailsCounts;

    private TextView duiHuanNow;

    ImageView sweepButton;
    
    private ImageView image;

    TextView title;

    private RequestQueue mQueue;

    /**
     * Kept in a field so the button listeners created in showMessage can dismiss it. Each
     * showMessage call replaces it.
     */
    TwoButtonDialog dialog;

    /**
     * Item id from the "id" extra, or -1 when the extra is absent. It is used in both the details
     * and redemption URLs.
     */
    private int id;

    /**
     * Holds getExchangeTotal from the detail load. checkItNow uses it to rebuild the count line
     * after a redemption, shown as getExchangeTotal + 1.
     */
    private int duihuanTotal;

    /**
     * Holds getTotalNum, the stock left, from the detail load. After a redemption it is shown as
     * getTotalNum - 1.
     */
    private int totalNum;

    /**
     * Holds getPresentNum from the detail load; 0 means unlimited stock.
     */
    private int presentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        App.getInstance().addActivity(this);
        setContentView(R.layout.activity_ji_fen_details);
        id = getIntent().getIntExtra("id", -1);
        mQueue = App.getInstance().getRequestQueue();
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("兑换详情");
        sweepButton = (ImageView) findViewById(R.id.scan_button);
        // The scan button from the shared title layout is hidden on this screen.
        sweepButton.setVisibility(View.INVISIBLE);
        image = (ImageView) findViewById(R.id.icon);
        detailsTitle = (TextView) findViewById(R.id.jifen_details_title);
        detailsContent = (TextView) findViewById(R.id.jifen_details_content);
        detailsTiaoJian = (TextView) findViewById(R.id.jifen_details_tiaojian);
        duiHuanNow = (TextView) findViewById(R.id.duihuan_button);
        duiHuanNow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A redemption needs a stored member id. Without one, the login screen opens with
                // "from" set to "jifendetails".
                if (App.sPreferences.getMemberId() != null) {
                    // Not clickable until the reply arrives, so a second tap sends nothing.
                    duiHuanNow.setClickable(false);
                    checkItNow();
                } else {
                    Intent intent = new Intent(JiFenDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("from", "jifendetails");
                    startActivity(intent);
                }
            }
        });
        detailsCounts = (TextView) findViewById(R.id.duihuan_counts);
        // Details are fetched once at creation and are not reloaded on resume.
        startTask();
    }

    private void startTask() {
        System.out.println("URL  :  " + URLUtils.JiFenCityDeatals + id);
        // The item id is appended directly to URLUtils.JiFenCityDeatals.
        mQueue.add(new StringRequest(Request.Method.GET, URLUtils.JiFenCityDeatals + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String json = null;
                try {
                    // the response body arrives as ISO-8859-1; re-decode it as UTF-8
                    json = new String(response.getBytes("iso8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                System.out.println("积分兑换详情：  " + json);
                Gson gson = new Gson();
                JiFenDetailsResponse rsp = gson.fromJson(json, JiFenDetailsResponse.class);
                if (rsp.getCode() == 200) {
                    UniversalImageLoadTool.disPlay(rsp.getData().getPhoto(), image);
                    detailsTitle.setText(rsp.getData().getTitle());
                    detailsContent.setText(rsp.getData().getPresentEventTitle());
                    detailsTiaoJian.setText("兑换积分  ： " + rsp.getData().getPoint());
                    String countTag = null;
                    // A presentNum of 0 shows fixed stock text instead of a number. Html.fromHtml
                    // renders the font tags in red. Example: presentNum 5, totalNum 3 and
                    // exchangeTotal 7 show a stock of 3 and 7 exchanges.
                    if (rsp.getData().getPresentNum() == 0) {
                        countTag = "库存量为" + "<font color='red'>" + "充足" + "</font>" + ", 已有 <font color='red'>"
                                + rsp.getData().getExchangeTotal() + "</font>" + "人兑换";
                    } else {
                        countTag = "库存量为" + "<font color='red'>" + rsp.getData().getTotalNum() + "</font>"
                                + ", 已有 <font color='red'>" + rsp.getData().getExchangeTotal() + "</font>" + "人兑换";
                    }

                    detailsCounts.setText(Html.fromHtml(countTag));
                    duihuanTotal = rsp.getData().getExchangeTotal();
                    totalNum = rsp.getData().getTotalNum();
                    presentNum = rsp.getData().getPresentNum();
                    // The button shows for unlimited stock or for stock above zero. For example,
                    // presentNum 5 with totalNum 0 hides it. Visibility changes only on a 200
                    // reply.
                    if (rsp.getData().getPresentNum() == 0 || rsp.getData().getTotalNum() > 0) {
                        duiHuanNow.setVisibility(View.VISIBLE);
                    } else {
                        duiHuanNow.setVisibility(View.INVISIBLE);
                    }

                } else {
                    Toast.makeText(JiFenDetailsActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // A failed details request changes nothing on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    private void checkItNow() {
        // Each redemption requests exactly one unit for the stored uuid.
        String urls = URLUtils.CheckItNowURL + "?presentId=" + id + "&uuid=" + App.sPreferences.getUuid() + "&num=" + 1;
        System.out.println("立即兑换   ：  " + urls);
        mQueue.add(new StringRequest(Request.Method.GET, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String json = null;
                try {
                    // the response body arrives as ISO-8859-1; re-decode it as UTF-8
                    json = new String(response.getBytes("iso8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                System.out.println("立即兑换详情：  " + json);
                Gson gson = new Gson();
                CheckItNowResponse rsp = gson.fromJson(json, CheckItNowResponse.class);
                // Re-enabled before the switch so every code except 200 leaves the button tappable
                // for a retry. The 200 branch disables it again.
                duiHuanNow.setClickable(true);
                switch (rsp.code) {
                    case 200:
                        // On success the button is restyled as a white field with dark-orange text
                        // and turned into a display of the redemption code.
                        duiHuanNow.setBackgroundColor(getResources().getColor(R.color.white));
                        duiHuanNow.setTextColor(getResources().getColor(R.color.orange_dark));
                        // This is the code inside data (CheckBean), separate from the reply's own
                        // code that the switch tests.
                        duiHuanNow.setText("兑换码  ： " + rsp.getData().getCode());
                        duiHuanNow.setClickable(false);
                        // The count line is rebuilt locally instead of refetched, as plain text
                        // without the red markup. For example, duihuanTotal 4 displays 5. A
                        // presentNum of 0 selects the fixed stock text.
                        if (presentNum == 0) {

                            detailsCounts.setText("库存量为充足" + "   已有 " + (duihuanTotal + 1) + "人兑换");
                        } else {
                            detailsCounts.setText("库存量为" + (totalNum - 1) + "  已有 " + (duihuanTotal + 1) + "人兑换");
                        }

                        break;
                    case 500:
                        Toast.makeText(JiFenDetailsActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                        break;
                    // Code 600 shows the server message in a dialog, while the default branch
                    // shows it as a toast.
                    case 600:
                        showMessage(rsp.getMessage());
                        break;
                    default:
                        Toast.makeText(JiFenDetailsActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network failure the button becomes tappable again and a toast is shown.
                duiHuanNow.setClickable(true);
                Toast.makeText(JiFenDetailsActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Both dialog buttons only dismiss the dialog.
     */
    public void showMessage(String msg) {
        dialog = new TwoButtonDialog(this, msg, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Gson target for the redemption reply, filled by field name. Its code selects the branch in
     * checkItNow, and data holds the code shown after success.
     */
    class CheckItNowResponse {
        private int code;

        private String message;

        private CheckBean data;

        private String trackMessage;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public CheckBean getData() {
            return data;
        }

        public void setData(CheckBean data) {
            this.data = data;
        }

        public String getTrackMessage() {
            return trackMessage;
        }

        public void setTrackMessage(String trackMessage) {
            this.trackMessage = trackMessage;
        }
    }

    /**
     * Holds the redemption code returned in the reply's data object.
     */
    class CheckBean {
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    @Override
    public void onResume() {
        // The title is set again on every resume, and the StatService calls are paired with
        // onPause.
        title.setText("兑换详情");
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
