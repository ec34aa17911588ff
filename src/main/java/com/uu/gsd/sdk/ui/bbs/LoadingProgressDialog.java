/*
 * A loading dialog with no title and a transparent background, built from a layout resource looked
 * up by name. It wraps its content and holds a progress bar and a message view, and the two
 * setters write into these.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public final class LoadingProgressDialog extends Dialog {

	private ProgressBar progressBar;

	private TextView messageView;

	public LoadingProgressDialog(Context context) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		// The no-title feature is requested before setContentView, because Android requires window
		// features to be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(getContext()).inflate(
				MR.getIdByLayoutName(getContext(), NPStringFog.decode("")),
				null);
		setContentView(view);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Touches outside the dialog do not close it, but because setCancelable(true) is set, the
		// back key can still cancel it.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressBar = (ProgressBar) MR.getViewByIdName(getContext(), view,
				NPStringFog.decode(""));
		messageView = (TextView) MR.getViewByIdName(getContext(), view,
				NPStringFog.decode(""));
	}

	/**
	 * 设置进度
	 */
	public final void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	/**
	 * 设置消息
	 */
	public final void setMessage(String message) {
		messageView.setText(message);
	}
}
