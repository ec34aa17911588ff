/*
 * Forwards a progress listener's show and dismiss events to the point-task fragment's showLoading
 * and dismissLoading. A request started elsewhere can therefore show and hide that fragment's
 * loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class PointTaskHelper implements GsdShowProgressListener {
    private GsdPointTaskFragment fragment;

    PointTaskHelper(GsdPointTaskFragment fragment) {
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
