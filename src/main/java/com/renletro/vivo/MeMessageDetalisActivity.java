/*
 * Shows one message's title, issue date and content. These come from the Serializable extra named
 * message that the message list puts in its Intent. Only the back button reacts to taps.
 */
package com.renletro.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renletro.vivo.application.App;
import com.renletro.vivo.entity.PushMessage;

public class MeMessageDetalisActivity extends Activity implements View.OnClickListener{

    LinearLayout backButton;
    TextView midTitle;
    ImageView sweepButton;
    
    private TextView title;
    private TextView issueTime;
    private TextView detail;
    /**
     * Static, so the last opened message is shared by every instance of this screen until the next
     * initUI overwrites it.
     */
    private static PushMessage message = null;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_me_message_detalis);
        App.getInstance().addActivity(this);
        initUI();
    }

    public void initUI(){
        backButton = (LinearLayout)findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        
        midTitle = (TextView)findViewById(R.id.title);
        midTitle.setText("消息详情");
        
        sweepButton = (ImageView)findViewById(R.id.scan_button);
        // The shared title bar's scan icon is hidden because this screen needs only back.
        sweepButton.setVisibility(View.INVISIBLE);
        
        message = (PushMessage)getIntent().getSerializableExtra("message");
        title = (TextView)findViewById(R.id.message_title);
        issueTime = (TextView)findViewById(R.id.issueTime);
        detail = (TextView)findViewById(R.id.detail);
        // Without the extra, the text views keep whatever the layout gives them.
        if(message != null){
            title.setText(message.getTitle());
            issueTime.setText(message.getIssueDate());
            detail.setText(message.getContent());
        }
    }
    
    @Override
    public void onClick(View v) {
        
        switch(v.getId()){
        case R.id.back_button:
            finish();
            break;
        }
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
