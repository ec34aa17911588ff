/*
 * Forwards the three ratings from the evaluation dialog, together with the dialog itself, to the
 * detail fragment's submitFeedback. The int argument x is not passed on; a fixed -1 is passed in
 * its place.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

final class FeedbackDialogListener implements GsdOnDialogClickListener {

    private GsdLandMyQDetailFragment fragment;
    
    FeedbackDialogListener(GsdLandMyQDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSubmitEvalution(Dialog dialog, String ratingDim0,
            String ratingDim1, String ratingDim2, int x) {

        GsdLandMyQDetailFragment.submitFeedback(fragment, -1, dialog,
                ratingDim0, ratingDim1, ratingDim2);
    }

}
