/*
 * Hides the index fragment's loading indicator when a chat-live open call reports success or
 * failure, whatever the code or message.
 */
package com.uu.gsd.sdk.ui.index;

import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

final class ChatLiveCallback implements GsdChatLiveCallBack {

    private IndexFragment fragment;

    ChatLiveCallback(IndexFragment fragment) {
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
