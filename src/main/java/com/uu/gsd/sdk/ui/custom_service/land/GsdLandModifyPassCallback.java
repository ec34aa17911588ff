package com.uu.gsd.sdk.ui.custom_service.land;

import com.pubsky.android.PubSky;

final class GsdLandModifyPassCallback implements PubSky.IxlavikCallback {
    final GsdLandModifyPassFragment fragment;

    GsdLandModifyPassCallback(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReslut(int result, String detail) {
        fragment.dismissLoading();
        fragment.mainHandler.post(new GsdLandModifyPassToastRunnable(this, detail));
    }
}
