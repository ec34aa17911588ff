/*
 * Maps PubSky share result codes to a GsdShareResultListener: code 0 reports success, and any
 * other code reports an error with the message.
 */
package com.uu.gsd.sdk.client;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.listener.GsdShareResultListener;

final class QqShareCallback implements PubSky.IxlavikCallback {
    private GsdShareResultListener listener;

    QqShareCallback(GsdShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReslut(int errorCode, String reslutMsg) {
        if (errorCode == 0) {
            // A null listener makes every result silent.
            if (listener != null) {
                listener.onShareSuccess();
            }
        } else if (errorCode != 2) { // 错误代码2不作为分享错误回调
            if (listener != null) {
                listener.onShareError(reslutMsg);
            }
        }
    }
}
