/*
 * Shows one movie's details, looked up by the "id" intent extra, and offers four share targets.
 * onCreate binds the views in initUI and then calls MovieDetailsData. That reply fills the text
 * views and the poster, and fills a MyGridView of broadcasts through MovieToggleButtonAdapter. The
 * share panel opens from the share button and closes when it is tapped or a target is chosen. Each
 * target builds its link from URLUtils.Url, a fixed path and this activity's id, and takes the
 * title and summary from what the text views currently hold. Sharing before the reply arrives
 * therefore sends whatever text the views start with.
 */
package com.renletro.vivo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renletro.vivo.adapter.MovieToggleButtonAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.BroadcastsDto;
import com.renletro.vivo.entity.MovieDetailDto;
import com.renletro.vivo.entity.MovieDetailResponse;
import com.renletro.vivo.entity.ShareEntity;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.share.QQShareUtils;
import com.renletro.vivo.share.Util2;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.renletro.vivo.view.MyGridView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 电影详情
 */
public class MovieDetailActivity extends BaseActivity implements OnClickListener{

	private RequestQueue mQueue;
	/**
	 * The movie id from the intent. It is used both in the detail request URL and in every share
	 * link.
	 */
	private String id;
	private ImageView img_movie_photo;
	private TextView txt_movie_title,txt_movie_detail,txt_movie_type,txt_movie_show_time,
					txt_movie_directors,txt_movie_actors,txt_movie_releaseDate,txt_movie_filmLocations;
	/**
	 * A grid that lists the movie's broadcasts, filled by the adapter created in each successful
	 * reply.
	 */
	private MyGridView txt_movie_time;
	
	private MovieToggleButtonAdapter adapter;
	/**
	 * Holds the title from the last successful reply.
	 */
	private String movie_name;
	
	LinearLayout backButton;
	TextView title;
	ImageView sweepButton;
	private Button share_button;
	private RelativeLayout shareRelative;
	private TextView wxshare, wxFshare,qq,qqZone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_movie_detail);
		App.getInstance().addActivity(this);
		id = getIntent().getStringExtra("id");
		mQueue = App.getInstance().getRequestQueue();
		initUI();
		// The request is sent after initUI, because its callback writes into the views bound
		// there.
		MovieDetailsData(id);
	}
	/**
	 * 初始化界面
	 */
	private void initUI() {
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("影讯详情");
		sweepButton=(ImageView) findViewById(R.id.scan_button);
		sweepButton.setVisibility(View.INVISIBLE);
		img_movie_photo = (ImageView) findViewById(R.id.img_movie_photo);
		txt_movie_title = (TextView) findViewById(R.id.txt_movie_title);
		txt_movie_detail = (TextView) findViewById(R.id.txt_movie_detail);
		txt_movie_type = (TextView) findViewById(R.id.txt_movie_type);
		txt_movie_show_time = (TextView) findViewById(R.id.txt_movie_show_time);
		txt_movie_filmLocations = (TextView) findViewById(R.id.txt_movie_filmLocations);
		txt_movie_directors = (TextView) findViewById(R.id.txt_movie_directors);
		txt_movie_actors = (TextView) findViewById(R.id.txt_movie_actors);
		txt_movie_releaseDate = (TextView) findViewById(R.id.txt_movie_releaseDate);
		txt_movie_time = (MyGridView) findViewById(R.id.txt_movie_time);
		share_button = (Button) findViewById(R.id.share);
		share_button.setOnClickListener(this);
		shareRelative = (RelativeLayout) findViewById(R.id.share_relative);
		// A tap on the panel itself, outside the targets, closes it.
		shareRelative.setOnClickListener(this);
		wxshare = (TextView) findViewById(R.id.share_weixin);
		wxshare.setOnClickListener(this);
		wxFshare = (TextView) findViewById(R.id.share_friends);
		wxFshare.setOnClickListener(this);
		qq= (TextView) findViewById(R.id.share_qq);
		qq.setOnClickListener(this);
		qqZone = (TextView) findViewById(R.id.qq_zone);
		qqZone.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_relative:
			shareRelative.setVisibility(View.GONE);
			break;
		case R.id.back_button:
			this.finish();
			break;
		case R.id.share:
			// The panel is only made visible when it is hidden; a second tap on share leaves it
			// open.
			if(!shareRelative.isShown()){
				shareRelative.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.share_weixin:
			shareRelative.setVisibility(View.GONE);
			ShareEntity bean = new ShareEntity();
			// The share_weixin and share_friends branches build the same ShareEntity except for
			// this flag, which is false here and true below. ShareWebPage is inherited.
			bean.setTimeline(false);
			bean.setTitle(txt_movie_title.getText().toString());
			bean.setDescription(txt_movie_detail.getText().toString());
			// Example: an id of "42" gives URLUtils.Url +
			// "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=42".
			// The id is appended without encoding.
			bean.setUrl(URLUtils.Url + "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=" + this.id);
			ShareWebPage(bean);
			break;
		case R.id.share_friends:
			shareRelative.setVisibility(View.GONE);
			ShareEntity mShareEntity = new ShareEntity();
			mShareEntity.setTimeline(true);
			mShareEntity.setTitle(txt_movie_title.getText().toString());
			mShareEntity.setDescription(txt_movie_detail.getText().toString());
			mShareEntity.setUrl(URLUtils.Url + "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=" + this.id);
			ShareWebPage(mShareEntity);
			break;

		case R.id.share_qq:
			shareRelative.setVisibility(View.GONE);
			// A new QQShareUtils is created on each click. The bundle keys title, targetUrl,
			// summary, site and appName are passed to onClickShareToQQ.
			QQShareUtils qqShare = new QQShareUtils(this);
			Bundle qqBbundle =  new Bundle();
			qqBbundle.putString("title", txt_movie_title.getText().toString());
			qqBbundle.putString("targetUrl", URLUtils.Url + "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=" + this.id);
			qqBbundle.putString("summary", txt_movie_detail.getText().toString());
			qqBbundle.putString("site", "2222");
			qqBbundle.putString("appName", "示例广场");
			qqShare.onClickShareToQQ(qqBbundle);
			break;
			
		case R.id.qq_zone:
			shareRelative.setVisibility(View.GONE);
			final Bundle params = new Bundle();
			params.putString("title", txt_movie_title.getText().toString());
			params.putString("summary", txt_movie_detail.getText().toString());
			params.putString("targetUrl", URLUtils.Url + "/vivo/vivo/entity/VivoMovie/VivoMovie_view_rest.cmrest?renderMode=backbone&entity.id=" + this.id);
			// The list stays empty, so this code attaches no image URLs to the Qzone share.
			ArrayList<String> imageUrls = new ArrayList<String>();  
			params.putStringArrayList("imageUrl", imageUrls);
			
			// tencent is an inherited field. The listener only reports the outcome through Util2
			// toasts.
			tencent.shareToQzone(MovieDetailActivity.this, params, new IUiListener() {
				@Override

				public void onCancel() {
					Util2.toastMessage(MovieDetailActivity.this, "onCancel: ");
				}
				@Override

				public void onComplete(JSONObject response) {
					Util2.toastMessage(MovieDetailActivity.this, "onComplete: " + response.toString());
				}
				@Override

				public void onError(UiError e) {
					Util2.toastMessage(MovieDetailActivity.this, "onComplete: " + e.errorMessage, "e");
				}
			});
		    
		default:
			break;
		}
	}

	/**
	 * The id is appended directly to MovieDetailsURL, so an id of "42" requests MovieDetailsURL +
	 * "42".
	 */
	public void MovieDetailsData(String id) {
		mQueue.add(new StringRequest(Method.GET,
				URLUtils.MovieDetailsURL+id,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonString = null;
						try {
							// Undoes Volley's default ISO-8859-1 decoding and decodes the bytes as
							// UTF-8. A failure leaves jsonString null.
							jsonString = new String(response.getBytes(
									"iso8859-1"), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						System.out.println("电影详情数据信息：  "+jsonString);

						Gson gson = new Gson();
						// Gson maps the reply onto MovieDetailResponse. isSuccess and getData
						// decide below whether the views are filled.
						MovieDetailResponse rsp = gson.fromJson(jsonString, MovieDetailResponse.class);
						if(rsp .isSuccess()){
							MovieDetailDto dto = rsp .getData();
							// A successful reply with no data object leaves the views unchanged
							// and shows no message.
							if(dto != null){
								// The broadcast list goes straight to the grid adapter. It is
								// replaced on every successful reply.
								List<BroadcastsDto> list = dto.getBroadcasts();
								
								UniversalImageLoadTool.disPlay(dto.getPoster(), img_movie_photo);
								txt_movie_title.setText(dto.getTitle());
								txt_movie_detail.setText(dto.getPlotSimple());
								// Each field is shown after a Chinese label. Java string
								// concatenation renders a null field as the text "null".
								txt_movie_type.setText("类型: "+dto.getGenres());
								txt_movie_show_time.setText("片长: "+dto.getRuntime());
								txt_movie_directors.setText("导演: "+dto.getDirectors());
								txt_movie_actors.setText("演员: "+dto.getActors());
								txt_movie_releaseDate.setText("上映时间: "+dto.getReleaseDate());
								txt_movie_filmLocations.setText("地区: "+dto.getFilmLocations());
								adapter = new MovieToggleButtonAdapter(MovieDetailActivity.this, list);
								txt_movie_time.setAdapter(adapter);
								// Stored as well as displayed, so the title is still kept in
								// movie_name.
								movie_name = dto.getTitle();
							}
						}else{
							// A failed reply shows the server's message; a network error shows a
							// failure toast below.
							Toast.makeText(MovieDetailActivity.this, rsp.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A transport error is logged and reported with a generic failure toast.
						System.out.println("电影详情 error："+error);
						Toast.makeText(MovieDetailActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
					}
				}));
	}
	
	@Override 
	public void onResume(){
		super.onResume();
		// StatService.onResume here and StatService.onPause below must stay paired for the visit
		// timing.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
}
