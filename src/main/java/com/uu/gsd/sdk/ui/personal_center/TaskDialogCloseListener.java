/*
 * Dismisses the task dialog it holds when its close view is clicked.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** 任务弹出框关闭点击事件 */
final class TaskDialogCloseListener implements View.OnClickListener {
	private TaskDialog dialog;

	TaskDialogCloseListener(TaskDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
