/*
 * Lists the current user's events page by page, fetched by uuid with Volley and parsed by Gson
 * into EventDto objects. Pulling from the top resets to page 1, and pulling from the bottom asks
 * for the next page. A null adapter is the shared signal that the next response replaces the list
 * rather than appending to it. The refresh listener and onResume set it to null and reset page,
 * and startTask's response handler builds a new adapter. onResume starts a refresh each time the
 * screen is shown, so the first page loads there rather than in onCreate.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.EventAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.EventDto;
import com.renletro.vivo.entity.EventResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class MyHuoDongActivity extends Activity implements View.OnClickListener {

    LinearLayout backButton;
    ImageView sweepButton;
    TextView title;

    private PullToRefreshListView list_event;//listView
    private ListView mListView;
    private EventAdapter adapter;

    //请求参数
    private static int pageSize = 10;
    /**
     * Static, so the page counter is shared by all instances of this screen; onResume sets it back
     * to 1 each time the screen is shown.
     */
    private static int page = 1;

    //活动列表数据
    private List<EventDto> dtos = new ArrayList<EventDto>();

    private RequestQueue mQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_my_active);
        App.getInstance().addActivity(this);

        App application = (App) getApplication();
        mQueue = application.getRequestQueue();

        initUI();
    }

    /**
     * 初始化标题栏
     */
    private void initUI() {
        // 标题栏
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的活动");
        sweepButton = (ImageView) findViewById(R.id.scan_button);
        sweepButton.setVisibility(View.INVISIBLE);


        list_event = (PullToRefreshListView) findViewById(R.id.list_event);
        // BOTH allows a pull from the top for a reset and a pull from the bottom for the next
        // page; onRefresh tells them apart with getCurrentMode.
        list_event.setMode(PullToRefreshBase.Mode.BOTH);

        mListView = list_event.getRefreshableView();
        list_event.setOnRefreshListener(onRefreshListener);

        // Starts over the empty dtos list; the first successful response replaces this adapter
        // with a new one.
        adapter = new EventAdapter(this, dtos);

        mListView.setSelector(R.color.transparent);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mItemClickListener);

    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // PullToRefreshListView adds its loading layout as a header row of the ListView, so
            // item positions start at 1 and are shifted down by one to index dtos.
            String requestId = dtos.get(position - 1).getId();
            int type = dtos.get(position - 1).getNeedEnroll();

            Intent intent = new Intent(MyHuoDongActivity.this, HuoDongDetailsActivity.class);
            intent.putExtra("id", requestId);
            intent.putExtra("needEnroll",type);
            startActivity(intent);
        }
    };


    private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                // A null adapter marks the coming response as a replacement, so a reload swaps the
                // whole list instead of adding page 1 again.
                adapter = null;
                page = 1;
                startTask(page, pageSize);
            } else {
                if (adapter == null) {
                    startTask(page, pageSize);
                }
                // A pull from the bottom advances the counter before the request, e.g. from page 1
                // to page 2 with pageSize 10.
                page++;
                startTask(page, pageSize);
            }
        }
    };

    private void startTask(int page, int pageSize) {

        // The stored uuid selects whose events are listed; page and pageSize follow in the query,
        // e.g. "&page=2&pageSize=10".
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, URLUtils.MyActivityURL + "?uuid=" + App.sPreferences.getUuid() + "&page=" + page + "&pageSize=" + pageSize,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (list_event.isRefreshing()) {
                            list_event.onRefreshComplete();
                        }


                        String jsonString = null;
                        try {
                            // Undoes Volley's ISO-8859-1 default by re-decoding the same bytes as
                            // UTF-8.
                            jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("我的活动信息：  " + jsonString);

                        Gson gson = new Gson();
                        EventResponse rsp = gson.fromJson(jsonString, EventResponse.class);

                        if (rsp.isSuccess()) {
                            List<EventDto> dtosTemp = rsp.getDatas();
                            // A replacement is applied even when the page is empty, so a reset
                            // with no events empties the list; an empty next page leaves the list
                            // unchanged.
                            if (dtosTemp != null && (dtosTemp.size() != 0 || adapter == null)) {

                                if (adapter == null) {
                                    dtos.clear();
                                    // A copy of the page becomes dtos, and a new adapter over it
                                    // goes on the ListView; the adapter is then non-null, so later
                                    // pages append.
                                    dtos = new ArrayList<EventDto>(dtosTemp);
                                    adapter = new EventAdapter(MyHuoDongActivity.this, dtos);
                                    mListView.setAdapter(adapter);
                                } else {
                                    // Appends in place to the list this adapter was built on, so
                                    // notifyDataSetChanged is enough to show the new rows.
                                    dtos.addAll(dtosTemp);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            Toast.makeText(MyHuoDongActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError response) {
                // Errors only end the spinner; unlike a server-side failure, no message is shown.
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                System.out.println("我的活动 error：" + response);
            }
        });
        mQueue.add(mStringRequest);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1 as a replacement.
        adapter = null;
        page = 1;
        // Ending any refresh still in progress first lets setRefreshing(true) start a new one; the
        // widget then calls the refresh listener, which runs startTask.
        list_event.onRefreshComplete();
        list_event.setRefreshing(true);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
