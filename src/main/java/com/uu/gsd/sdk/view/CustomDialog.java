/*
 * A dialog with the framework's bare panel theme that shows a single layout, looked up by name
 * through MR and inflated with no parent, and closes on back or on a touch outside it.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public final class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context, android.R.style.Theme_Panel);
		View view = LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
}
