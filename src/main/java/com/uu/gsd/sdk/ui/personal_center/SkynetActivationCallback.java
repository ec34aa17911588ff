/*
 * Receives the Skynet activation result for GsdRealAuthFragment. While the fragment still has a
 * fragment manager, it posts ProfileVisibilityRunnable on success or ProfileErrorRunnable on
 * failure to the UI thread with the message; otherwise it only logs.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.skynet.android.Skynet;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class SkynetActivationCallback implements Skynet.ActivationListener {
    final GsdRealAuthFragment fragment;

    SkynetActivationCallback(GsdRealAuthFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSucceed(String message) {
        if (fragment.getFragmentManager() == null) {
            LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
            return;
        }
        fragment.getActivity().runOnUiThread(new ProfileVisibilityRunnable(this, message));
    }

    public final void onFail(String message) {
        if (fragment.getFragmentManager() == null) {
            LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
            return;
        }
        fragment.getActivity().runOnUiThread(new ProfileErrorRunnable(this, message));
    }
}
