/*
 * Confirmation dialog whose constructor builds the whole window: a cancelable, untitled,
 * transparent-backed layout whose confirm button gets a UseCallback and whose cancel button gets a
 * LoadCallback, each built with this dialog. setOnConfirmListener only stores a listener in the
 * package-visible field.
 */
package com.uu.gsd.sdk.ui.mall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;

import obfuse.NPStringFog;

public final class ConfirmDialog2 extends Dialog {

	private View cancelButton;
	private View confirmButton;
	private Context context;
	View.OnClickListener listener;

	public final void setOnConfirmListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public ConfirmDialog2(Context context) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));

		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Width is 90% of the session's screen width, truncated to int; for example, a 1080 px
		// screen gives 972 px, and the height wraps the content.
		getWindow().setLayout(
				(int) (0.9D * (double) SdkSession.getInstance()
						.getScreenWidth()), ViewGroup.LayoutParams.WRAP_CONTENT);

		// 绑定ID
		confirmButton = view.findViewById(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		cancelButton = view.findViewById(MR.getIdByIdName(context,
				NPStringFog.decode("")));

		confirmButton.setOnClickListener(new UseCallback(this));

		cancelButton.setOnClickListener(new LoadCallback(this));

	}

}
