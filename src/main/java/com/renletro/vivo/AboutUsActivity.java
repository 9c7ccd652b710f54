/*
 * Shows the About screen with the installed version name and lets the user check for an app update
 * or leave. Tapping check_version sends a GET through the shared Volley queue. The reply is
 * re-decoded as UTF-8 and parsed with Gson into UpdateInfoResponse. When an update is offered, the
 * DTO goes as message 10 to UpdateHandler, which opens an UpdateManager dialog; every other
 * outcome ends in a toast or a log line.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.google.gson.JsonSyntaxException;
import com.renletro.vivo.application.App;
import com.renletro.vivo.checkupdate.UpdateManager;
import com.renletro.vivo.entity.UpdateInfoDto;
import com.renletro.vivo.entity.UpdateInfoResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;

public class AboutUsActivity extends Activity implements View.OnClickListener{
	
	LinearLayout backButton;
	ImageView sweepButton;
	TextView title;
	private RequestQueue mQueue;
	private TextView version;
	private Button check_version;
	
	/**
	 * Only what 10 is acted on, and its obj must be an UpdateInfoDto; any other code is ignored.
	 */
	Handler UpdateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10:
				
				UpdateInfoDto entity = (UpdateInfoDto)msg.obj;
				
				UpdateManager um = new UpdateManager(AboutUsActivity.this,entity);
				um.showUpdateDialog();
				
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call has to come before setContentView, because Android rejects window features
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_about_us);
		
		mQueue = App.getInstance().getRequestQueue();
		
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("关于");
		sweepButton = (ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		
		version = (TextView) findViewById(R.id.version);
		check_version = (Button) findViewById(R.id.check_version);
		check_version.setOnClickListener(this);
		
		PackageManager packageManager = getPackageManager();  
        PackageInfo packInfo;
		try {
			// Flag 0 asks for basic package data, which is enough for versionName; if the lookup
			// fails, the version view keeps its layout text.
			packInfo = packageManager.getPackageInfo(getPackageName(),0);
			version.setText("当前版本："+packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  

	}
	
private void startTask() {
        
		// The URL carries system=1 and the current App.sAPKVersionName as query parameters. Volley
		// runs both listeners on the main thread, so they can show toasts and post to the Handler
		// directly.
		StringRequest request = new StringRequest(Request.Method.GET, URLUtils.CheckAppURL+"?system=1&appVersion="+App.sAPKVersionName, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
            	String jsonString = null;
				try {
					// Turning the text back into ISO-8859-1 bytes is lossless, since each char
					// 0–255 maps to one byte; decoding those bytes as UTF-8 then recovers
					// multibyte text. If this throws, jsonString stays null and Gson returns null,
					// so the load-failure toast appears.
					jsonString = new String(response.getBytes("iso8859-1"),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
                System.out.println("检测版本更新信息：  " + jsonString);
                
                Gson gson = new Gson();
                						
                UpdateInfoResponse rsp = null;
				try {
					rsp = gson.fromJson(jsonString, UpdateInfoResponse.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(rsp != null && rsp.isSuccess()){
					UpdateInfoDto dto = rsp.getData();
					// Only the value 1 offers an update; any other value shows the up-to-date
					// toast.
					if(dto.getCanUpdate()==1){
						Message message = new Message();
						message.what = 10;
						message.obj = dto;
						UpdateHandler.sendMessage(message);
					}else{
						Toast.makeText(AboutUsActivity.this, "您当前APP已是最新版本!", Toast.LENGTH_SHORT).show();
					}
				}else{
					// When the server reports failure, its own message is shown as is; a reply that is
					// not the expected JSON shows a load failure.
					Toast.makeText(AboutUsActivity.this, rsp != null ? rsp.getMessage() : "加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
				}
        	}
            
        }, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError response) {
				// Network errors are only logged, so the user gets no feedback in this case.
				System.out.println("检测版本更新  error："  +response);
			}
            
        });
		
		mQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than these two do nothing.
		switch(v.getId()){
		
		case R.id.check_version:
			startTask();
			break;
		case R.id.back_button:
			
			finish();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume, not only in onCreate.
		title.setText("关于");
		// 在页面onResume时调用
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在页面onPause时调用
		StatService.onPause(this);
	}
}
