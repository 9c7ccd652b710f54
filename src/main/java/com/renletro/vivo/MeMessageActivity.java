/*
 * Shows the user's messages fetched from the server and lets the user delete one message at a
 * time. initUI binds the views and the adapter, then startMessageTask fills messageList, the one
 * list object that every adapter here is built on. The edit label switches the list between two
 * click listeners. In view mode a tap opens that message's details. In edit mode a tap toggles
 * that row's check flag and clears every other row. Delete posts the id of the checked message,
 * and on success removes it and returns to view mode.
 */
package com.renletro.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.renletro.vivo.adapter.PushMessageAdapter;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.MemberDto;
import com.renletro.vivo.entity.MessageResponse;
import com.renletro.vivo.entity.PushMessage;
import com.renletro.vivo.http.URLUtils;
import com.renletro.vivo.request.MyPostResquest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each PushMessage's check flag carries the screen mode: -1 in view mode, and in edit mode 0 for
 * an unchecked row and 1 for the checked row.
 */
public class MeMessageActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout backButton;
    TextView middleTitle, editButton;
    private LinearLayout buttonLinear;
    private Button delete;
    
    private ListView mListView;
    private PushMessageAdapter pushMessageAdapter;
    private List<PushMessage> messageList = new ArrayList<PushMessage>();
    /**
     * Issue date of the last tapped row in edit mode. startDeleteTask looks the message up by its
     * check flag, since several messages can share a date.
     */
    private String time;
    
    /**
     * Maps list positions to true for checked rows and is shared with every adapter built here;
     * since the edit listener removes every other key, it holds at most one entry.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
    /**
     * 网络请求队列
     */
    private RequestQueue mQueue;
    /**
     * Stays null when reading it fails in onCreate; both requests use the stored uuid instead.
     */
    private MemberDto member;
    /**
     * Stays -1 here. startDeleteTask assigns only its own parameter, so -1 there means no row is
     * checked.
     */
    private int index = -1;
    /**
     * Item点击
     */
    private AdapterView.OnItemClickListener checkItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Taps at positions outside messageList open nothing.
            if (messageList != null && arg2 < messageList.size()) {
                Intent intent = new Intent(MeMessageActivity.this, MeMessageDetalisActivity.class);
                Bundle bundle = new Bundle();
                // The whole PushMessage goes as a Serializable extra under the key message, which
                // the detail screen reads back.
                bundle.putSerializable("message", messageList.get(arg2));
                intent.putExtras(bundle);
                startActivity(intent);
            }
            
        }
    };
    /**
     * 编辑选择
     */
    private AdapterView.OnItemClickListener editItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            if(messageList != null && arg2 < messageList.size()){
                time = messageList.get(arg2).getIssueDate();
                // Single selection: the tapped row flips between 0 and 1 while every other row is
                // reset to 0. Tapping row 2 then row 5 leaves only row 5 checked, and tapping row
                // 5 again leaves none.
                for (int i=0; i < messageList.size(); i++) {
                    PushMessage temp = messageList.get(i);
                    if (i == arg2) {
                        if (temp.getCheck() == 0) {
                            temp.setCheck(1);
                            isCheckMap.put(i, true);
                            // Delete is enabled exactly when the tapped row ends up checked;
                            // because all other rows were just cleared, that means one row is
                            // selected.
                            delete.setEnabled(true);
                            delete.setClickable(true);
                        } else if (temp.getCheck() == 1) {
                            temp.setCheck(0);
                            isCheckMap.remove(i);
                            delete.setEnabled(false);
                            delete.setClickable(false);
                        }
                    } else {
                        temp.setCheck(0);
                        isCheckMap.remove(i);
                    }
                }
                // Rebuilds the adapter so the rows redraw with their new flags.
                randenData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_me_message);
        App.getInstance().addActivity(this);
        // Set before initUI, which sends the first request through this queue.
        mQueue = App.getInstance().getRequestQueue();
        try {
            // A failure only shows a toast; the screen still loads.
            member = App.sPreferences.getMember();
        } catch (Exception e) {
            Toast.makeText(MeMessageActivity.this, "获取会员信息失败", Toast.LENGTH_LONG).show();
        }
        initUI();
    }

    /**
     * 初始化UI
     */
    public void initUI(){
        
        backButton = (LinearLayout)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        
        middleTitle = (TextView)findViewById(R.id.title);
        middleTitle.setText("消息中心");
        
        editButton = (TextView)findViewById(R.id.edit_text);
        editButton.setOnClickListener(this);
        
        buttonLinear = (LinearLayout)findViewById(R.id.delete_linear);
        buttonLinear.setVisibility(View.INVISIBLE);
        
        delete = (Button)findViewById(R.id.delete);
        delete.setOnClickListener(this);
        
        mListView = (ListView)findViewById(R.id.listView);
        // The adapter holds messageList and isCheckMap themselves, so later changes to those
        // collections reach it.
        pushMessageAdapter = new PushMessageAdapter(this, messageList, isCheckMap);
        pushMessageAdapter.IsFirst(true);
        mListView.setAdapter(pushMessageAdapter);
        
        mListView.setOnItemClickListener(checkItemListener);
        
        // Runs last so the adapter and list view already exist when the response arrives.
        startMessageTask();
    }

    /**
     * 刷新列表
     */
    private void randenData() {
        // A fresh adapter over the same list and map replaces the old one each time;
        // notifyDataSetChanged then redraws it.
        pushMessageAdapter = new PushMessageAdapter(this, messageList, isCheckMap);
        pushMessageAdapter.IsFirst(false);
        mListView.setAdapter(pushMessageAdapter);
        pushMessageAdapter.notifyDataSetChanged();
    }
    

    @Override
    public void onClick(View v) {
        
        switch(v.getId()){
        case R.id.back_button:
            finish();
            break;
            
        case R.id.edit_text:
            
            // The label doubles as the mode flag: while it shows the label CancleEdit sets, the
            // screen is in view mode and this tap enters edit mode; otherwise the tap cancels edit
            // mode.
            if(editButton.getText().toString().equals("编辑")){
                // Edit mode starts with nothing selected: the map is emptied, delete is disabled
                // and every flag is set to 0.
                isCheckMap.clear();
                delete.setEnabled(false);
                mListView.setOnItemClickListener(editItemListener);
                for(Iterator<PushMessage> iterator = messageList.iterator();iterator.hasNext();){
                    PushMessage message = iterator.next();
                    message.setCheck(0);
                  }
                randenData();
                EditState();
            }else{
                // Leaving edit mode restores the detail-opening listener and sets every flag to
                // -1; isCheckMap is left as is until the next entry clears it.
                mListView.setOnItemClickListener(checkItemListener);
                for(Iterator<PushMessage> iterator = messageList.iterator();iterator.hasNext();){
                    PushMessage message = iterator.next();
                    message.setCheck(-1);
                }
                randenData();
                CancleEdit();
            }
            
            break;
        case R.id.delete:
            
            // index is still -1 here; the method resolves the real id from the checked row.
            startDeleteTask(index);
            break;
        }
        
    }
    /**
     * 还原编辑状态
     */
    private void CancleEdit(){
        backButton.setVisibility(View.VISIBLE);
        buttonLinear.setVisibility(View.INVISIBLE);
        editButton.setText("编辑");
    }
    /**
     * 编辑状态
     */
    private void EditState(){
        // INVISIBLE hides back while keeping its space in the layout, so the title bar does not
        // shift when edit mode starts.
        backButton.setVisibility(View.INVISIBLE);
        buttonLinear.setVisibility(View.VISIBLE);
        editButton.setText("取消");
    }

    /**
     * 获取消息列表
     */
    private void startMessageTask() {
        showDialog("加载中，请稍候...");
        // The stored uuid is the only query parameter.
        StringRequest request = new StringRequest(Request.Method.GET, URLUtils.UserMessageURL + "?uuid=" + App.sPreferences.getUuid(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        String jsonString = null;
                        try {
                            // Turns each char back into one byte and decodes those bytes as UTF-8,
                            // which undoes a Latin-1 decoding of the body so Chinese text reads
                            // correctly.
                            jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        System.out.println("获取消息的异步任务success：  " + jsonString);
                        Gson gson = new Gson();
                        MessageResponse rsp = gson.fromJson(jsonString, MessageResponse.class);
                        // Success with null data keeps the current list; a failure shows the
                        // server's message.
                        if (rsp.isSuccess()) {
                            if (rsp.getData() != null) {
                                // Cleared and refilled in place rather than replaced, because the
                                // adapters and the delete lookup all hold this same list object.
                                messageList.clear();
                                messageList.addAll(rsp.getData());
                                pushMessageAdapter = new PushMessageAdapter(MeMessageActivity.this, messageList, isCheckMap);
                                pushMessageAdapter.IsFirst(true);
                                mListView.setAdapter(pushMessageAdapter);
                                pushMessageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(MeMessageActivity.this, rsp.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only closes the dialog and logs; the list stays as it was.
                        closeDialog();
                        System.out.println("获取消息的异步任务：" + error);
                    }

                });
        mQueue.add(request);
    }
    /**
     * 删除消息
     */
    private void startDeleteTask(int index) {
        showDialog("正在删除数据...");
        // Turns the checked row into the message id the server expects.
        for(Iterator<PushMessage> iterator = messageList.iterator();iterator.hasNext();){
            PushMessage temp = iterator.next();
            // With several checked rows the last one would win, but the edit listener allows only
            // one.
            if(temp.getCheck() == 1){
                index = temp.getId();
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uuid", App.sPreferences.getUuid());
        // The id goes as a string form field, e.g. id 42 becomes noticeId=42; the map is only sent
        // when an id was found.
        map.put("noticeId", index+"");
        // Copied to a final local so the anonymous listener can read it.
        final int deleteIndex = index;
        // -1 means no row had check 1, so nothing is sent and a toast is shown instead.
        if(index != -1){
            MyPostResquest request = new MyPostResquest(Request.Method.POST, URLUtils.DeleteUserMessageURL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    closeDialog();
                    String jsonString = null;
                    try {
                        jsonString = new String(response.getBytes("iso8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    System.out.println("删除消息的异步任务success：  " + jsonString);
                    Gson gson = new Gson();
                    com.renletro.vivo.entity.Response deletersp = gson.fromJson(jsonString, com.renletro.vivo.entity.Response.class);
                    if (deletersp.isSuccess()) {
                        Toast.makeText(MeMessageActivity.this, deletersp.getMessage(), Toast.LENGTH_SHORT).show();
                        // deleteIndex is the message id, not its list position
                        for(Iterator<PushMessage> iterator2 = messageList.iterator();iterator2.hasNext();){
                            // Removes every entry with that id through the iterator itself, which
                            // avoids a ConcurrentModificationException from removing during the
                            // loop.
                            if(iterator2.next().getId() == deleteIndex){
                                iterator2.remove();
                            }
                        }
                        editButton.setText("取消");
                        // Returns to view mode the same way the cancel tap does: view listener,
                        // every flag at -1, rebuilt adapter, restored title bar.
                        mListView.setOnItemClickListener(checkItemListener);
                        for(Iterator<PushMessage> iterator1 = messageList.iterator();iterator1.hasNext();){
                            PushMessage message = iterator1.next();
                            message.setCheck(-1);
                        }
                        randenData();
                        CancleEdit();
                    } 
                }
            }, new Response.ErrorListener() {
                
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the screen stays in edit mode with the row still checked, so
                    // delete can be pressed again.
                    closeDialog();
                    System.out.println("删除消息的异步任务：" + error);
                }
            }, map);
            mQueue.add(request);
        }else{
            closeDialog();
            Toast.makeText(MeMessageActivity.this, "这是推送过来的消息!", Toast.LENGTH_SHORT).show();
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The statistics calls are paired per screen: onResume here and onPause below.
        StatService.onResume(this);
    }
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
}
