/*
 * Shows a short toast for a password result through the fragment held by SetPasswordCallback. An
 * empty message shows a string resource and pops the page, while any other text is shown as given
 * and the page stays.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class GsdLandModifyPassToastRunnable implements java.lang.Runnable {
    private SetPasswordCallback callback;
    private String message;

    GsdLandModifyPassToastRunnable(SetPasswordCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        // TextUtils.isEmpty is true for both null and "", so both take the resource-string branch.
        if (TextUtils.isEmpty(message)) {
            ToastUtil.ToastShort(callback.fragment.context, MR.getStringByName(callback.fragment.context, NPStringFog.decode("")));
            callback.fragment.popBackStackSafely();
        } else {
            ToastUtil.ToastShort(callback.fragment.context, message);
        }
    }
}
