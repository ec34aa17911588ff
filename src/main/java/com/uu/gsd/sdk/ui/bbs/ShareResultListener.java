/*
 * Shows a short toast with the result of a share from the topic detail screen. Both the success
 * and the error text are string resources looked up by name in the fragment's context.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ShareResultListener implements GsdShareResultListener {

	private GsdTopicDetailFragment fragment;

	ShareResultListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onShareSuccess() {
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

	@Override
	public final void onShareError(String err) {
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}
}
