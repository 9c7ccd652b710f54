/*
 * Shows a paged list of news items fetched from a server, with pull-down to reload and pull-up to
 * load the next page. onCreate wires the header and the pull-to-refresh list, then starts a
 * refresh. The refresh listener sets the page field and calls startTask, which sends a Volley GET
 * for ten items on that page. The response handler decodes the body and parses the JSON into the
 * adapter, clearing the adapter first on page 1, and the failure paths step the page back. Tapping
 * a row opens IndexAdDetailsActivity with that item's id and title.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.ZiXunListAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.ZiXunBean;
import com.renletro.vivo.entity.ZiXunResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ZiXunActivity extends Activity implements
        android.view.View.OnClickListener {
    private ListView mListView;
    private PullToRefreshListView list_event;
    /**
     * Holds the number of the page last requested, starting at 1. The refresh listener and both
     * response handlers read and change it.
     */
    private int page = 1;
    private RequestQueue mQueue;
    ZiXunListAdapter adapter;

    /**
     * 回退
     */
    LinearLayout backButton;
    /**
     * 标题
     */
    TextView title;
    /**
     * 扫一扫
     */
    ImageView sweepButton;


    List<ZiXunBean> listData = new ArrayList<ZiXunBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zi_xun_list);
        App.getInstance().addActivity(this);
        App application = (App) getApplication();
        // This is the application's shared request queue, and startTask adds each request to it.
        mQueue = application.getRequestQueue();

        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("资讯列表");

        sweepButton = (ImageView) findViewById(R.id.scan_button);
        sweepButton.setVisibility(View.INVISIBLE);


        list_event = (PullToRefreshListView) findViewById(R.id.list_event);
        // BOTH turns on pull-down at the top and pull-up at the bottom, and the listener tells the
        // two apart by the current mode.
        list_event.setMode(Mode.BOTH);
        mListView = list_event.getRefreshableView();
        list_event.setOnRefreshListener(onRefreshListener);
        mListView.setSelector(R.color.transparent);
        adapter = new ZiXunListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(ZiXunActivity.this,
                        IndexAdDetailsActivity.class);
                // The pulled list counts one row ahead of the adapter's items, so position - 1 is
                // the adapter index. The id is passed on as a String.
                intent.putExtra("id", String.valueOf(((ZiXunBean) adapter.getItem(position - 1)).getId()));
                intent.putExtra("title", ((ZiXunBean) adapter.getItem(position - 1)).getTitle());
                intent.putExtra("attend", 0);
                intent.putExtra("zixun", "zixun");
                startActivity(intent);
            }
        });

        // Putting the list into the refreshing state calls the refresh listener, which loads the
        // first page when the screen opens.
        list_event.setRefreshing(true);
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // Pull-down, and any mode other than the two pulls, reload from page 1, while pull-up
            // asks for the next page. For example, with pages 1 and 2 shown, a pull-up sets page
            // to 3 before sending.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                System.out.println("header*****************************************");
                page = 1;
                startTask();
            } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                System.out.println("footer*****************************************");
                page++;
                startTask();
            } else {
                System.out.println("other*****************************************");
                page = 1;
                startTask();
            }
        }
    };

    private void startTask() {
        System.out.println("资讯URL   ：  " + URLUtils.FengShuZiXunURL + "?page=" + page + "&pagesize=10");
        // The query always asks for ten items, and page is read when the URL is built, so a later
        // change to page does not alter a request already sent.
        StringRequest request = new StringRequest(Method.GET,
                URLUtils.FengShuZiXunURL + "?page=" + page + "&pagesize=10",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The pull indicator is closed before parsing, so it closes even when
                        // parsing fails.
                        if (list_event.isRefreshing()) {
                            list_event.onRefreshComplete();
                        }
                        String jsonString = null;
                        try {
                            // The body is turned back into ISO-8859-1 bytes and decoded as UTF-8,
                            // which recovers the Chinese text when the response string was decoded
                            // as Latin-1. If the conversion throws, jsonString stays null and Gson
                            // returns null for it, which takes the failure branch below.
                            jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("资讯  ：  " + jsonString);

                        Gson gson = new Gson();
                        ZiXunResponse rsp = null;
                        try {
                            rsp = gson.fromJson(jsonString,
                                    ZiXunResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Only code 200 counts as success. Any other code, or a body that is not
                        // JSON, shows a message, leaves the list unchanged and steps a pull-up's
                        // page back, so the next pull-up asks for the same page again.
                        if (rsp != null && rsp.getCode() == 200) {
                            if (page == 1) {
                                // A page-1 result replaces the list, and later pages are added
                                // after the rows already shown.
                                adapter.cleanData();
                            }
                            adapter.addData(rsp.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (page > 1) page--;
                            Toast.makeText(ZiXunActivity.this, rsp != null ? rsp.getMessage() : "加载失败,请检查网络!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the indicator and steps back a pull-up's page in the same
                // way as a bad reply, but it shows no message.
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                if (page > 1) page--;
            }
        });
        // Volley delivers both listeners on the main thread, so they can change the views and page
        // directly.
        mQueue.add(request);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_button:
                // The back button is the only view that uses this listener.
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This call and StatService.onPause below form a pair, so the statistics service can track
        // time spent on this screen.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPause(this);
    }

}
