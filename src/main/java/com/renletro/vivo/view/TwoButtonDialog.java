/*
 * Shows a custom two-button dialog with a message line, built from the two_button_dialog layout.
 * Each constructor calls one initView overload, which sets the window style, inflates the layout,
 * attaches the click listeners and fills the message. The update-info and plain-message variants
 * also overwrite both button labels with fixed text. setMessage and setRightButton rely on the
 * views that initView has already looked up.
 */
package com.renletro.vivo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renletro.vivo.R;
import com.renletro.vivo.entity.UpdateInfoDto;

public class TwoButtonDialog extends Dialog{

    private TextView mMessageView;

    private Button mRightButton;

	private TextView mSupportVersionAlertView;
	
	private Context mContext;
   
	
	/**
	 * Used in place of a null right-hand listener, so that button then just closes the dialog.
	 */
	private final View.OnClickListener DEFAULT_CLICK_LISTNER = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	dismiss();
        }
    };
    
    /**
     * The left listener goes to the confirm view and the right listener to cancle, the reverse of
     * the other two constructors; mContext stays unset here.
     */
    public TwoButtonDialog(Context context,View.OnClickListener leftOnClickListener,View.OnClickListener rightOnClickListener){
    	super(context, R.style.twoButtonDialog);
        initView(leftOnClickListener,rightOnClickListener);
    }

	public TwoButtonDialog(Context context,UpdateInfoDto updateInfo, View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
		super(context, R.style.twoButtonDialog);
		mContext = context;
		initView(updateInfo,leftOnClickListener,rightOnClickListener);
	}

	public TwoButtonDialog(Context context,String msg,View.OnClickListener leftOnClickListener,View.OnClickListener rightOnClickListener){
    	super(context, R.style.twoButtonDialog);
    	mContext = context;
    	initView(msg,leftOnClickListener,rightOnClickListener);
    }
    
    private void initView(View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
        // Android requires window features to be requested before setContentView adds content,
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.two_button_dialog);
	    Button confirmButton = (Button)findViewById(R.id.confirm);
	    confirmButton.setOnClickListener(leftOnClickListener);
	    
	    mMessageView = (TextView)findViewById(R.id.dialog_message);
	    mRightButton = (Button)findViewById(R.id.cancle);
        // Only the right listener gets a fallback; a null left listener is passed through as is,
        // so that button does nothing on click.
        mRightButton.setOnClickListener(rightOnClickListener == null ? DEFAULT_CLICK_LISTNER : rightOnClickListener); 
        
    }
	
	/**
	 * Here cancle is the left button and confirm the right one; the message is a fixed prefix plus
	 * the version, e.g. version "2.1" yields the prefix followed by ":2.1".
	 */
	private void initView(UpdateInfoDto updateInfo, View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.two_button_dialog);
	    Button leftButton = (Button)findViewById(R.id.cancle);
	    leftButton.setOnClickListener(leftOnClickListener);
	    mMessageView = (TextView)findViewById(R.id.dialog_message);
	    
	    mRightButton = (Button)findViewById(R.id.confirm);
        mRightButton.setOnClickListener(rightOnClickListener == null ? DEFAULT_CLICK_LISTNER : rightOnClickListener); 
        
        String colon = ":";
		String updateLatestVersionName = updateInfo.getVersion();
		String latestVersionName = mContext.getString(R.string.latest_version_name);
		StringBuffer sb2 = new StringBuffer().append(latestVersionName);
		if (null != updateLatestVersionName) {
			sb2.append(colon).append(updateLatestVersionName);
		}
		
		String text = "发现新版本"+":"+updateLatestVersionName;
		// Html.fromHtml interprets markup, so any tags in the version string render as formatting
		// rather than literal text.
		CharSequence msg2= Html.fromHtml(String.format(text));
		setMessage(msg2);
		
	    ((Button)findViewById(R.id.cancle)).setText("以后再说");
	    ((Button)findViewById(R.id.confirm)).setText("立即更新");
    }
	
	private void initView(String msg, View.OnClickListener leftOnClickListener, View.OnClickListener rightOnClickListener) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.two_button_dialog);
	    Button leftButton = (Button)findViewById(R.id.cancle);
	    leftButton.setOnClickListener(leftOnClickListener);
	    mMessageView = (TextView)findViewById(R.id.dialog_message);
	    
	    mRightButton = (Button)findViewById(R.id.confirm);
        mRightButton.setOnClickListener(rightOnClickListener == null ? DEFAULT_CLICK_LISTNER : rightOnClickListener); 
        
        setMessage(msg);
        
	    ((Button)findViewById(R.id.cancle)).setText("取消");
	    ((Button)findViewById(R.id.confirm)).setText("确定");
    }
    
    /**
     * Works only after initView has assigned mMessageView, which every constructor does before
     * returning.
     */
    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }
    
    public void setTitle(String title) {
    }
    
    /**
     * Expects View.VISIBLE, INVISIBLE or GONE; the affected view is cancle for the first
     * constructor and confirm for the others.
     */
    public void setRightButton(int visibility) {
        mRightButton.setVisibility(visibility);
    }
    
    public void setSupportVersionAlert(int visibility){
    	mSupportVersionAlertView.setVisibility(visibility);
    }
}
