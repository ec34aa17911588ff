/*
 * Handles the result of submitting a reply. On success it leaves the screen if it is visible, asks
 * the owner to refresh, and hands the response to the fragment's static result handler. It then
 * releases the preview image, shows a toast and reports event 189. On failure it toasts only for a
 * nonzero code and always dismisses loading.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class ReplyAddRequestListener extends OnSimpleJsonRequestListener {

	private GsdReplyAddFragment fragment;

	ReplyAddRequestListener(GsdReplyAddFragment frag, Context context) {
		super(context);
		fragment = frag;
	}

	@Override
	public final void onSuccess(JSONObject object) throws JSONException {
		fragment.dismissLoading();

		// Pops only while visible; the refresh, cleanup and toast below still run either way.
		if (fragment.isVisible()){
			fragment.popBackStackSafely();
		}
		fragment.refreshListener.onNeedRefresh();
		GsdReplyAddFragment.handleReplyResult(fragment, object);
		// The view is cleared before the bitmap is recycled, so it no longer draws a recycled
		// bitmap.
		if (fragment.imagePreview != null) {
			fragment.imagePreview.setImageBitmap(null);
		}
		if (fragment.selectedBitmap != null
				&& !fragment.selectedBitmap.isRecycled()) {
			fragment.selectedBitmap.recycle();
		}
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(
				fragment.context, NPStringFog.decode("")));
		GsdSdkHelper.reportCustomEvent(189, null);
	}

	@Override
	public final void onFail(int errCode, String errMsg) {
		// Code 0 skips the toast but still dismisses loading.
		if (errCode != 0) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(
					fragment.context, NPStringFog.decode("")));
		}
		fragment.dismissLoading();
	}
}
