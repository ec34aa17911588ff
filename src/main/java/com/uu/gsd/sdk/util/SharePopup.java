/*
 * createView is called from the BasePopupWindow constructor and wires each target view to a
 * ShareTargetClickListener that carries 0, 1 or 2. A click calls shareTo, which closes the popup
 * and hands the bundle and result listener to the client share call for that target. The popup's
 * context is used both to inflate the layout and as the Activity for the share.
 */
package com.uu.gsd.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.view.BasePopupWindow;

import obfuse.NPStringFog;

/** The share targets: QQ, a WeChat friend, the WeChat moments. */
final class SharePopup extends BasePopupWindow {
	final Bundle data;
	final GsdShareResultListener listener;

	/**
	 * super runs createView before data and listener are assigned; createView only stores this in
	 * the click listeners, so the fields are read later, at click time.
	 */
	SharePopup(Context context, Bundle data, GsdShareResultListener listener) {
		super(context, null);
		this.data = data;
		this.listener = listener;
	}

	@Override
	protected View createView(Object obj) {
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new ShareTargetClickListener(this, 0));
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new ShareTargetClickListener(this, 1));
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new ShareTargetClickListener(this, 2));
		return view;
	}

	/** Shares to the target: 0 QQ, 1 a WeChat friend, 2 the WeChat moments. */
	final void shareTo(int target) {
		// The popup is dismissed before the share call starts.
		dismiss();
		// The context must be an Activity; any other context fails this cast when a target is
		// clicked.
		Activity activity = (Activity) context;
		// Any target other than 0 or 1 falls through to the moments share.
		if (target == 0) {
			com.uu.gsd.sdk.client.ShareHelper.shareToQq(listener, activity, data);
		} else if (target == 1) {
			com.uu.gsd.sdk.client.ShareHelper.shareToWechatSession(listener, activity, data);
		} else {
			com.uu.gsd.sdk.client.ShareHelper.shareToWechatTimeline(listener, activity, data);
		}
	}
}
