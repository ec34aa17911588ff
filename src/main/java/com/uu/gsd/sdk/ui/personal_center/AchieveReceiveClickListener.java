/*
 * Forwards the dialog button's tap to GsdMyAchieveFragment.receiveAchievement, passing the
 * achievement and dialog captured when the dialog was built, so the receive acts on that exact
 * row.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.view.View;

import com.uu.gsd.sdk.data.RecordItem;

final class AchieveReceiveClickListener implements View.OnClickListener {
	private GsdMyAchieveFragment fragment;
	private RecordItem item;
	private Dialog dialog;

	AchieveReceiveClickListener(GsdMyAchieveFragment fragment, RecordItem item, Dialog dialog) {
		this.fragment = fragment;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GsdMyAchieveFragment.receiveAchievement(fragment, item, dialog);
	}
}
