/*
 * Shows a parking map where the user looks up a car by plate number and sees their own position
 * and heading drawn over it. onCreate gets the Wi-Fi, sensor and request-queue handles, and initUI
 * loads the map and icons; it offers to join the mall network when IsVivoWiFi returns anything but
 * "2". A search posts the plate through Volley. A single hit, or a pick from CarLocationDialog,
 * starts a Timer whose ticks run findCar on the main thread to place the car by space number and
 * the user by the point cahceDAO returns for App.getWifiMacAddress(). Meanwhile the compass
 * runnable eases mDirection toward the sensor heading and redraws via RoateUserBitmap, and
 * TouchEvent pans and zooms the shared matrix.
 */
package com.renletro.vivo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.renletro.vivo.application.App;
import com.renletro.vivo.db.CahceDAOImpl;
import com.renletro.vivo.entity.CarLocResponse;
import com.renletro.vivo.entity.CarLocationDto;
import com.renletro.vivo.request.MyPostResquest;
import com.renletro.vivo.view.CarLocationDialog;
import com.renletro.vivo.view.TwoButtonDialog;
import com.renletro.vivo.wifi.WifiAdmin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位停车场  Activity
 * 
 * @see BaseActivity
 */
public class FindMyCarActivity extends BaseActivity implements OnClickListener {
	LinearLayout firstLayout;
	RelativeLayout mapRelative;
	LinearLayout backButton;
	TextView title;
	TextView macText;
	EditText carNumber;
	Button carSearchButton;
	TextView carLocation;
	CahceDAOImpl cahceDAO;
	/**
	 * MAC last used to position the user; findCar redraws on later ticks only when the current MAC
	 * differs, and updates this only when the new MAC resolves to a point.
	 */
	private String LastMac = null;
	private Bitmap carMap; // 地图的图像
	private Bitmap userBitmap, carBitmap; // 用户的位置矢量图、停车位的图标
	/**
	 * Bound to carMap, so it is rebuilt every time carMap is replaced; a Canvas keeps drawing into
	 * the bitmap it was created with.
	 */
	private Canvas canvas;
	private Paint paint;
	private DisplayMetrics dm;
	int userIconW, userIconH; // 用户图像的宽度跟高度
	int carIconWidth, carIconHeight; // 车位的图像宽、高
	private AccelerateInterpolator  mInterpolator;// 旋转效果
	private WifiInfo wifiInfo = null;
	private WifiManager wifiManager = null;
	/**
	 * Gesture states held in mode: DRAG after the first finger goes down, ZOOM after a second
	 * finger goes down, NONE after any extra pointer lifts.
	 */
	private static int DRAG = 2;
	private static int ZOOM = 1;
	private static int NONE = 0;
	/**
	 * Scale bounds enforced by controlScale, and only while mode is ZOOM.
	 */
	private static float MINSCALER = 0.3f;
	private static float MAXSCALER = 3.0f;
	ImageView mapView;
	/**
	 * Shared by TouchEvent, controlScale, center and every redraw, which re-applies it so pan and
	 * zoom carry over when the map bitmap is swapped.
	 */
	private Matrix matrix = new Matrix(); // 移动和缩放的矩阵

	/**
	 * Snapshot taken when a gesture starts; each move re-applies its offset or scale to this
	 * snapshot instead of compounding on the live matrix.
	 */
	private Matrix savedMatrix = new Matrix();

	private PointF mid = new PointF();// 中间点
	private PointF start = new PointF();
	private int mode = NONE;
	/**
	 * Finger spacing when the second pointer went down; the current spacing divided by this gives
	 * the zoom factor.
	 */
	private float oldDist = 1f;
	/**
	 * Pixel positions on the map image. carPoint is looked up once per search and kept across
	 * timer ticks until the header back button clears it.
	 */
	Point userPoint = null, carPoint = null;
	/**
	 * True until the first findCar tick, which always redraws; later ticks redraw only on a MAC
	 * change.
	 */
	private boolean isFirst = true;
	private SensorManager mSensorManager;
	private Sensor mOrientationSensor;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Handler mHandler;
	private RequestQueue mQueue;
	TwoButtonDialog dialog;
	/**
	 * Caps one compass step at 1 degree before the interpolator shrinks it further.
	 */
	private final float MAX_ROATE_DEGREE = 1.0f;
	protected final Handler sensorHandler = new Handler();
	/**
	 * Stops the compass loop; false only between onResume and onPause.
	 */
	private boolean mStopDrawing;
	/**
	 * Heading currently drawn; mTargetDirection is the latest sensor heading, both kept in [0,
	 * 360).
	 */
	private float mDirection;
	private float mTargetDirection;
	private float BaseAngle = 96.1f;// 基准旋转角度
	List<String> macList = new ArrayList<String>();
	/**
	 * Debug text shown by showMessage; findCar replaces it with the start and end pixel
	 * coordinates.
	 */
	String currentData = "wifi mac :  "+App.getWifiMacAddress()+"   \n"+"  userMac   "+App.getLocalMacAddress();
	/**
	 * Passed to WifiAdmin in initUI; codes 3 and 4 toast the String in msg.obj, the others toast
	 * fixed text, and unknown codes are ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
     		switch (msg.what) {
			case 1:
				Toast.makeText(FindMyCarActivity.this, "不在 “VivoCityWiFiFree” 网络环境内",
						Toast.LENGTH_SHORT).show();	
				break;
			case 2:
				Toast.makeText(FindMyCarActivity.this, "你已经在 \"VivoCityWiFiFree\" 网络环境内!",
						Toast.LENGTH_SHORT).show();
				break;
				case 3:
					Toast.makeText(FindMyCarActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
					case 4:
						Toast.makeText(FindMyCarActivity.this, (String) msg.obj,
								Toast.LENGTH_SHORT).show();
						break;
			case 5:
				Toast.makeText(FindMyCarActivity.this, "连接WiFi成功,可以上网了!",
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(FindMyCarActivity.this, "正在打开WiFi,请稍候...",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Message code the timer task posts to mHandler to trigger findCar.
	 */
	protected static final int UPDATE_TEXT = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_my_car);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		initData();
		// LastMac starts as the MAC seen at creation, the baseline later ticks compare against.
		LastMac = App.getWifiMacAddress();
		cahceDAO = new CahceDAOImpl(FindMyCarActivity.this);
		mDirection = 0.0f;
		mTargetDirection = 0.0f;
		mInterpolator = new AccelerateInterpolator();
		// The compass loop stays off until onResume clears this.
		mStopDrawing = true;
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Null when the device has no such sensor; onResume checks before registering.
		mOrientationSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		App.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mQueue = App.getInstance().getRequestQueue();
		initUI();
	}

	public void initUI() {
		dm = new DisplayMetrics();
		// Screen size read here is what center uses as the viewport.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mapRelative=(RelativeLayout) findViewById(R.id.map);
		carLocation = (TextView) findViewById(R.id.car_location);
		mapView = (ImageView) findViewById(R.id.map_view);
		mapView.setDrawingCacheEnabled(true);
		// Asset bitmaps decode immutable, and a Canvas needs a mutable bitmap, so the map is
		// copied to ARGB_8888 before markers are drawn on it.
		carMap = getImageFromAssetsFile("map/image/map.jpg").copy(
				Bitmap.Config.ARGB_8888, true);
		userBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.arrow);
		userIconW = userBitmap.getWidth();
		userIconH = userBitmap.getHeight();
		carBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.icon_car);
		carIconWidth = carBitmap.getWidth();
		carIconHeight = carBitmap.getHeight();
		canvas = new Canvas(carMap);
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(1);
		mapView.setImageBitmap(carMap);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("找我车");
		macText = (TextView) findViewById(R.id.edit_text);
		macText.setText("mac");
		macText.setOnClickListener(this);
		macText.setVisibility(View.INVISIBLE);
		firstLayout = (LinearLayout) findViewById(R.id.first_linear);
		carNumber = (EditText) findViewById(R.id.car_num);
		carSearchButton = (Button) findViewById(R.id.search_car_button);
		carSearchButton.setOnClickListener(this);
		// Both "1" (no network) and "3" (a different network) lead to the join-Wi-Fi prompt.
		if (!IsVivoWiFi().equals("2")) {
			dialog = new TwoButtonDialog(FindMyCarActivity.this,"使用该功能需连接商场WIFI，是否打开WIFI?",new OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.dismiss();		
				}
			},new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Enabling Wi-Fi and adding the network run off the UI thread; WifiAdmin gets
					// the toast handler so feedback reaches the screen.
					new Thread(new Runnable() {
						public void run() {
							dialog.dismiss();
							WifiAdmin wifiAdmin = new WifiAdmin(FindMyCarActivity.this, handler);
							wifiAdmin.openWifi();         
						    wifiAdmin.addNetwork(wifiAdmin.CreateWifiInfo("VivoCityWiFiFree","", 1));		    
						}
					}).start();
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_car_button:
			// An empty plate only toasts; no request is sent.
			if (!TextUtils.isEmpty(carNumber.getText().toString())) {
				closeDialog();
				showDialog(getString(R.string.checkloading));
				GetCarData(carNumber.getText().toString());
			} else {
				Toast.makeText(FindMyCarActivity.this, "请输入车牌号!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back_button:
			// Cancelling the timer stops further findCar ticks from redrawing the map behind the
			// form.
			if (mTimer!=null) {
				mTimer.cancel();
			}
			if (firstLayout.isShown()) {
				finish();
			} else {
				// Clearing carPoint makes the next search look up its own space instead of reusing
				// the cached one.
				carPoint = null;
				firstLayout.setVisibility(View.VISIBLE);
				mapRelative.setVisibility(View.GONE);
			}
			break;
		case R.id.edit_text:
			showMessage();
			break;
		default:break;
		}
	}

	public void GetCarData(final String num) {
		// The endpoint can be overridden with the vivo.carpark.url system property; otherwise the
		// built-in default is used.
		String url = System.getProperty("vivo.carpark.url", "http://203.0.113.10:8099/api/wec/GetCarLocList");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("plateNo", num);
		map.put("count", "10");
		// The plate and a count of "10" go as form fields; both callbacks close the loading dialog
		// first.
		mQueue.add(new MyPostResquest(Method.POST, url, new Response.Listener<String>() {
							@Override
							public void onResponse(String jsonString) {
								closeDialog();
								System.out.println("请求科托服务器获取数据：  "+ jsonString);
								Gson gson = new Gson();
								CarLocResponse rsp = gson.fromJson(jsonString, CarLocResponse.class);
								if (rsp.isSuccess()) {
									List<CarLocationDto> dtosTemp = rsp.getData();
									// A null or empty list is reported as no data for the plate.
									if (dtosTemp != null&& dtosTemp.size() != 0) {
										// One record starts polling straight away; several open a
										// chooser, and polling starts only if the dismissed dialog
										// returns a non-null choice.
										if (dtosTemp.size() == 1) {
											startTimer(dtosTemp.get(0).getSpaceNo());
											carLocation.setText("你的车在： " + dtosTemp.get(0).getArea()+ "   " + dtosTemp.get(0).getSpaceNo());
										} else {
											final CarLocationDialog dialog = new CarLocationDialog(FindMyCarActivity.this, dtosTemp);
											dialog.show();
											dialog.setOnDismissListener(new OnDismissListener() {
												public void onDismiss(DialogInterface dialog) {
													CarLocationDto dto = ((CarLocationDialog) dialog).getDto();
													if (dto != null) {
														carLocation.setText("你的车在： "+ dto.getArea() + "   " + dto.getSpaceNo());
														startTimer(dto.getSpaceNo());
													}
												}
											});
										}
									} else {
										Toast.makeText(FindMyCarActivity.this,"暂无该车牌号的数据!", Toast.LENGTH_LONG).show();
									}
								} else {
									closeDialog();
									// A failure message containing either positioning-failure
									// phrase asks the user to go to a given spot; any other
									// failure shows a generic not-found toast.
									if (rsp.getResMag().contains("找车定位失败")||rsp.getResMag().contains("停车定位失败")) {
										Toast.makeText(FindMyCarActivity.this,"请前往示例广场B2层再使用本功能!", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(FindMyCarActivity.this,"没找到车辆的相关数据", Toast.LENGTH_LONG).show();
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError response) {
								closeDialog();
								Toast.makeText(FindMyCarActivity.this, "停车定位失败！", Toast.LENGTH_LONG).show();
								System.out.println("获取车牌号  error  ： " + response);
							}
						}, map));
	}

	public void startTimer(final String no) {
		// Cancelling the previous timer keeps one polling loop per search.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// Created on the main thread; the TimerTask runs on the timer's own thread and only posts
		// UPDATE_TEXT, so findCar touches views on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case UPDATE_TEXT:
					findCar(no);
					break;
				default:
					break;
				}
			}
		};
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(UPDATE_TEXT);
			}
		};
		// First tick after 100 ms, then every 2000 ms until cancelled.
		mTimer.schedule(mTimerTask, 100, 2000);
	}

	public void findCar(String no) {
		firstLayout.setVisibility(View.GONE);
		mapRelative.setVisibility(View.VISIBLE);
		closeDialog();
		/* 停车位point */
		if (carPoint == null) {
			// Only looked up while null, so later ticks keep the first result even if the lookup
			// failed.
			carPoint = cahceDAO.GetParkingSpace(no);
		}
		if (isFirst) {
			isFirst = false;
			// Markers are painted into the bitmap itself, so each redraw recycles the old one and
			// starts from a fresh copy of the asset.
			carMap.recycle();
			userPoint = cahceDAO.GetAPSpace(App.getWifiMacAddress());
			carMap = getImageFromAssetsFile("map/image/map.jpg").copy(
					Bitmap.Config.ARGB_8888, true);
			canvas = new Canvas(carMap);
			if (userPoint != null) {
				System.out.println("第一次画起点了");
				canvas.save();
				// Translate-then-rotate turns the arrow around userPoint. Drawing at
				// (-userIconW/2, -37) places the icon point (userIconW/2, 37) on userPoint; a 40
				// px wide arrow is drawn from x = -20.
				canvas.translate(userPoint.x, userPoint.y);
				canvas.rotate(-mTargetDirection-130);
				canvas.drawBitmap(userBitmap,-userIconW / 2, -37, paint);
				canvas.restore();
			} else {
				System.out.println("第一次进来，UserPoint为空");
			}
			if (carPoint != null) {
				System.out.println("第一次画终点了");
				// The icon's bottom centre sits on carPoint: a 30 x 40 icon at (500, 300) is drawn
				// from (485, 260).
				canvas.drawBitmap(carBitmap,carPoint.x - (carIconWidth / 2),carPoint.y - carIconHeight, paint);
			} else {
				System.out.println("第一次进来，carPoint为空");
			}
			canvas.drawBitmap(carMap, new Matrix(), paint);
			mapView.setImageBitmap(carMap);
			// A new bitmap was set, so the current pan/zoom matrix and touch listener are applied
			// again.
			mapView.setImageMatrix(matrix);
			mapView.setOnTouchListener(new TouchEvent());
			if (userPoint != null) {
				currentData = "  \n  start :( " + userPoint.x + "," + userPoint.y+ ")";
			}
			if (carPoint != null) {
				currentData = currentData + " \n  end :("+ carPoint.x + "," + carPoint.y + ")";
			}
		} else {
			// If the new MAC has no stored point, userPoint and LastMac stay as they were, so
			// every following tick retries the lookup and redraws the map again.
			if (!TextUtils.equals(LastMac, App.getWifiMacAddress())) {
				System.out.println("MAC地址改变了...........正在重绘地图.........");
				Point tempPoint = cahceDAO.GetAPSpace(App.getWifiMacAddress());
				if (tempPoint != null) {
					userPoint = tempPoint;
					LastMac = App.getWifiMacAddress();
				} else {
					System.out.println(App.getWifiMacAddress()+ "   数据库找不到该像素点信息");
				}
				carMap.recycle();
				carMap = getImageFromAssetsFile("map/image/map.jpg").copy(
						Bitmap.Config.ARGB_8888, true);
				canvas = new Canvas(carMap);
				if (userPoint != null) {
					canvas.save();
					canvas.translate(userPoint.x, userPoint.y);
					canvas.rotate(-mTargetDirection-130);
					canvas.drawBitmap(userBitmap, -userIconW / 2, -37, paint);
					canvas.restore();
				}
				if (carPoint != null) {
					canvas.drawBitmap(carBitmap, carPoint.x- (carIconWidth / 2), carPoint.y - carIconHeight,paint);
				}
				canvas.drawBitmap(carMap, new Matrix(), paint);
				mapView.setImageBitmap(carMap);
				mapView.setImageMatrix(matrix);
				mapView.setOnTouchListener(new TouchEvent());
				if (userPoint != null) {
					currentData = "  \n  start :( " + userPoint.x + ","+ userPoint.y + ")";
				}
				if (carPoint != null) {
					currentData = currentData + " \n  end :("+ carPoint.x + "," + carPoint.y + ")";
				}
			} else {
				System.out.println("MAC地址没有改变了LastMac   " + LastMac + "   currentMac :  "+ App.getWifiMacAddress());
			}
		}
	}

	class TouchEvent implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// getActionMasked is needed so a second finger's POINTER_DOWN and POINTER_UP reach
			// this switch.
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The drag starts from whatever matrix is on screen, including changes made by
				// center.
				matrix.set(mapView.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					// The offset is the total movement since ACTION_DOWN, applied to the snapshot,
					// so moves do not accumulate.
					matrix.postTranslate(event.getX() - start.x, event.getY()- start.y);
				} else if (mode == ZOOM) {
					float newDist = getSpacing(event);
					// Spacing of 10 px or less leaves the matrix unchanged. Otherwise, for
					// example, fingers 100 px apart at the start and 150 px now scale by 1.5
					// around their midpoint.
					if (newDist > 10) {
						matrix.set(savedMatrix);
						float scale = newDist / oldDist;
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// After a finger lifts, the remaining finger neither drags nor zooms until a new
				// ACTION_DOWN.
				mode = NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = getSpacing(event);
				savedMatrix.set(matrix);
				getMidPoint(mid, event);
				mode = ZOOM;
				break;
			}
			// Each event applies the matrix, then clamps the scale and re-centres it.
			mapView.setImageMatrix(matrix);
			controlScale();
			center();
			return true;
		}
	}

	/** 两点的距离 */
	private float getSpacing(MotionEvent event) {
		// Reads pointers 0 and 1; it is called only on POINTER_DOWN or in ZOOM mode, when at least
		// two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 两点的中点 */
	private void getMidPoint(PointF mid, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		mid.set(x / 2, y / 2);
	}

	private void controlScale() {
		float[] values = new float[9];
		// values[0] is the x scale; the y scale is not checked separately.
		matrix.getValues(values);
		if (mode == ZOOM) {
			// setScale replaces the whole matrix and drops its translation, so center then
			// repositions it. A scale of 0.2 becomes 0.3, and 3.5 becomes 3.0.
			if (values[0] < MINSCALER) {
				/* 缩小至最小 */
				matrix.setScale(MINSCALER, MINSCALER);
			} else if (values[0] > MAXSCALER) {
				/* 放大至最大 */
				matrix.setScale(MAXSCALER, MAXSCALER);
			}
		}
	}

	protected void center() {
		center(true, true);
	}

	/**
	 * 图像小于屏幕时居中，大于屏幕时消除边缘留白
	 */
	private void center(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(matrix);
		// Maps the map's bounds through the matrix to get its rectangle on screen.
		RectF rect = new RectF(0, 0, carMap.getWidth(), carMap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		/* 竖直 */
		if (vertical) {
			int screenHeight = dm.heightPixels;
			// A smaller image is centred; a larger one is shifted only to close a gap at an edge.
			// Screen height 1920, image height 1000, top 100: deltaY = 460 - 100 = 360, so the top
			// moves to 460.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}
		/* 水平 */
		if (horizontal) {
			int screenWidth = dm.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	private double getDistancs(Point p1, Point p2)
	{
		// Straight-line pixel distance; (0, 0) and (3, 4) give 5.
		double _x=Math.abs(p1.x-p2.x);
		double _y=Math.abs(p1.y-p2.y);
		return Math.sqrt(_x*_x+_y*_y);
	}

	public void showMessage() {
		if (currentData != null) {
			// Builds debug text from both MACs plus currentData; both dialog buttons just dismiss
			// it.
			String data = "userMac  :  "+ App.getLocalMacAddress()+"\n"+ "  wifi mac : "+ App.getWifiMacAddress()+"\n"+currentData;
			dialog = new TwoButtonDialog(this, data, new OnClickListener() {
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
		} else {
			Toast.makeText(this, "获取当前mac地址失败！", Toast.LENGTH_SHORT).show();
		}
	}
	private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[0] is the azimuth in degrees; it is negated and normalised, so 90 becomes -90
			// and then 270.
			float direction = event.values[0] * -1.0f;
			mTargetDirection = normalizeDegree(direction);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
		}
	};
	protected Runnable mCompassViewUpdater = new Runnable() {
		@Override
		public void run() {
			if (!mStopDrawing) {
				if (mDirection != mTargetDirection) {
					// calculate the short routine
					float to = mTargetDirection;
					// Takes the shorter way around the circle. With mDirection 350 and target 10,
					// to - mDirection = -340, so to becomes 370 and the distance is +20.
					if (to - mDirection > 180) {
						to -= 360;
					} else if (to - mDirection < -180) {
						to += 360;
					}
					// limit the max speed to MAX_ROTATE_DEGREE
					float distance = to - mDirection;
					// The distance is clamped to ±1 degree, so 20 becomes 1.
					if (Math.abs(distance) > MAX_ROATE_DEGREE) {
						distance = distance > 0 ? MAX_ROATE_DEGREE: (-1.0f * MAX_ROATE_DEGREE);
					}
					// need to slow down if the distance is short
					mDirection = normalizeDegree(mDirection+ (distance * mInterpolator.getInterpolation(Math.abs(to - mDirection) > MAX_ROATE_DEGREE ? 0.4f: 0.3f)));
					// Each step reloads and repaints the whole map.
					RoateUserBitmap(mDirection);
				}
				// Reposts itself every 20 ms while running; once mStopDrawing is set it stops
				// reposting and the loop ends.
				sensorHandler.postDelayed(mCompassViewUpdater, 20);
			}
		}
	};

	private float normalizeDegree(float degree) {
		// Adding 720 keeps inputs down to -720 non-negative before the modulo: -90 gives 270, and
		// 370 gives 10.
		return (degree + 720) % 360;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mOrientationSensor != null) {
			// Registered at game rate; onPause unregisters it, so headings only arrive while the
			// activity is in the foreground.
			mSensorManager.registerListener(mOrientationSensorEventListener,mOrientationSensor,SensorManager.SENSOR_DELAY_GAME);
		} else {
			Toast.makeText(FindMyCarActivity.this, "初始化方向传感器失败！",Toast.LENGTH_SHORT).show();
		}
		mStopDrawing = false;
		// Starts the compass loop that onPause stops.
		sensorHandler.postDelayed(mCompassViewUpdater, 20);
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mStopDrawing = true;
		if (mOrientationSensor != null) {
			mSensorManager.unregisterListener(mOrientationSensorEventListener);
		}
		StatService.onPause(this);
	}		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling ticks once the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	public void initData() {
		// Fills macList with a fixed set of twelve-hex-digit strings.
		macList.add("001F64CB9808");
		macList.add("001F64CB9CC8");
		macList.add("001F64CBA348");
		macList.add("001F64CB95A8");
		macList.add("001F64CB9548");
		macList.add("001F64CB9828");
		macList.add("001F64CB9968");
		macList.add("001F64CB9D08");
		macList.add("001F64CB0A28");
		macList.add("001F64CC2B88");
		macList.add("001F64CB9C08");
		macList.add("001F64CB9D28");
		macList.add("001F64CBA208");
		macList.add("001F64CBA068");
		macList.add("001F64CBA048");
		macList.add("001F64CB9528");
		macList.add("001F64CBFF48");
		macList.add("001F64CB9688");
		macList.add("001F64CB09E8");
		macList.add("001F64ECFE08");
		macList.add("001F64CB95E8");
		macList.add("001F64C194E8");
		macList.add("001F64CB9C88");
		macList.add("001F64CBFCE8");
		macList.add("001F64CB96E8");
		macList.add("001F64CB9C28");
		macList.add("001F64CBFDA8");
		macList.add("001F64CC00C8");
		macList.add("001F64CB9BC8");
		macList.add("001F64CB09C8");
		macList.add("001F64CB9628");
		macList.add("001F64CAFF28");
		macList.add("001F64CB9508");
		macList.add("001F64CB9CE8");
		macList.add("001F64CB9648");
		macList.add("001F64CB9668");
		macList.add("001F64CB8608");
		macList.add("001F64CAFF08");
		macList.add("001F64CB0F68");
		macList.add("001F64CB0EA8");
		macList.add("001F64CB0E08");
		macList.add("001F64CB09A8");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always finishes, even from the map view, unlike the header back
		// button, and consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mTimer!=null) {
				mTimer.cancel();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		// Returns null when the asset cannot be opened or decoded; the IOException is only
		// printed.
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	public void RoateUserBitmap(float angle) {
		// The previous arrow is baked into the bitmap, so the map is rebuilt from the asset on
		// every heading step.
		carMap.recycle();
		carMap = getImageFromAssetsFile("map/image/map.jpg").copy(	Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(carMap);
		if (userPoint != null) {
			canvas.save();
			canvas.translate(userPoint.x, userPoint.y);
			// Rotates around userPoint by the negated smoothed heading plus a fixed offset, which
			// differs from the offset findCar uses.
			canvas.rotate(-angle-245);
			canvas.drawBitmap(userBitmap, -userIconW / 2, -37, paint);
			canvas.restore();
		}
		if (carPoint != null) {
			canvas.drawBitmap(carBitmap, carPoint.x - (carIconWidth / 2),
					carPoint.y - carIconHeight, paint);
		}
		canvas.drawBitmap(carMap, new Matrix(), paint);
		mapView.setImageBitmap(carMap);
		mapView.setImageMatrix(matrix);
		mapView.setOnTouchListener(new TouchEvent());
	}
	public String IsVivoWiFi() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		String stateStr;
		// Returns "1" with no usable network, "2" when the SSID matches, and "3" for any other
		// connection.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			stateStr = "1";// "不能上网"
		} else {
			String wifiName;
			// Uses the saved network name when it is non-blank; otherwise it falls back to the
			// built-in SSID.
			if ((App.sPreferences.getWifiName() != null)
					&& (App.sPreferences.getWifiName().trim().length() != 0)) {
				wifiName = App.sPreferences.getWifiName();
			} else {
				wifiName = "VivoCityWiFiFree";
			}
			// Both quoted and bare forms are accepted because WifiInfo.getSSID can return the name
			// wrapped in double quotes.
			if ((getWiFiInfo().equalsIgnoreCase("\"" + wifiName + "\""))
					|| (getWiFiInfo().equalsIgnoreCase(wifiName))) {
				stateStr = "2";// 是VivoCityFree
			} else {
				stateStr = "3";// 有网络，但是不是VivoCityFree
			}
		}
		return stateStr;
	}

	public String getWiFiInfo() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// Returns the trimmed SSID, "" when the SSID is null, and null when there is no active
		// network or no connection info.
		if (networkInfo != null && networkInfo.isAvailable()) {
			wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String s = wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID().trim();
				System.out.println("ssid:" + s);
				return s;
			}
		}
		return null;
	}

}
