package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;

import com.uu.gsd.sdk.GsdSdkPlatform;

final class ReplyAddCaptureRunnable implements Runnable {
    final GsdReplyAddFragment fragment;

    ReplyAddCaptureRunnable(GsdReplyAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.imagePath = GsdSdkPlatform.getInstance().getCaptureFilePath();
        ((Activity) fragment.context).runOnUiThread(new ReplyAddCaptureUiRunnable(this));
        GsdReplyAddFragment.setBusy(fragment, true);
    }
}
