/*
 * Pops the back stack of the activity holding the sign-edit fragment; the fragment's context must
 * be an Activity or the cast throws.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.view.View;

final class SignModifyBackClickListener implements View.OnClickListener {
    private GsdSignModifyFragment fragment;

    SignModifyBackClickListener(GsdSignModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((Activity) this.fragment.context).getFragmentManager().popBackStack();
    }
}
