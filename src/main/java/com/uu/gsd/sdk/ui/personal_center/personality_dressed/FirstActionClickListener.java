/*
 * Click handler that opens the fragment's photo popup by calling the static showPhotoPopup with
 * the fragment it was built with.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {

    private GsdPersonalityDressedFragment fragment;

    FirstActionClickListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdPersonalityDressedFragment.showPhotoPopup(fragment);
    }
}
