/*
 * Forwards progress show and dismiss events to the loading indicator of the fragment reached
 * through the given request listener, so both events act on that one fragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class RedEnvelopProgressListener implements GsdShowProgressListener {
    private RedEnvelopRequestListener requestListener;

    RedEnvelopProgressListener(RedEnvelopRequestListener redEnvelopRequestListener) {
        this.requestListener = redEnvelopRequestListener;
    }

    @Override
    public void onShow() {
        this.requestListener.fragment.showLoading();
    }

    @Override
    public void onDismiss() {
        this.requestListener.fragment.dismissLoading();
    }
}
