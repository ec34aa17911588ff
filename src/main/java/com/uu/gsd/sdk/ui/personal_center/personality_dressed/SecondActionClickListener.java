/*
 * Click handler that saves the current decoration choice by calling the fragment's static
 * saveDressed with the stored fragment.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {

    private GsdPersonalityDressedFragment fragment;

    SecondActionClickListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GsdPersonalityDressedFragment.saveDressed(fragment);
    }
}
