/*
 * Runs on the UI thread after real-name authentication fails. It hides the fragment's loading
 * indicator, then shows the callback's failure message as a short toast.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.utils.ToastUtil;

final class AuthFailedRunnable implements Runnable {
    private RealAuthCallback owner;
    private String message;

    AuthFailedRunnable(RealAuthCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.owner.fragment.dismissLoading();
        ToastUtil.ToastShort(owner.owner.fragment.context, message);
    }
}
