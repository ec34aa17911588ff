/*
 * On tap, puts a fixed string on the system clipboard as plain text and shows a short toast. The
 * host supplies the Context used for both the clipboard service and the toast.
 */
package com.uu.gsd.sdk.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class CopyTextClickListener implements View.OnClickListener {

	private ContextHost host;

	private String text;

	CopyTextClickListener(ContextHost host, String text) {
		this.host = host;
		this.text = text;
	}

	@Override
	public void onClick(View v) {

		ClipboardManager cmb = (ClipboardManager) host.context
				.getSystemService(NPStringFog.decode(""));
		cmb.setPrimaryClip(ClipData.newPlainText(
				NPStringFog.decode(""), text));
		ToastUtil.ToastShort(host.context,
				NPStringFog.decode(""));
	}
}
