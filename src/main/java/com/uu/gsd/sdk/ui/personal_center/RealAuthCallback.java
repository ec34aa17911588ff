/*
 * Receives the outcome of PubSky.showAuthentication and moves each result onto the UI thread as
 * AuthSucceededRunnable, AuthFailedRunnable or AuthCancelRunnable. The account and password fields
 * hold the name and id-card text, so the success runnable can send them on.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

final class RealAuthCallback extends PubSky.CallBack {
    final RealAuthClickListener owner;
    final String account;
    final String password;

    RealAuthCallback(RealAuthClickListener owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    public final void onFailed(String msg) {
        // A null fragment manager means the fragment is not attached, so the result is only logged
        // and no UI work is queued; all three callbacks use this same guard.
        if (owner.fragment.getFragmentManager() == null) {
            LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
            return;
        }
        owner.fragment.getActivity().runOnUiThread(new AuthFailedRunnable(this, msg));
    }

    public final void onSucceeded() {
        if (owner.fragment.getFragmentManager() == null) {
            LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
            return;
        }
        owner.fragment.getActivity().runOnUiThread(new AuthSucceededRunnable(this));
    }

    public final void onCancle(String msg) {
        if (owner.fragment.getFragmentManager() == null) {
            LogUtil.e(GsdRealAuthFragment.TAG, NPStringFog.decode(""));
            return;
        }
        owner.fragment.getActivity().runOnUiThread(new AuthCancelRunnable(this));
    }
}
