/*
 * A confirmation popup with confirm, cancel and close views. createView inflates the layout and
 * finds the three views, and the public constructor then sets the size and gives each view its
 * click handler. Confirm and cancel clicks run the listeners stored by setButtonListeners and then
 * dismiss the popup, while close only dismisses it. The handlers read those fields at click time,
 * so the listeners can be set at any point before a click.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.BasePopupWindow;

import obfuse.NPStringFog;

public final class ConfirmPopup extends BasePopupWindow {

	private View contentView;

	private View cancelView;

	private View confirmView;

	/**
	 * Read by ConfirmClickListener on each click; while it is null, confirming only dismisses the
	 * popup.
	 */
	View.OnClickListener confirmListener;

	private View closeView;

	/**
	 * Read by CancelClickListener on each click; while it is null, cancelling only dismisses the
	 * popup.
	 */
	View.OnClickListener cancelListener;

	public final void setButtonListeners(View.OnClickListener confirmListener,
			View.OnClickListener cancelListener) {
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	private ConfirmPopup(Context context) {
		super(context, null);
	}

	/**
	 * The popup spans the given screen width and wraps its content in height. The views are used
	 * right after the superclass constructor returns, so createView must already have assigned
	 * them by then.
	 */
	public ConfirmPopup(int screenWidth, int screenHeight, Context context) {
		this(context);
		setWidth(screenWidth);
		setHeight(LayoutParams.WRAP_CONTENT);

		closeView.setOnClickListener(new PopupDismissListener(this));

		cancelView.setOnClickListener(new CancelClickListener(this));

		confirmView.setOnClickListener(new ConfirmClickListener(this));
	}

	@Override
	protected final View createView(Object data) {
		contentView = LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context,
						NPStringFog.decode("")), null);
		setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cancelView = contentView.findViewById(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		confirmView = contentView.findViewById(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		closeView = contentView.findViewById(MR.getIdByIdName(context,
				NPStringFog.decode("")));
		// The cancel view is made visible only when the platform's isNeedCapture flag is set;
		// otherwise it keeps the visibility given in the layout.
		if (GsdSdkPlatform.getInstance().isNeedCapture) {
			cancelView.setVisibility(View.VISIBLE);
		}
		return contentView;
	}

}
