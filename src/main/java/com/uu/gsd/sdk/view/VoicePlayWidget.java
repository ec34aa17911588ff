/*
 * A voice-clip row that inflates its layout into itself and finds a play icon, a duration text, a
 * delete icon and a FiveLine waveform by resource name. The waveform gets a paint colour and a
 * resource background colour. Clicks on the play and delete icons go to listener objects built
 * with this widget. Callers supply the clip's path, displayed time and delete listener through
 * setters; path, waveform and listener are not private, so other classes in the package can read
 * them.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class VoicePlayWidget extends FrameLayout{
	
	
	private ImageView playIcon;
	private TextView timeText;
	private ImageView deleteIcon;
	FiveLine waveform;
	/**
	 * Null until setOnAudioDeleteListener is called, so code that reads it must check for null.
	 */
	public AudioDeleteListener listener; 
	String path;
	Context context;
	
	
	public VoicePlayWidget(Context context) {
		this(context, null);
	}

	public VoicePlayWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoicePlayWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The layout is inflated with this widget as the parent, so each findViewById below
		// searches the inflated children.
		inflate(this.context, MR.getIdByLayoutName(this.context, NPStringFog.decode("")), this);
		playIcon = (ImageView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		timeText = (TextView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		deleteIcon = (ImageView) findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		waveform = (FiveLine)findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		waveform.setPaintColor(NPStringFog.decode(""));
		findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
		
		//设置背景
		waveform.setBackgroundColor(context.getResources().getColor(MR.getIdByColorName(this.context, NPStringFog.decode(""))));
		
		// 播放点击事件
		playIcon.setOnClickListener(new PlayClickListener(this));
		deleteIcon.setOnClickListener(new DeleteClickListener(this));
		
	}
	
	
	public void setTvTime(String text){
		this.timeText.setText(text);
	}
	
	
	public void setOnAudioDeleteListener(AudioDeleteListener listener){
		this.listener = listener;
	}
	
	
	public void setPath(String path){
		// Only stores the path; nothing in this class loads or plays it.
		this.path = path;
	}


	public interface AudioDeleteListener{
		public void onDelete();
	}
	

}
