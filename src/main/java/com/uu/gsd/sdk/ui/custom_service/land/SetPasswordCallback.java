/*
 * Receives the result of the PubSky password call for GsdLandModifyPassFragment.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.pubsky.android.PubSky;

final class SetPasswordCallback implements PubSky.IxlavikCallback {
    final GsdLandModifyPassFragment fragment;

    SetPasswordCallback(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReslut(int result, String detail) {
        fragment.dismissLoading();
        // The toast runnable is posted through mainHandler, so it runs on that handler's thread
        // whichever thread calls onReslut.
        fragment.mainHandler.post(new GsdLandModifyPassToastRunnable(this, detail));
    }
}
