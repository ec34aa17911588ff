/*
 * Progress listener that passes an outside operation's show and dismiss events straight on to the
 * reply form's loading indicator. Show and dismiss calls are expected to come in pairs.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class ReplyAddResultTask implements GsdShowProgressListener {
    private GsdReplyAddFragment fragment;

    ReplyAddResultTask(GsdReplyAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow() {
        fragment.showLoading();
    }

    @Override
    public final void onDismiss() {
        fragment.dismissLoading();
    }
}
