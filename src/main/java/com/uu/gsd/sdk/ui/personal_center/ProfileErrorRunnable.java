/*
 * Runs with an error message from a SkynetActivationCallback. It hides the fragment's loading
 * indicator, logs the message under GsdRealAuthFragment's tag and shows a short toast.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ProfileErrorRunnable implements Runnable {

    private SkynetActivationCallback holder;

    private String message;

    ProfileErrorRunnable(SkynetActivationCallback holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        holder.fragment.dismissLoading();
        LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog
                .decode("") + message);
        ToastUtil.ToastShort(holder.fragment.context,
                NPStringFog.decode(""));
    }

}
