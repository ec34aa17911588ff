/*
 * Runs on the UI thread when real-name authentication is cancelled, and only hides the owning
 * fragment's loading indicator.
 */
package com.uu.gsd.sdk.ui.personal_center;

final class AuthCancelRunnable implements Runnable {
    private RealAuthCallback owner;

    AuthCancelRunnable(RealAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.fragment.dismissLoading();
    }
}
