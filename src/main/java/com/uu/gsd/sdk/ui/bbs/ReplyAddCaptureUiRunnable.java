package com.uu.gsd.sdk.ui.bbs;

final class ReplyAddCaptureUiRunnable implements Runnable {
    private ReplyAddCaptureRunnable runnable;

    ReplyAddCaptureUiRunnable(ReplyAddCaptureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        GsdReplyAddFragment.loadImage(runnable.fragment, runnable.fragment.imagePath);
    }
}
