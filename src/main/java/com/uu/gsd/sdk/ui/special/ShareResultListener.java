/*
 * Callback for the share outcome that shows a short toast for success or for error. Each toast's
 * text is looked up by resource name through MR, using the fragment's context.
 */
package com.uu.gsd.sdk.ui.special;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ShareResultListener implements GsdShareResultListener {

	private SpecArticleDetailFragment fragment;

	ShareResultListener(SpecArticleDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onShareSuccess() {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

	@Override
	public final void onShareError(String errorMessage) {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}

}
