/*
 * Untitled dialog whose layout and views are looked up by name; it fills three text views from a
 * ReplyResultData.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ReplyResultData;
import com.uu.gsd.sdk.view.NoTitleDialog;

import obfuse.NPStringFog;

/**
 * What a reply earned: its points, experience and the server's message.
 */
final class ReplyResultDialog extends NoTitleDialog {
	ReplyResultDialog(Context context, ReplyResultData data) {
		super(context);
		// Because the parent is null, the root element's layout attributes are dropped and the
		// dialog window sizes the view.
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		// A tap outside the dialog dismisses it.
		setCanceledOnTouchOutside(true);
		((TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""))).setText(String.valueOf(data.points));
		((TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""))).setText(String.valueOf(data.experience));
		((TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""))).setText(data.message);
	}
}
