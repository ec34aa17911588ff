/*
 * Keeps PhotoPreviewActivity's checked flag in step with its checkbox. While the box is checked it
 * shows the previewed file's size; when unchecked it hides the size view.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.CompoundButton;

import obfuse.NPStringFog;

final class PhotoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private PhotoPreviewActivity activity;
	private String path;
	
	PhotoCheckChangeListener(PhotoPreviewActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.sizeView.setVisibility(View.VISIBLE);
			// The size is recomputed from the file by getFileSizeText on every check.
			activity.sizeView.setText(NPStringFog.decode("") + PhotoPreviewActivity.getFileSizeText(path) + NPStringFog.decode(""));
			activity.checked = true;
		} else {
			activity.checked = false;
			activity.sizeView.setVisibility(View.GONE);
		}
	}
}
