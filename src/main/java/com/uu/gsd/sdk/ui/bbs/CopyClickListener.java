/*
 * Copy-button handler for TopicDetailDialog. It puts the trimmed text of the dialog's message view
 * on the system clipboard as plain text, then shows a short toast with a string resource looked up
 * by name.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class CopyClickListener implements View.OnClickListener {

	private TopicDetailDialog dialog;

	CopyClickListener(TopicDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		ClipboardManager clipboardManager = (ClipboardManager) dialog.context
				.getSystemService(NPStringFog.decode(""));
		ClipData clipData = ClipData.newPlainText(NPStringFog.decode(""),
				dialog.messageText.getText().toString().trim());
		clipboardManager.setPrimaryClip(clipData);
		ToastUtil.ToastShort(dialog.context,
				MR.getStringByName(dialog.context, NPStringFog.decode("")));

	}

}
