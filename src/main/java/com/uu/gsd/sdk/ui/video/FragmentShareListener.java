/*
 * Reports the result of a share started from the video player fragment as a short toast, with one
 * message resource for success and another for failure; nothing else changes state.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class FragmentShareListener implements GsdShareResultListener {

	private GsdVideoPlayerFragment fragment;

	FragmentShareListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShareSuccess() {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

	@Override
	public void onShareError(String errorMessage) {
		// The error message from the share is not shown; only the resource string is.
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

}
