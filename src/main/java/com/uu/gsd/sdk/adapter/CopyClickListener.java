/*
 * Handles a tap on the copy popup's text: it puts the stored text on the clipboard through
 * MessageAdapter.copyText, shows a short toast using the adapter's context, then dismisses the
 * popup it was built with.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class CopyClickListener implements View.OnClickListener {

    private MessageAdapter adapter;
    private String text;
    private PopupWindow popup;

    CopyClickListener(MessageAdapter adapter, String text, PopupWindow popup) {
        this.adapter = adapter;
        this.text = text;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        MessageAdapter.copyText(text, adapter.context);
        ToastUtil.ToastShort(adapter.context, NPStringFog.decode(""));
        popup.dismiss();
    }
}
