/*
 * Posted by SendMessageCallback through runOnUiThread after a failed send. It shows a short
 * failure toast and reloads messages so the failed item's status appears.
 */
package com.uu.gsd.sdk.ui.chat;

import android.widget.Toast;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class SendFailToastRunnable implements Runnable {
    private SendMessageCallback callback;

    SendFailToastRunnable(SendMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.fragment.context, MR.getStringByName(callback.fragment.context, NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
        callback.fragment.loadMessages();
    }
}
