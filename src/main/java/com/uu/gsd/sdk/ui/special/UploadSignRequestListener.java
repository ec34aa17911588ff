/*
 * Handles the reply to the signature request that comes before a video upload. It copies storage
 * fields and a business message from the data object onto the fragment, then starts uploadVideo
 * with the fragment's videoFile. A reply without data hides loading and leaves the page. A failed
 * request clears the uploading flag.
 */
package com.uu.gsd.sdk.ui.special;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.client.UploadClient;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadSignRequestListener extends OnSimpleJsonRequestListener {
	private SpecUploadVideoFragment fragment;
	
	UploadSignRequestListener(SpecUploadVideoFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess(JSONObject json) throws JSONException {
		JSONObject data = json.optJSONObject(NPStringFog.decode(""));
       if (data != null) {
           JSONObject ossInfo = data.optJSONObject(NPStringFog.decode(""));
           if (ossInfo != null) {
               fragment.uploadPath = ossInfo.optString(NPStringFog.decode(""));
               fragment.uploadAppId = ossInfo.optString(NPStringFog.decode(""));
               fragment.authKey = ossInfo.optString(NPStringFog.decode(""));
               fragment.extraInfo = ossInfo.optString(NPStringFog.decode(""));
               // extraInfo, not uploadAppId, is what gets handed to UploadClient's setAppId, and
               // only when it is non-empty.
               if (!TextUtils.isEmpty(fragment.extraInfo)) {
                   UploadClient.getInstance(fragment.context).setAppId(fragment.extraInfo);
               }
           }

           JSONObject busiDataObj = data.optJSONObject(NPStringFog.decode(""));
           if (busiDataObj != null) {
               fragment.busiMsg = busiDataObj.optString(NPStringFog.decode(""));
           }
           // The upload starts even when either inner object is missing; the fields it would have
           // set keep their earlier values.
           SpecUploadVideoFragment.uploadVideo(fragment, fragment.videoFile);
       } else {
           fragment.dismissLoading();
           // The page is popped only while it is visible.
           if (fragment != null && fragment.isVisible()) {
               fragment.popBackStackSafely();
           }
       }
	}
	
	@Override
	public final void onFail(int errorCode, String errorDesc) {
		// uploading is cleared here on failure; the success path leaves the flag unchanged.
		fragment.uploading = false;
		fragment.dismissLoading();
	}
	
}
