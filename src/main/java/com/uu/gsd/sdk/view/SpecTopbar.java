/*
 * A title bar with a clickable left area, a right area holding an image and a text, and a centre
 * title. The constructor inflates the layout into this bar and looks up each child by resource
 * name. The setters then change content or visibility without touching the click wiring. Clicks on
 * the two areas go to listener objects built with this bar; a caller's TopbarClickListener is
 * stored in topbarListener, which is package-private so those classes can read it.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class SpecTopbar extends RelativeLayout{
	private View rootView;
	private Context context;
	
	private LinearLayout leftLayout;
	private ImageView leftImage;
	
	
	private LinearLayout rightLayout;
	private ImageView rightImage;
	
	private TextView rightText;
	private TextView titleText;
	
	/**
	 * Stays null until setOnTopbarClickListener is called.
	 */
	TopbarClickListener topbarListener;
	
	
	public SpecTopbar(Context context) {
		this(context, null);
	}

	
	public SpecTopbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	
	public SpecTopbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Because attachToRoot is true, the inflated children are added to this bar, and every
		// later lookup searches this bar.
		rootView = LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")), this, true);
		leftLayout = (LinearLayout) rootView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		leftImage = (ImageView) rootView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		
		rootView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		
		rightLayout = (LinearLayout) rootView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		rightImage = (ImageView) rootView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		rightText = (TextView) rootView
				.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		
		titleText = (TextView) rootView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

		// 左右按钮点击事件
		leftLayout.setOnClickListener(new LeftClickListener(this));
		// The listeners sit on the whole left and right layouts, not only the images, so the full
		// area responds to touches.
		rightLayout.setOnClickListener(new RightClickListener(this));
		
	}
	
	
	public void setRightImg(int id) {
		rightImage.setImageResource(id);
	}
	
	
	/**
	 * 是否显示topbar右边视图
	 * @param vis View.VISIBLE/View.GONE
	 */
	public void setRightVisiable(int vis) {
		// Hides or shows the whole right area, image and text together, including its click
		// target.
		rightLayout.setVisibility(vis);
	}
	
	
	/**
	 * 去掉TopBar右边的背景layer，保留图片
	 */
	public void setRightNoneBackground() {
		// Only the layout's background is cleared; the image inside keeps its own drawable.
		rightLayout.setBackgroundColor(Color.TRANSPARENT);
	}
	
	
	/**
	 * 显示左边图片view
	 * @param vis
	 */
	public void setLeftImgVisiable(int vis) {
		// Only the image is affected; the left layout stays in place and remains clickable.
		leftImage.setVisibility(vis);
	}
	
	
	/**
	 * 显示右边文字
	 * @param vis
	 */
	public void setRightTextVisiable(int vis) {
		rightText.setVisibility(vis);
	}
	
	
	/**
	 * 设置中间title文字
	 * @param text
	 */
	public void setCenterTitle(String text) {
		titleText.setText(text);
	}
	
	

	// 标题栏左右按钮回调接口
	public interface TopbarClickListener {
		public void onLeftClick();
		public void onRightClick();
	}
	
	
	/**
	 * 绑定左右按钮的回调监听
	 * @param listener
	 */
	public void setOnTopbarClickListener(TopbarClickListener listener) {
		// Replaces any earlier listener; passing null clears it.
		this.topbarListener = listener;
	}
}
