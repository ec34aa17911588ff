/*
 * Callback for entering a live chat room from GsdLive314Fragment. Success and failure both just
 * hide the loading indicator, leaving code and message unused.
 */
package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

final class EnterRoomListener implements GsdChatLiveCallBack {

    private GsdLive314Fragment fragment;

    EnterRoomListener(GsdLive314Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(int code, String message) {
        fragment.dismissLoading();
    }

    @Override
    public void failure(int code, String message) {
        fragment.dismissLoading();
    }
}
