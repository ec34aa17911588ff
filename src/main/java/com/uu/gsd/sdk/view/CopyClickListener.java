/*
 * Copies the popup's copyView text to the system clipboard when clicked and shows a short toast;
 * when that text is empty nothing is copied and no toast appears.
 */
package com.uu.gsd.sdk.view;

import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class CopyClickListener
implements View.OnClickListener
{
	private TopicDetailPopup popup;

	CopyClickListener(TopicDetailPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View view)
	{
		// The clipboard service is fetched from the popup's context on every click.
		ClipboardManager cmb = (ClipboardManager)this.popup.context.getSystemService(NPStringFog.decode(""));
		String text = popup.copyView.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			cmb.setText(text);
			ToastUtil.ToastShort(this.popup.context, 
					MR.getStringByName(this.popup.context, NPStringFog.decode("")));
		}
	}
}
