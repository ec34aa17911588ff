/*
 * Runnable that puts the platform's captured photo path into the reply form, refreshes the form on
 * the UI thread and marks the reply ready to send.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;

import com.uu.gsd.sdk.GsdSdkPlatform;

final class ReplyAddImageTask implements Runnable {
    final GsdReplyAddFragment fragment;

    ReplyAddImageTask(GsdReplyAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.imagePath = GsdSdkPlatform.getInstance().getCaptureFilePath();
        ((Activity) fragment.context).runOnUiThread(new ReplyAddCaptureUiRunnable(this));
        GsdReplyAddFragment.markSendReady(fragment, true);
    }
}
