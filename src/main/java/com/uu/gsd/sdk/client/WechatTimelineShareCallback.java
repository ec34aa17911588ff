/*
 * Turns a share result into GsdShareResultListener calls: 0 is success, 2 is passed over silently,
 * and any other code is an error with its message.
 */
package com.uu.gsd.sdk.client;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.listener.GsdShareResultListener;

final class WechatTimelineShareCallback implements PubSky.IxlavikCallback {
    private GsdShareResultListener listener;

    WechatTimelineShareCallback(GsdShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReslut(int errorCode, String reslutMsg) {
        if (errorCode == 0) {
            if (listener != null) {
                listener.onShareSuccess();
            }
        } else if (errorCode != 2) {
            if (listener != null) {
                listener.onShareError(reslutMsg);
            }
        }
    }
}
