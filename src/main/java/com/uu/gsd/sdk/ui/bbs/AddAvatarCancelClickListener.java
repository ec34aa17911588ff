/*
 * Cancel handler for the avatar-and-name screen: deletes the file at the activity's avatar path,
 * then closes the activity.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.util.AppFolderUtils;

final class AddAvatarCancelClickListener implements View.OnClickListener {

	private AddAvatarAndNameActivity activity;

	AddAvatarCancelClickListener(AddAvatarAndNameActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		AppFolderUtils.deleteFile(this.activity.avatarFilePath);
		this.activity.finish();
	}
}
