/*
 * Close-button handler for TopicDetailDialog: it reports custom event 221 first and then dismisses
 * the dialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.GsdSdkHelper;

final class CloseDialogListener implements View.OnClickListener {

	private TopicDetailDialog dialog;

	CloseDialogListener(TopicDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 点击关闭，关闭窗口
		GsdSdkHelper.reportCustomEvent(221, null);
		dialog.dismiss();
	}

}
