/*
 * Builds the home screen list as four fixed rows, each inflated from its own layout: a grid of
 * feature shortcuts, a hot-events block, a coupon block and a movie block. getView picks the
 * layout and holder type by position and fills the holder through the matching init method. A
 * second switch on position then wires the row's "more" button and fills up to two events, three
 * coupons or three movies through setEventUI, setCouponUI and setMovieUI. The three lists are
 * handed in at construction and read again on every getView call; a null or empty list shows the
 * row's empty view instead of its message layout. The grid's first shortcut runs WifiAdmin on a
 * new thread and passes it the handler field, which turns message codes into toasts.
 */
package com.renletro.vivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renletro.vivo.FindMyCarActivity;
import com.renletro.vivo.GameActivity;
import com.renletro.vivo.HuoDongDetailsActivity;
import com.renletro.vivo.JiFenActivity;
import com.renletro.vivo.MainTabActivity;
import com.renletro.vivo.MovieDetailActivity;
import com.renletro.vivo.MovieListActivity;
import com.renletro.vivo.MyLocationActivity;
import com.renletro.vivo.R;
import com.renletro.vivo.ShangJiaYouHuiDetailsActivity;
import com.renletro.vivo.VivoClubActivity;
import com.renletro.vivo.ZiXunActivity;
import com.renletro.vivo.entity.CouponDto;
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.entity.MovieDto;
import com.renletro.vivo.utils.UniversalImageLoadTool;
import com.renletro.vivo.view.MyGridView;
import com.renletro.vivo.wifi.WifiAdmin;

import java.util.List;

/**
 * Rows are fixed by position, not by data: the lists only decide what appears inside the event,
 * coupon and movie rows.
 */
public class IndexListViewAdapter extends BaseAdapter {
	private Context context;
	private List<EventDto> eList;
	private List<CouponDto> cList;
	private List<MovieDto> mList;
	/**
	 * Replaced with a new FunctionAdapter each time row 0 is built, so it only ever refers to the
	 * grid of the most recently built row 0.
	 */
	private FunctionAdapter adapter;
	/**
	 * Row indices that choose the layout in getView; any index matching none of the three gets the
	 * coupon layout, which with getCount of 4 is only index 2.
	 */
	private int functionPosition = 0;
	private int activityPosition = 1;
	/**
	 * Must agree with the literal case labels in getView's second switch, because each case
	 * dereferences the holder created for that index.
	 */
	private int moviePostition = 3;

	public IndexListViewAdapter(Context context, List<EventDto> eList,
			List<CouponDto> cList, List<MovieDto> mList) {
		super();
		this.context = context;
		this.eList = eList;
		this.cList = cList;
		this.mList = mList;

	}

	@Override
	public int getCount() {
		// Always four rows, even when a list is null or empty; such rows show their empty view
		// rather than disappearing.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no backing item; callers that need data must read the lists directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Exactly one of these holders is created per call, the one matching position; the others
		// stay null, so the second switch must only touch the holder for its own case.
		MovieViewHolder movieViewHolder = null;
		FunctionViewHolder functionViewHolder = null;
		ActivityViewHolder activityViewHolder = null;
		ViewHolder viewHolder = null;
		// convertView is always replaced by a fresh inflation, so each call builds a new row and
		// tags it with a new holder; a recycled view is never reused.
		if (position == moviePostition) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_index_movie, null);
			movieViewHolder = new MovieViewHolder();
			convertView.setTag(movieViewHolder);

			initMovieViewHolder(convertView, movieViewHolder);
		} else if (position == functionPosition) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_index_gridview, null);
			functionViewHolder = new FunctionViewHolder();
			convertView.setTag(functionViewHolder);

			initFunctionViewHolder(convertView, functionViewHolder);
		} else if (position == activityPosition) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_index_hotactivity, null);
			activityViewHolder = new ActivityViewHolder();
			convertView.setTag(activityViewHolder);

			initActivityViewHolder(convertView, activityViewHolder);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_index_youhui, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			initViewHolder(convertView, viewHolder);
		}
		// Fills the row just inflated; case 0 is the grid, 1 events, 2 coupons, 3 movies, matching
		// the position fields above.
		switch (position) {
		case 0:
			adapter = new FunctionAdapter(context);
			functionViewHolder.function_list.setAdapter(adapter);
			functionViewHolder.function_list
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// Grid positions map to actions: 0 connects WiFi, 1 to 7 each open one
							// screen; any other position is ignored.
							switch (position) {
							case 0:
								// WifiAdmin runs on its own thread, so it cannot touch views; it
								// gets the handler, which is bound to the thread that created this
								// adapter, and any messages it posts are shown as toasts there.
								new Thread(new Runnable() {
									@Override
									public void run() {
										// A new WifiAdmin is built on every tap, so no WiFi state
										// carries over between taps.
										WifiAdmin mWifiAdmin = new WifiAdmin(
												context, handler);
										mWifiAdmin.openWifi();
										// Builds a configuration for the named network and adds it
										// right after the open call, so the order of these two
										// calls is kept.
										mWifiAdmin.addNetwork(mWifiAdmin
												.CreateWifiInfo("VivoCityWiFiFree", "",
														1));
									}

								}).start();
								break;
							case 1:
								Intent intent = new Intent(context,
										VivoClubActivity.class);
								context.startActivity(intent);
								break;
							case 2:
								Intent locationIntent = new Intent(context,
										MyLocationActivity.class);
								context.startActivity(locationIntent);
								break;
							case 3:
								Intent carIntent = new Intent(context,
										FindMyCarActivity.class);
								context.startActivity(carIntent);
								break;
							case 4:
								Intent zixunintent = new Intent(context,
										ZiXunActivity.class);
								context.startActivity(zixunintent);
								break;
							case 5:
								Intent movieIntent = new Intent(context,
										MovieListActivity.class);
								// The same dayIndex of 0 is sent by the movie row's "more" button,
								// so both entry points open the movie list in the same state.
								movieIntent.putExtra("dayIndex", 0);
								context.startActivity(movieIntent);
								break;
							case 6:
								Intent jifenIntent = new Intent(context,
										JiFenActivity.class);
								context.startActivity(jifenIntent);
								break;
							case 7:
								Intent gameintent = new Intent(context,
										GameActivity.class);
								context.startActivity(gameintent);
								break;
							}
						}
					});
			break;
		case 1:
			// The "more" button opens the tab screen with tab index 1; the coupon row uses index
			// 2.
			activityViewHolder.movie_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainTabActivity.class);
					intent.putExtra("currenttab", 1);
					context.startActivity(intent);
				}
			});
			activityViewHolder.txt_item_bg.setText(R.string.event_hot);
			// Null and empty lists are treated alike: the message layout is hidden and the empty
			// view shown. Otherwise the first two events are filled, e.g. a list of 5 fills slots
			// 0 and 1, and a list of 1 fills only slot 0 and leaves slot 1 as inflated.
			if (eList != null) {
				if (eList.size() == 0) {
					activityViewHolder.message_layout.setVisibility(View.GONE);
					activityViewHolder.empty.setVisibility(View.VISIBLE);
				} else {
					activityViewHolder.message_layout
							.setVisibility(View.VISIBLE);
					activityViewHolder.empty.setVisibility(View.GONE);
					for (int i = 0; i < 2; i++) {
						// Guards short lists so get(i) never runs past the end.
						if (eList.size() > i) {
							EventDto p = eList.get(i);
							setEventUI(activityViewHolder, i, p);
						}
					}
				}

			} else {
				activityViewHolder.message_layout.setVisibility(View.GONE);
				activityViewHolder.empty.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			viewHolder.movie_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainTabActivity.class);
					// Opens the tab screen at tab index 2 for coupons.
					intent.putExtra("currenttab", 2);
					context.startActivity(intent);
				}
			});
			viewHolder.txt_item_bg.setText(R.string.coupon_recommend);
			// Same null/empty rule as the event row, with up to three coupons: index 0 goes to the
			// big slot, 1 and 2 to the small ones.
			if (cList != null) {
				if (cList.size() == 0) {
					viewHolder.message_layout.setVisibility(View.GONE);
					viewHolder.empty.setVisibility(View.VISIBLE);
				} else {
					viewHolder.message_layout.setVisibility(View.VISIBLE);
					viewHolder.empty.setVisibility(View.GONE);
					for (int i = 0; i < 3; i++) {
						if (cList.size() > i) {
							CouponDto p = cList.get(i);
							setCouponUI(viewHolder, i, p);
						}
					}
				}
			} else {
				viewHolder.message_layout.setVisibility(View.GONE);
				viewHolder.empty.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			movieViewHolder.movie_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MovieListActivity.class);
					intent.putExtra("dayIndex", 0);
					context.startActivity(intent);
				}
			});
			// Same null/empty rule again, with up to three movies in slots 1 to 3.
			if (mList!=null) {
				if (mList.size()==0) {
					movieViewHolder.message_layout.setVisibility(View.GONE);
					movieViewHolder.empty.setVisibility(View.VISIBLE);
				}else{
					movieViewHolder.message_layout.setVisibility(View.VISIBLE);
					movieViewHolder.empty.setVisibility(View.GONE);
					for (int i = 0; i < 3; i++) {
						if (mList.size() > i) {
							MovieDto movie = mList.get(i);
							setMovieUI(movieViewHolder, i, movie);
						}
					}
				}
				
			} else {
				movieViewHolder.message_layout.setVisibility(View.GONE);
				movieViewHolder.empty.setVisibility(View.VISIBLE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Only the grid is looked up; it gets its adapter and click listener later in getView.
	 */
	private void initFunctionViewHolder(View view,
			FunctionViewHolder functionViewHolder) {
		functionViewHolder.function_list = (MyGridView) view
				.findViewById(R.id.function_list);
		// A transparent selector, so pressing a grid item shows no selection highlight.
		functionViewHolder.function_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initActivityViewHolder(View view,
			ActivityViewHolder activityViewHolder) {
		// The event layout shares the ids txt_item_bg, movie_more, message_layout and empty with
		// the coupon and movie layouts, so each holder finds them by the same names.
		activityViewHolder.txt_item_bg = (TextView) view
				.findViewById(R.id.txt_item_bg);
		activityViewHolder.movie_more = (ImageView) view
				.findViewById(R.id.movie_more);
		activityViewHolder.layout1 = (LinearLayout) view
				.findViewById(R.id.layout1);
		activityViewHolder.activity_image1 = (ImageView) view
				.findViewById(R.id.activity_image1);
		activityViewHolder.activity_name1 = (TextView) view
				.findViewById(R.id.activity_name1);
		activityViewHolder.layout2 = (LinearLayout) view
				.findViewById(R.id.layout2);
		activityViewHolder.activity_image2 = (ImageView) view
				.findViewById(R.id.activity_image2);
		activityViewHolder.activity_name2 = (TextView) view
				.findViewById(R.id.activity_name2);
		// These two views are toggled as a pair in getView: one visible, the other gone.
		activityViewHolder.message_layout = (LinearLayout) view.findViewById(R.id.message_layout);
		activityViewHolder.empty = (TextView) view.findViewById(R.id.empty);
	}

	private void initMovieViewHolder(View view,
			MovieViewHolder movieViewHolder) {
		// Besides caching views, this sets placeholder posters, so it has to run before setMovieUI
		// loads the real images.
		movieViewHolder.movie_item_bg = (RelativeLayout) view
				.findViewById(R.id.movie_item_bg);
		movieViewHolder.movie_more = (ImageView) view
				.findViewById(R.id.movie_more);
		movieViewHolder.layout1 = (RelativeLayout) view
				.findViewById(R.id.layout1);
		movieViewHolder.movie_photo_small1 = (ImageView) view
				.findViewById(R.id.movie_photo_small1);
		movieViewHolder.movie_title_small1 = (TextView) view
				.findViewById(R.id.movie_title_small1);
		movieViewHolder.layout2 = (RelativeLayout) view
				.findViewById(R.id.layout2);
		movieViewHolder.movie_photo_small2 = (ImageView) view
				.findViewById(R.id.movie_photo_small2);
		movieViewHolder.movie_title_small2 = (TextView) view
				.findViewById(R.id.movie_title_small2);
		movieViewHolder.layout3 = (RelativeLayout) view
				.findViewById(R.id.layout3);
		movieViewHolder.movie_photo_small3 = (ImageView) view
				.findViewById(R.id.movie_photo_small3);
		movieViewHolder.movie_title_small3 = (TextView) view
				.findViewById(R.id.movie_title_small3);
		movieViewHolder.message_layout = (LinearLayout) view.findViewById(R.id.message_layout);
		movieViewHolder.empty = (TextView) view.findViewById(R.id.empty);
		// the movie list may be null; treat it as empty
		int movieCount = mList == null ? 0 : mList.size();
		// Picks which posters get the placeholder by list size: 1 sets slot 1, 2 sets slots 1 and
		// 2, and any other count, including 0 or 3 and more, sets all three.
		if (movieCount==1) {
			movieViewHolder.movie_photo_small1.setImageResource(R.drawable.img_default);
		}else if(movieCount==2){
			movieViewHolder.movie_photo_small1.setImageResource(R.drawable.img_default);
			movieViewHolder.movie_photo_small2.setImageResource(R.drawable.img_default);
		}else{
			movieViewHolder.movie_photo_small1.setImageResource(R.drawable.img_default);
			movieViewHolder.movie_photo_small2.setImageResource(R.drawable.img_default);
			movieViewHolder.movie_photo_small3.setImageResource(R.drawable.img_default);
		}
	}

	/**
	 * Caches the coupon row's big slot and two small slots, each with a title, a points label and
	 * an image.
	 */
	private void initViewHolder(View view, ViewHolder viewHolder) {
		viewHolder.txt_item_bg = (TextView) view.findViewById(R.id.txt_item_bg);
		viewHolder.movie_more = (ImageView) view.findViewById(R.id.movie_more);
		viewHolder.layout_big = (LinearLayout) view
				.findViewById(R.id.layout_big);
		viewHolder.txt_title_big = (TextView) view
				.findViewById(R.id.txt_title_big);
		viewHolder.txt_point_big = (TextView) view
				.findViewById(R.id.txt_point_big);
		viewHolder.image_photo_big = (ImageView) view
				.findViewById(R.id.image_photo_big);
		viewHolder.layout_small1 = (LinearLayout) view
				.findViewById(R.id.layout_small1);
		viewHolder.txt_title_small1 = (TextView) view
				.findViewById(R.id.txt_title_small1);
		viewHolder.txt_point_small1 = (TextView) view
				.findViewById(R.id.txt_point_small1);
		viewHolder.image_photo_small1 = (ImageView) view
				.findViewById(R.id.image_photo_small1);
		viewHolder.layout_small2 = (LinearLayout) view
				.findViewById(R.id.layout_small2);
		viewHolder.txt_title_small2 = (TextView) view
				.findViewById(R.id.txt_title_small2);
		viewHolder.txt_point_small2 = (TextView) view
				.findViewById(R.id.txt_point_small2);
		viewHolder.image_photo_small2 = (ImageView) view
				.findViewById(R.id.image_photo_small2);
		// All three coupon images get the placeholder whatever the list size, so slots left
		// unfilled show it.
		viewHolder.image_photo_big.setImageResource(R.drawable.img_default);
		viewHolder.image_photo_small1.setImageResource(R.drawable.img_default);
		viewHolder.image_photo_small2.setImageResource(R.drawable.img_default);
		viewHolder.message_layout = (LinearLayout) view.findViewById(R.id.message_layout);
		viewHolder.empty = (TextView) view.findViewById(R.id.empty);
	}

	/**
	 * Fills the movie slot given by rank; a rank outside 0 to 2 sets nothing.
	 */
	private void setMovieUI(MovieViewHolder holder, int rank,
			final MovieDto movie) {
		// One listener per movie captures that movie; a null id makes the click do nothing.
		OnClickListener mOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (movie.getId() != null) {
					Intent intent = new Intent(context,
							MovieDetailActivity.class);
					intent.putExtra("id", movie.getId());
					context.startActivity(intent);
				}
			}
		};
		switch (rank) {
		case 0:
			// The poster is loaded asynchronously into the slot, replacing the placeholder set in
			// initMovieViewHolder.
			UniversalImageLoadTool.disPlay(movie.getPoster(),
					holder.movie_photo_small1);
			holder.movie_photo_small1.setOnClickListener(mOnClickListener);
			holder.movie_title_small1.setText(movie.getTitle());
			break;
		case 1:
			UniversalImageLoadTool.disPlay(movie.getPoster(),
					holder.movie_photo_small2);
			holder.movie_photo_small2.setOnClickListener(mOnClickListener);
			holder.movie_title_small2.setText(movie.getTitle());
			break;
		case 2:
			UniversalImageLoadTool.disPlay(movie.getPoster(),
					holder.movie_photo_small3);
			holder.movie_photo_small3.setOnClickListener(mOnClickListener);
			holder.movie_title_small3.setText(movie.getTitle());
			break;
		}
	}

	/**
	 * Fills the event slot given by rank; only ranks 0 and 1 have views, matching the two-item
	 * loop in getView.
	 */
	private void setEventUI(ActivityViewHolder holder, int rank,
			final EventDto event) {
		// Clicks open the event details only when the event has an id; otherwise they do nothing.
		OnClickListener mOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (event.getId() != null) {
					Intent intent = new Intent(context,
							HuoDongDetailsActivity.class);
					intent.putExtra("id", event.getId());
					intent.putExtra("needEnroll", event.getId());
					context.startActivity(intent);
				}
			}
		};
		switch (rank) {
		case 0:
			// The scale type is set before the load so the logo is shrunk to fit inside the image,
			// not cropped.
			holder.activity_image1.setScaleType(ScaleType.CENTER_INSIDE);
			UniversalImageLoadTool.disPlay(event.getLogoPhoto(),
					holder.activity_image1);
			// The click is bound to the whole slot layout, not only the image as in the movie row.
			holder.layout1.setOnClickListener(mOnClickListener);
			holder.activity_name1.setText(event.getTitle());
			break;
		case 1:
			holder.activity_image2.setScaleType(ScaleType.CENTER_INSIDE);
			UniversalImageLoadTool.disPlay(event.getLogoPhoto(),
					holder.activity_image2);
			holder.layout2.setOnClickListener(mOnClickListener);
			holder.activity_name2.setText(event.getTitle());
			break;
		}
	}

	/**
	 * Fills the coupon slot given by rank: 0 is the big slot, 1 and 2 the small ones; other ranks
	 * set nothing.
	 */
	private void setCouponUI(ViewHolder holder, int rank,
			final CouponDto coupon) {
		// A coupon without an id gives a listener that does nothing on click.
		OnClickListener mOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (coupon.getId() != null) {
					Intent intent = new Intent(context,
							ShangJiaYouHuiDetailsActivity.class);
					intent.putExtra("id", Integer.valueOf(coupon.getId()));
					context.startActivity(intent);
				}
			}
		};
		switch (rank) {
		case 0:
			holder.txt_title_big.setText(coupon.getTitle());
			// The points label is the coupon's point value followed by a fixed suffix, the same in
			// all three slots.
			holder.txt_point_big.setText(coupon.getPoint() + "\u79ef\u5206");
			holder.layout_big.setOnClickListener(mOnClickListener);
			UniversalImageLoadTool.disPlay(coupon.getLogoPhoto(),
					holder.image_photo_big);
			break;
		case 1:
			holder.txt_title_small1.setText(coupon.getTitle());
			holder.txt_point_small1.setText(coupon.getPoint() + "\u79ef\u5206");
			holder.layout_small1.setOnClickListener(mOnClickListener);
			UniversalImageLoadTool.disPlay(coupon.getLogoPhoto(),
					holder.image_photo_small1);

			break;
		case 2:
			holder.txt_title_small2.setText(coupon.getTitle());
			holder.txt_point_small2.setText(coupon.getPoint() + "\u79ef\u5206");
			holder.layout_small2.setOnClickListener(mOnClickListener);
			UniversalImageLoadTool.disPlay(coupon.getLogoPhoto(),
					holder.image_photo_small2);
			break;
		}
	}

	/**
	 * Views of the movie row: a header with its "more" button, three poster and title slots, and
	 * the message/empty pair.
	 */
	static class MovieViewHolder {
		RelativeLayout movie_item_bg;
		ImageView movie_more;
		RelativeLayout layout1;
		ImageView movie_photo_small1;
		TextView movie_title_small1;

		RelativeLayout layout2;
		ImageView movie_photo_small2;
		TextView movie_title_small2;

		RelativeLayout layout3;
		ImageView movie_photo_small3;
		TextView movie_title_small3;
		
		LinearLayout message_layout;
		TextView empty;
	}

	/**
	 * The function row holds only the grid, since the shortcuts come from FunctionAdapter.
	 */
	static class FunctionViewHolder {
		MyGridView function_list;
	}

	/**
	 * Views of the event row: header, "more" button, two logo and name slots, and the
	 * message/empty pair.
	 */
	static class ActivityViewHolder {
		TextView txt_item_bg;
		ImageView movie_more;
		LinearLayout layout1;
		ImageView activity_image1;
		TextView activity_name1;
		LinearLayout layout2;
		ImageView activity_image2;
		TextView activity_name2;
		
		LinearLayout message_layout;
		TextView empty;
		
	}

	/**
	 * Views of the coupon row: one big slot and two small slots, each with title, points and
	 * image, plus the message/empty pair.
	 */
	static class ViewHolder {
		TextView txt_item_bg;
		ImageView movie_more;
		LinearLayout layout_big;
		TextView txt_title_big;
		TextView txt_point_big;
		ImageView image_photo_big;
		LinearLayout layout_small1;
		TextView txt_title_small1;
		TextView txt_point_small1;
		ImageView image_photo_small1;
		LinearLayout layout_small2;
		TextView txt_title_small2;
		TextView txt_point_small2;
		ImageView image_photo_small2;
		
		LinearLayout message_layout;
		TextView empty;
	}

	// Shows the WiFi status messages posted by WifiAdmin
	Handler handler = new Handler() {
		// Maps codes to toasts: 1, 2, 5 and -1 show fixed text, 3 and 4 show msg.obj, which must
		// then be a String or the cast fails; any other code is ignored.
		public void handleMessage(Message msg) {
			String resultString = "";
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "\u4e0d\u5728 \u201cVivoCityWiFiFree\u201d \u7f51\u7edc\u73af\u5883\u5185",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "\u4f60\u5df2\u7ecf\u5728 \"VivoCityWiFiFree\" \u7f51\u7edc\u73af\u5883\u5185!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				resultString = (String) msg.obj;
				Toast.makeText(context, resultString, Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				resultString = (String) msg.obj;
				Toast.makeText(context, resultString, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
				Toast.makeText(context, "\u8fde\u63a5WiFi\u6210\u529f,\u53ef\u4ee5\u4e0a\u7f51\u4e86!",
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				Toast.makeText(context, "\u6b63\u5728\u6253\u5f00WiFi,\u8bf7\u7a0d\u5019...",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
