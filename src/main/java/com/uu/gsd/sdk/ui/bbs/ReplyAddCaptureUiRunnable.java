/*
 * Runnable that passes the image path stored on the task's fragment to
 * GsdReplyAddFragment.onImageSelected when run.
 */
package com.uu.gsd.sdk.ui.bbs;

final class ReplyAddCaptureUiRunnable implements Runnable {
    private ReplyAddImageTask runnable;

    ReplyAddCaptureUiRunnable(ReplyAddImageTask runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        GsdReplyAddFragment.onImageSelected(runnable.fragment, runnable.fragment.imagePath);
    }
}
