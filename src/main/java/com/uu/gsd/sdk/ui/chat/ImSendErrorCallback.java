/*
 * Callback for a send that reports failure with a toast and a log entry. Messages are reloaded on
 * both outcomes so the list shows the message's final status.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ImSendErrorCallback implements TIMValueCallBack {
    private ChatDetailFragment fragment;

    ImSendErrorCallback(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String desc) {
        // Codes 85 and 6011 replace the SDK description in the log only; the toast text is the
        // same for every code.
        if (code == 85) {
            desc = NPStringFog.decode("");
        } else if (code == 6011) {
            desc = NPStringFog.decode("");
        }

        LogUtil.e(fragment.tag, NPStringFog.decode("") + code + NPStringFog.decode("") + desc);
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        fragment.loadMessages();
    }

    @Override
    public final void onSuccess(Object msg) {
        LogUtil.e(fragment.tag, NPStringFog.decode(""));
        fragment.loadMessages();
    }
}
