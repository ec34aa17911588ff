/*
 * Click handler that only dismisses the TopicDetailDialog; unlike CloseDialogListener, it reports
 * no event.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private TopicDetailDialog dialog;

	DismissClickListener(TopicDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 关闭窗口
		dialog.dismiss();
	}

}
