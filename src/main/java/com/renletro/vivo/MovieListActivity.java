/*
 * Shows a grid of movie listings for a day offset from today, taken from the "dayIndex" extra (0
 * when absent). onCreate wires the views, then init sets the title, clears the adapter and calls
 * startTask. startTask sends a Volley GET and appends the parsed MovieDto list to the adapter.
 * Pull-to-refresh clears the adapter and repeats startTask with the current dayIndex, and tapping
 * a cell opens MovieDetailActivity with that movie's id. dayIndex is the shared state: onCreate
 * and the date-set listener write it, and init, startTask and the refresh listener read it.
 */
package com.renletro.vivo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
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
import com.renletro.vivo.adapter.MovieGridViewAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.MovieDto;
import com.renletro.vivo.entity.MovieResponse;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.view.PullToRefreshBase;
import com.renletro.vivo.view.PullToRefreshGridView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电影界面
 */
public class MovieListActivity extends BaseActivity {

    LinearLayout backButton;//返回按钮
    ImageView sweepButton;//扫码按钮
    TextView title;//标题栏

    private PullToRefreshGridView grid_movie;
    private GridView mGridView;
    private MovieGridViewAdapter adapter;//电影适配器

    //请求参数
    private int dayIndex;//默认为今天

    /**
     * Picked date as year-MM-d text. Only the date-set listener assigns it, and init shows it in
     * the title for offsets other than -1, 0 and 1.
     */
    private String selectDate;

    /**
     * Application-wide Volley queue, set in onCreate; startTask needs it before the first request.
     */
    private RequestQueue mQueue;

    /**
     * Holds the date picker dialog created by mOnClickListener.
     */
    private Dialog dialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_movie_list);
        App.getInstance().addActivity(this);

        mQueue = App.getInstance().getRequestQueue();

        // init and startTask read dayIndex, so it is set before initUI and init run.
        dayIndex = getIntent().getIntExtra("dayIndex", 0);

        initUI();

        // Runs after initUI because it uses title and adapter, which initUI creates.
        init();
    }

    /**
     * 初始化标题栏
     */
    private void initUI() {
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);

        sweepButton = (ImageView) findViewById(R.id.scan_button);
        // INVISIBLE rather than GONE keeps the hidden scan button's space, so the title does not
        // shift.
        sweepButton.setVisibility(View.INVISIBLE);

        grid_movie = (PullToRefreshGridView) findViewById(R.id.grid_movie);

        // The adapter and item-click listener go on the inner GridView, while the refresh listener
        // stays on the wrapper.
        mGridView = grid_movie.getRefreshableView();

        adapter = new MovieGridViewAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setSelector(R.color.transparent);
        mGridView.setOnItemClickListener(mItemClickListener);
        grid_movie.setOnRefreshListener(onRefreshListener);
    }

    private void init() {
        // Offsets -1, 0 and 1 get yesterday, today and tomorrow titles; any other value, e.g.
        // dayIndex 3, falls to default and shows selectDate.
        switch (dayIndex) {
            case -1:
                title.setText("影讯-昨天");
                break;
            case 0:
                title.setText("影讯-今天");
                break;
            case 1:
                title.setText("影讯-明天");
                break;
            default:
                title.setText("影讯-" + selectDate);
                break;
        }

        // AddData appends, so old rows are removed before the new request fills the grid.
        if (adapter.getCount() != 0) {
            adapter.CleanData();
        }

        showDialog(getString(R.string.loading));
        startTask(dayIndex);
    }

    private void startTask(int dayIndex) {

        // The offset goes in the query string as is, e.g. dayIndex -1 gives "?dayIndex=-1".
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, URLUtils.MovieListURL + "?dayIndex=" + dayIndex,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog and the pull-to-refresh spinner are ended before parsing, so
                        // they stop whether or not the data is usable.
                        closeDialog();
                        grid_movie.onRefreshComplete();
                        String jsonString = null;
                        try {
                            // Volley decodes a response without a charset header as ISO-8859-1;
                            // taking those bytes back and decoding them as UTF-8 recovers UTF-8
                            // text such as Chinese.
                            jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("电影数据列表信息：  " + jsonString);

                        Gson gson = new Gson();
                        MovieResponse rsp = gson.fromJson(jsonString, MovieResponse.class);

                        if (rsp.isSuccess()) {
                            List<MovieDto> dtosTemp = rsp.getDatas();
                            // An empty or missing list leaves the grid as cleared and skips the
                            // redraw.
                            if (dtosTemp != null && dtosTemp.size() != 0) {
                                adapter.AddData(dtosTemp);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed response shows the server's message instead of data.
                            Toast.makeText(MovieListActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError response) {
                closeDialog();
                grid_movie.onRefreshComplete();
                Toast.makeText(MovieListActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                System.out.println("电影数据列表信息 error：" + response);

            }
        });
        mQueue.add(mStringRequest);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Calendar cal = Calendar.getInstance();//使用日历类
            // Opens on today's date; DatePickerDialog takes the 0-based month that Calendar.MONTH
            // returns.
            dialog = new DatePickerDialog(MovieListActivity.this, dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            dialog.show();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    onResume();

                }
            });
        }
    };

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        private int daysBetween;

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            String monthStr;
            // The picker passes a 0-based month, so 1 is added and single digits get a leading
            // zero: month 8 becomes "09", month 10 becomes "11". The day is not padded;
            // SimpleDateFormat parsing accepts fewer digits than the pattern.
            if (month + 1 < 10) {
                monthStr = "0" + (month + 1);
            } else {
                monthStr = (month + 1)+"";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Formatting and reparsing the current time drops its time of day, leaving today's
                // midnight as the base.
                Date d1 = sdf.parse(sdf.format(new Date()));
                Date d2 = sdf.parse(year + "-" + monthStr + "-" + day);
                daysBetween = daysBetween(d1, d2);
                // Only state changes here. The next startTask, e.g. from a pull-to-refresh, uses
                // the new offset, and the title keeps its old text.
                dayIndex = daysBetween;
                selectDate = year + "-" + monthStr + "-" + day;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both dates are cut to midnight by the format-and-parse round trip, then the millisecond
        // gap is divided by 86,400,000. Three days later gives 259,200,000 / 86,400,000 = 3, and
        // an earlier date gives a negative count. The long becomes an int through its decimal
        // string, so a value outside int range throws NumberFormatException instead of wrapping.
        public int daysBetween(Date smdate, Date bdate) throws ParseException {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            smdate = sdf.parse(sdf.format(smdate));
            bdate = sdf.parse(sdf.format(bdate));
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);

            return Integer.parseInt(String.valueOf(between_days));
        }
    };

    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Both branches request the same dayIndex; clearing first keeps the appended results
            // from stacking on old rows.
            if (adapter.getCount() == 0) {
                startTask(dayIndex);
            } else {
                adapter.CleanData();
                startTask(dayIndex);
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The grid has no header rows, so position indexes the adapter directly.
            String requestId = ((MovieDto) adapter.getItem(position)).getId();

            Intent intent = new Intent(MovieListActivity.this, MovieDetailActivity.class);
            intent.putExtra("id", requestId);
            startActivity(intent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the analytics library can time each visit to this
        // screen.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
