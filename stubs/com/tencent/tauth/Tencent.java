// Stand-in for QQ connect's (com.tencent.tauth) entry class, a sign-in service that can't be had here. It answers
// as a device without QQ where nobody signs in: QQ is not installed, and a login ends in an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static final int NOT_SIGNED_IN = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(NOT_SIGNED_IN, "not signed in: QQ connect is a stand-in", null));
        return NOT_SIGNED_IN;
    }

    /**
     * QQ connect hands the sign-in result on to the listener; this stub ignores it and answers
     * false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
