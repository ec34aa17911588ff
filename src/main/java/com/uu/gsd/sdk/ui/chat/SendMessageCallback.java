/*
 * Handles the result of a send. Success reloads messages directly. Failure logs the error and
 * posts SendFailToastRunnable to the UI thread so the toast and reload run there.
 */
package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class SendMessageCallback implements TIMValueCallBack {
    final ChatDetailFragment fragment;
    SendMessageCallback(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, String message) {
        LogUtil.e(fragment.tag, NPStringFog.decode("") + code + NPStringFog.decode("") + message);
        ((Activity)fragment.context).runOnUiThread(new SendFailToastRunnable(this));
    }

    @Override
    public final void onSuccess(Object msg) {
        LogUtil.e(fragment.tag, NPStringFog.decode(""));
        fragment.loadMessages();
    }
}
