/*
 * Returns the preview result to the caller. It puts the checked flag and the image path into the
 * result intent, sets RESULT_OK and finishes the activity.
 */
package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import obfuse.NPStringFog;

final class PhotoSendClickListener implements View.OnClickListener {
	private PhotoPreviewActivity activity;
	private String path;
	
	PhotoSendClickListener(PhotoPreviewActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// checked is read at click time, so it reflects the checkbox's last change.
		data.putExtra(NPStringFog.decode(""), activity.checked);
		data.putExtra(NPStringFog.decode(""), path);

		Log.d(PhotoPreviewActivity.TAG, NPStringFog.decode("") + activity.checked + NPStringFog.decode("") + path);

		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
