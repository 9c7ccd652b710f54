/*
 * Shows a paged, pull-to-refresh list that is either the points-store catalogue or a two-tab
 * exchange-history list for the current user, switching between them on one ListView. The
 * isJiFenCity flag picks the adapter and which loader the refresh listener calls, currentID picks
 * the history tab and its URL, and page is shared by both loaders. Every load goes through
 * onRefreshListener or a tab click, and each reply either replaces the rows (page 1) or appends
 * them. Opening with an "id" extra starts directly in history mode and makes back close the
 * screen.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletro.vivo.adapter.JiFenHistoryAdapter;
import com.renletro.vivo.adapter.JiFenListAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.JiFenBean;
import com.renletro.vivo.entity.JiFenHistoryResponse;
import com.renletro.vivo.entity.JiFenResponse;
import com.renletro.vivo.http.URLUtils;

import java.io.UnsupportedEncodingException;

public class JiFenActivity extends Activity implements OnClickListener {

    LinearLayout backButton;
    TextView title;
    TextView jiFenHistory;

    private LinearLayout LeftLinear;
    private LinearLayout RightLinear;
    private LinearLayout parentLinear;

    private TextView leftTitle;
    private TextView rightTitle;

    private LinearLayout leftLine;
    private LinearLayout RightLine;

    private PullToRefreshListView list_event;
    private ListView mListView;

    private JiFenListAdapter adapter;

    private RequestQueue mQueue;

    /**
     * History tab in use, 1 or 2. It selects the request URL in startHistoryTask and the
     * highlighted tab in initTitleUI, and it is kept when leaving and re-entering history mode.
     */
    private int currentID;

    /**
     * 1-based page index shared by both modes, 10 rows per page. Header and programmatic refreshes
     * and tab clicks reset it to 1; a footer pull increments it before the request, and a failed
     * request takes that back.
     */
    private int page = 1;

    /**
     * True shows the store list with adapter and item clicks. False shows historyAdapter with no
     * item listener. onRefreshListener reads it to choose startTask or startHistoryTask.
     */
    private boolean isJiFenCity = true;

    /**
     * The "id" extra. When it is non-null, the activity opens in history mode and the back button
     * always finishes instead of returning to the store list.
     */
    private String showHistory;

    JiFenHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        App.getInstance().addActivity(this);
        currentID = 1;
        setContentView(R.layout.activity_ji_fen);
        showHistory = getIntent().getStringExtra("id");
        mQueue = App.getInstance().getRequestQueue();
        backButton = (LinearLayout) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("积分商城");
        jiFenHistory = (TextView) findViewById(R.id.edit_text);
        jiFenHistory.setText("兑换记录");
        jiFenHistory.setOnClickListener(this);
        parentLinear = (LinearLayout) findViewById(R.id.title_list);
        LeftLinear = (LinearLayout) findViewById(R.id.new_event_layout);
        LeftLinear.setOnClickListener(this);
        RightLinear = (LinearLayout) findViewById(R.id.has_finish);
        RightLinear.setOnClickListener(this);
        leftTitle = (TextView) findViewById(R.id.new_event_text);
        rightTitle = (TextView) findViewById(R.id.event_back_text);
        leftLine = (LinearLayout) findViewById(R.id.new_event_line);
        RightLine = (LinearLayout) findViewById(R.id.event_back_line);
        list_event = (PullToRefreshListView) findViewById(R.id.zi_fen);
        // BOTH enables header and footer pulls. onRefreshListener tells them apart by the current
        // mode to reset or advance page.
        list_event.setMode(Mode.BOTH);
        mListView = list_event.getRefreshableView();
        list_event.setOnRefreshListener(onRefreshListener);
        adapter = new JiFenListAdapter(this);
        mListView.setSelector(R.color.transparent);
        // The store adapter and item listener are installed first, and the history branch below
        // replaces them.
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mItemClickListener);
        historyAdapter = new JiFenHistoryAdapter(this);
        if (showHistory != null) {
            isJiFenCity = false;
            parentLinear.setVisibility(View.VISIBLE);
            initTitleUI(currentID);
            mListView.setAdapter(historyAdapter);
            mListView.setOnItemClickListener(null);
            // Starting a refresh makes the library call onRefreshListener, which sends the request
            // for page 1.
            list_event.setRefreshing(true);
            // The history button is hidden because this screen is already showing history.
            jiFenHistory.setVisibility(View.INVISIBLE);
        } else {
            list_event.setRefreshing(true);
        }
    }

    private void startTask() {
        // The page query is appended directly to URLUtils.JiFenCity with no separator added here.
        // Each call fetches 10 rows.
        mQueue.add(new StringRequest(Request.Method.GET, URLUtils.JiFenCity + "page=" + page + "&pageSize=10", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is stopped before parsing, so it also stops when the reply holds no
                // usable data.
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                String json = null;
                try {
                    // the response body arrives as ISO-8859-1; re-decode it as UTF-8
                    json = new String(response.getBytes("iso8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                System.out.println("积分  ：   " + json);
                Gson gson = new Gson();
                JiFenResponse rsp = gson.fromJson(json, JiFenResponse.class);
                if (rsp.getCode() == 200) {
                    // Page 1 replaces the rows and later pages append. For example, a footer pull
                    // from page 1 asks for page 2 and adds up to 10 rows after the first 10.
                    if (page == 1) {
                        adapter.cleanData();
                    }
                    adapter.addData(rsp.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(JiFenActivity.this, "获取积分数据失败！", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                // Example: a footer pull raises page from 1 to 2. If that request fails, page
                // drops back to 1, so the next footer pull asks for page 2 again.
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    private void startHistoryTask() {
        String urls = null;
        // Tab 1 uses NotFinishCheckItNowURL and any other value uses FinishCheckItNowURL. Both
        // carry the stored uuid and the same page size of 10 as the store list.
        if (currentID == 1) {
            urls = URLUtils.NotFinishCheckItNowURL + "?uuid=" + App.sPreferences.getUuid() + "&page=" + page
                    + "&pageSize=" + 10;
        } else {
            urls = URLUtils.FinishCheckItNowURL + "?uuid=" + App.sPreferences.getUuid() + "&page=" + page
                    + "&pageSize=" + 10;
        }
        System.out.println("历史记录  URL  ：  " + urls);
        // The tab is captured now so the reply can be compared with the tab showing when it
        // arrives.
        final int tab = currentID;
        mQueue.add(new StringRequest(Request.Method.GET, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A late reply for the tab left behind is dropped.
                if (tab != currentID) {
                    return;
                }
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                String json = null;
                try {
                    // the response body arrives as ISO-8859-1; re-decode it as UTF-8
                    json = new String(response.getBytes("iso8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                System.out.println("历史记录  ：   " + json);
                Gson gson = new Gson();
                JiFenHistoryResponse rsp = gson.fromJson(json, JiFenHistoryResponse.class);
                if (page == 1) {
                    historyAdapter.cleanData();
                }
                // The flag makes the first response after a tab switch drop the other tab's rows.
                if (hasChangeTitle) {
                    hasChangeTitle = false;
                    historyAdapter.cleanData();
                }
                // A reply without data still notifies the adapter, so a page-1 or tab-switch clear
                // takes effect on screen.
                if(rsp.getData() != null){                  
                    historyAdapter.addData(rsp.getData());
                }               
                historyAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (list_event.isRefreshing()) {
                    list_event.onRefreshComplete();
                }
                if (page > 1) {
                    page--;
                }
            }
        }));
    }

    /**
     * Drives every list load. Header pulls and any other mode restart at page 1, while footer
     * pulls ask for the next page.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                page = 1;
                if (isJiFenCity) {
                    startTask();
                } else {
                    startHistoryTask();
                }
            } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                page++;
            
                if (isJiFenCity) {
                    startTask();
                } else {
                    startHistoryTask();
                }
            } else {
                page = 1;
                if (isJiFenCity) {
                    startTask();
                } else {
                    startHistoryTask();
                }
            }
        }
    };

    /**
     * Used only in store mode. Opens the details screen for the tapped item, passing its id.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is offset by one for the pull-to-refresh header
            int presentId = ((JiFenBean) adapter.getItem(position - 1)).getId();
            Intent intent = new Intent(JiFenActivity.this, JiFenDetailsActivity.class);
            intent.putExtra("id", presentId);
            startActivity(intent);
        }
    };

    /**
     * Set by a tab click and cleared by the first history reply for the new tab.
     */
    private boolean hasChangeTitle = false;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_event_layout:
                // Clicking the tab already shown does nothing. A switch resets page and calls
                // startHistoryTask directly rather than through setRefreshing, so no refresh
                // spinner is shown for it.
                if (currentID != 1) {
                    historyAdapter.setID(1);
                    hasChangeTitle = true;
                    currentID = 1;
                    page = 1;
                    initTitleUI(currentID);
                    startHistoryTask();
                }
                
              
                break;
            case R.id.back_button:
                // With the extra, or in store mode, back closes the screen. History reached from
                // the store instead returns to the store list.
                if (showHistory != null) {
                    finish();
                } else {
                    if (isJiFenCity) {
                        finish();
                    } else {
                        isJiFenCity = true;
                        parentLinear.setVisibility(View.GONE);
                        // The store adapter and item listener are restored. setRefreshing then
                        // reloads store page 1 through the refresh listener.
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(mItemClickListener);
                        list_event.setRefreshing(true);
                    }
                }

                break;
            case R.id.edit_text:
                try {
                    // Only a stored member may view history, and it reopens on whichever tab
                    // currentID holds. Without one, the login screen opens with "from" set to
                    // "other". Exceptions here are printed and swallowed.
                    if (App.sPreferences.getMember() != null) {
                        isJiFenCity = false;
                        parentLinear.setVisibility(View.VISIBLE);
                        initTitleUI(currentID);
                        mListView.setAdapter(historyAdapter);
                        mListView.setOnItemClickListener(null);
                        list_event.setRefreshing(true);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("from", "other");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.has_finish:
                if (currentID != 2) {
                    historyAdapter.setID(2);
                    hasChangeTitle = true;
                    currentID = 2;
                    page = 1;
                    initTitleUI(currentID);
                    startHistoryTask();
                }
              
                break;
            default:
                break;
        }

    }

    /**
     * Resets both tabs to black text and gray lines, then colours the selected one orange. A tabId
     * other than 1 or 2 leaves both unhighlighted.
     */
    public void initTitleUI(int tabId) {
        leftTitle.setTextColor(getResources().getColor(R.color.black));
        rightTitle.setTextColor(getResources().getColor(R.color.black));
        leftLine.setBackgroundColor(getResources().getColor(R.color.gray_line));
        RightLine.setBackgroundColor(getResources().getColor(R.color.gray_line));

        switch (tabId) {
            case 1:
                leftTitle.setTextColor(getResources().getColor(R.color.orange));
                leftLine.setBackgroundColor(getResources().getColor(R.color.orange));
                break;
            case 2:
                rightTitle.setTextColor(getResources().getColor(R.color.orange));
                RightLine.setBackgroundColor(getResources().getColor(R.color.orange));
                break;
        }
    }

    @Override
    public void onResume() {
        // The title text is set again on every resume. StatService is called in matching
        // onResume/onPause pairs.
        title.setText("积分商城");
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
