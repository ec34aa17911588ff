/*
 * Hides loading, then shows either the ID container or the name container on the fragment,
 * depending on whether the given value equals one fixed string.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.SdkSession;

import obfuse.NPStringFog;

final class ProfileVisibilityRunnable implements Runnable {

    private SkynetActivationCallback holder;

    private String value;

    ProfileVisibilityRunnable(SkynetActivationCallback holder, String value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.fragment.dismissLoading();
        // value must be non-null, or equals cannot be called on it.
        if (value.equals(NPStringFog.decode(""))) {
            holder.fragment.idContainer.setVisibility(View.VISIBLE);
            holder.fragment.nameContainer.setVisibility(View.GONE);

            // Only the matching branch marks the session user as verified; the other branch leaves
            // the flag untouched.
            SdkSession.getInstance().getUser().realNameVerified = true;
        } else {
            holder.fragment.idContainer.setVisibility(View.GONE);
            holder.fragment.nameContainer.setVisibility(View.VISIBLE);
        }
    }
}
