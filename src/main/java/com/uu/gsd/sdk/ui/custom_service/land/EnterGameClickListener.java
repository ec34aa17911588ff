/*
 * Finishes the whole activity hosting the commit-success page, not only that page, when the
 * enter-game view is clicked.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class EnterGameClickListener implements View.OnClickListener {

    private GsdLandCommitSuccessFragment fragment;

    EnterGameClickListener(GsdLandCommitSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
