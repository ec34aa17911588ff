/*
 * One call carries a channel's whole answer. Both the SDK code and the carrier's own code are
 * passed, along with the operator, token, extras and an optional bundle.
 */
package cn.jiguang.verifysdk.ui.channel;

import android.os.Bundle;

/**
 * The answer of a carrier channel: channel name, raw content, SDK code, operator, carrier code, message,
 * token, extra values and an optional bundle.
 */
public interface AuthCallback {
    void onResult(String channel, String content, int code, String operator, int carrierCode, String message,
                  String token, String extra, String tips, Bundle bundle);
}
