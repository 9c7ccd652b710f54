/*
 * Shows the user's member card. onCreate binds the views, then startTask fetches the card for the
 * stored uuid. The reply fills the number text and chooses a card image from the returned id. Two
 * rows open MemberCardWebViewActivity with an id extra of plan or right. readBitMap decodes the
 * card drawables at reduced memory cost.
 */
package com.renletro.vivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.renletro.vivo.entity.MemberCarBean;
import com.renletro.vivo.entity.MemberCardResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 会员卡
 */
public class MemberCardActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout backButton;
    TextView title;
    ImageView sweepButton;
    
    private RelativeLayout member_plan_layout;
    private RelativeLayout member_right_layout;
    private ImageView memberCarImageView;
    private TextView carNumber;
    /**
     * 网络请求队列
     */
    private RequestQueue mQueue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_card);
        App.getInstance().addActivity(this);
        // Set before initUI, which sends the request through this queue.
        mQueue = App.getInstance().getRequestQueue();
        initUI();
    }

    private void initUI(){
        
        backButton = (LinearLayout)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        
        title = (TextView)findViewById(R.id.title);
        title.setText("我的会员卡");
        
        sweepButton = (ImageView)findViewById(R.id.scan_button);
        sweepButton.setVisibility(View.INVISIBLE);
        
        member_plan_layout = (RelativeLayout)findViewById(R.id.member_plan_layout);
        member_right_layout = (RelativeLayout)findViewById(R.id.member_right_layout);
        
        memberCarImageView = (ImageView)findViewById(R.id.member_card_code_image);
        carNumber = (TextView)findViewById(R.id.car_number);
        
        member_plan_layout.setOnClickListener(this);
        member_right_layout.setOnClickListener(this);
        
        // The request goes out as soon as the views exist, so the callbacks can fill them.
        startTask(App.sPreferences.getUuid());
        
    }

    private void startTask(String uuid) {
        // Both listeners close this dialog, so it never outlives the request.
        showDialog(getString(R.string.geting_member));
        StringRequest request = new StringRequest(Request.Method.GET, URLUtils.GetMenberCarURL+"?uuid="+uuid,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        String jsonString = null;
                        try {
                            // Turns each char back into one byte and decodes those bytes as UTF-8,
                            // undoing a Latin-1 decoding of the body.
                            jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("我的会员卡：  " + jsonString);
                        Gson gson = new Gson();
                        MemberCardResponse rsp = gson.fromJson(jsonString, MemberCardResponse.class);
                        // Three outcomes: success with data fills the card, success without data
                        // shows a missing-card toast, and failure shows the server's message.
                        if (rsp.isSuccess()) {
                            MemberCarBean dtosTemp = rsp.getData();
                            if (dtosTemp != null) {
                                // The title and member number are joined by a colon, e.g. title A
                                // with number 1001 shows A:1001.
                                carNumber.setText(dtosTemp.getTitle()+":"+dtosTemp.getMemberNo());
                                // The card id picks the picture: ids 1 to 4 and 7 each map to
                                // their own drawable, and any other id leaves the image from the
                                // layout in place.
                                switch(dtosTemp.getId()){
                                case 1:
                                    memberCarImageView.setImageBitmap(readBitMap(MemberCardActivity.this,R.drawable.car_chengzhang));
                                    break;
                                case 2:
                                    memberCarImageView.setImageBitmap(readBitMap(MemberCardActivity.this,R.drawable.car_bojin));
                                    break;
                                case 3:
                                    memberCarImageView.setImageBitmap(readBitMap(MemberCardActivity.this,R.drawable.car_phone_member));
                                    break;    
                                case 4:
                                    memberCarImageView.setImageBitmap(readBitMap(MemberCardActivity.this,R.drawable.car_member));
                                    break;
                                case 7:
                                    memberCarImageView.setImageBitmap(readBitMap(MemberCardActivity.this,R.drawable.car_gongyi));
                                default:
                                        
                                }        
                            }else{
                                Toast.makeText(MemberCardActivity.this, "卡号不存在", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MemberCardActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the message list, a network failure here also tells the user with
                        // a toast.
                        closeDialog();
                        System.out.println("我的会员卡 error："+error);
                        Toast.makeText(MemberCardActivity.this, "网络错误，加载失败！", Toast.LENGTH_SHORT).show();
                    }

                });
        mQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        
        // Only the two detail rows build an Intent; back just finishes.
        Intent intent = null;
        switch(v.getId()){
        case R.id.back_button:
            finish();
            break;
            
        case R.id.member_plan_layout:
            intent = new Intent(this, MemberCardWebViewActivity.class);
            // The id extra tells the web page screen which page to show, plan or right.
            intent.putExtra("id", "plan");
            startActivity(intent);
            break;
            
        case R.id.member_right_layout:
            intent = new Intent(this, MemberCardWebViewActivity.class);
            intent.putExtra("id", "right");
            startActivity(intent);
            break;
            
        }
    }

    /**
     * 读取图片资源文件
     */
    public Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 600 by 400 card takes about 480 KB
        // rather than 960 KB.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let older Android versions free the pixel memory and decode again from
        // the kept input when needed; newer versions ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null when the data cannot be decoded, and that null then reaches
        // setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // A failed close is only logged; the decoded bitmap is still returned.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the statistics service sees this screen's visible
        // time.
        StatService.onResume(this);
    }
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
}
