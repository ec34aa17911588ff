/*
 * A compact voice-clip row, like VoicePlayWidget but with no waveform. It inflates its layout into
 * itself and finds a play icon, a duration text, a delete icon and an inner RelativeLayout. Play
 * and delete clicks go to listener objects built with this widget. The delete callback is a
 * KeyboardAudioDeleteListener, and path and playIcon are package-visible so other classes in the
 * package can reach them.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.keyboard.KeyboardAudioDeleteListener;

import obfuse.NPStringFog;

public class VoicePlayWidget2 extends FrameLayout{
	

	private TextView timeText;
	private ImageView deleteIcon;
	/**
	 * Null until setOnAudioDeleteListener is called.
	 */
	public KeyboardAudioDeleteListener listener; 
	private RelativeLayout rootLayout;
	String path;
	Context context;
	ImageView playIcon;
	
	
	public VoicePlayWidget2(Context context) {
		this(context, null);
	}

	public VoicePlayWidget2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoicePlayWidget2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflate(this.context, MR.getIdByLayoutName(this.context, NPStringFog.decode("")), this);
		playIcon = (ImageView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		rootLayout = (RelativeLayout) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		timeText = (TextView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		deleteIcon = (ImageView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		
		// 播放点击事件
		playIcon.setOnClickListener(new Widget2PlayClickListener(this));
		deleteIcon.setOnClickListener(new Widget2DeleteClickListener(this));
	}


	@Override
	public View getRootView() {
		return rootLayout;
	}
	

	public void setTvTime(String text){
		this.timeText.setText(text);
	}
	
	
	public void setOnAudioDeleteListener(KeyboardAudioDeleteListener listener){
		this.listener = listener;
	}
	
	
	public void setPath(String path){
		// Stores the path for later use; playback is not started here.
		this.path = path;
	}
	

}
