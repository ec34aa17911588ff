/*
 * Popup with two gender options and a cancel view, which createView inflates and the public
 * constructor wires to three package listeners. The option listeners read genderListener directly,
 * so it is stored before any click can arrive.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdSelectGenderListener;
import com.uu.gsd.sdk.view.BasePopupWindow;

import obfuse.NPStringFog;

/**
 * 
 * 
 * Description：选择性别界面
 */
public final class GenderSelectPopup extends BasePopupWindow {
	/** 第一个选项视图 */
	private View option1View;
	/** 第二个选项视图 */
	private View option2View;
	/** 取消视图 */
	private View cancelView;

	/** 用户选择性别后需要设置 */
	GsdSelectGenderListener genderListener;

	private GenderSelectPopup(final Context context) {
		super(context, null);
	}

	public GenderSelectPopup(final int width, final int height, final Context context, final GsdSelectGenderListener genderListener){
	
		// Chaining to the private constructor runs the base setup, and the three views used below
		// are expected to be set by createView by then.
		this(context);
		setWidth(width);
		// Width comes from the caller, but the height argument is not used; the popup wraps its
		// content.
		setHeight(LayoutParams.WRAP_CONTENT);
		
		this.genderListener = genderListener;
		cancelView.setOnClickListener(new GenderCancelListener(this));
		option1View.setOnClickListener(new GenderOption1ClickListener(this));
		option2View.setOnClickListener(new GenderOption2ClickListener(this));
	}

	@Override
	protected final View createView(Object data) {
		final View v = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		option1View = v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		option2View = v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		cancelView = v.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		return v;
	}
}
