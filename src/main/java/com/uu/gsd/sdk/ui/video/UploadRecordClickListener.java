/*
 * Click handler on the upload guide that opens the small-video recording screen for a result under
 * request code 2. It first checks that recording is supported and then that it is available. If
 * either check fails, it shows a short toast from a string resource and returns before reporting
 * analytics event 81.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.RecSmallVideoActivity;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class UploadRecordClickListener implements View.OnClickListener {

	private GsdVideoUploadGuideFragment fragment;
	
	UploadRecordClickListener(GsdVideoUploadGuideFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(!HashUtil.isRecordSupported()){
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		if(!HashUtil.isRecordAvailable()){
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		GsdSdkHelper.reportCustomEvent(81, null);
		Intent intent = new Intent(fragment.getActivity(),RecSmallVideoActivity.class);
		fragment.startActivityForResult(intent, 2);
	}

}
