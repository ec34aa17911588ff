/*
 * Submit button of the avatar and name screen: it passes the stored avatar file path and the
 * trimmed name to the activity's static submit helper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	private AddAvatarAndNameActivity activity;

	SubmitClickListener(AddAvatarAndNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// trim removes leading and trailing spaces, so a name made only of spaces arrives empty.
		AddAvatarAndNameActivity.submitProfile(activity, activity.avatarFilePath,
				activity.nameEdit.getText().toString().trim());
	}
}
