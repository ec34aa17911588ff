/*
 * Passes a click on the dialog's action view to the dialog's button listener, read at click time;
 * nothing happens if none is set.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 任务确认点击事件 */
final class TaskDialogConfirmListener implements View.OnClickListener {
	private TaskDialog dialog;

	TaskDialogConfirmListener(TaskDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(null != dialog.buttonClickListener){
			dialog.buttonClickListener.onClick(v);
		}
	}
}
