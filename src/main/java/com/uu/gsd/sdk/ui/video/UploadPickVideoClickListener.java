/*
 * Click handler on the upload guide that reports analytics event 82. It then builds an intent from
 * an action and a type and starts it for a result under request code 1.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

import obfuse.NPStringFog;

final class UploadPickVideoClickListener implements View.OnClickListener {

	private GsdVideoUploadGuideFragment fragment;
	
	UploadPickVideoClickListener(GsdVideoUploadGuideFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		GsdSdkHelper.reportCustomEvent(82,null);
		Intent intent = new Intent(NPStringFog.decode(""));
		intent.setType(NPStringFog.decode(""));
		fragment.startActivityForResult(intent, 1);
	}

}
