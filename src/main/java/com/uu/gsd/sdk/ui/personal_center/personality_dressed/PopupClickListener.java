/*
 * Click handler whose only action is popping the personality-dressed page off the back stack
 * through popBackStackSafely.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class PopupClickListener implements View.OnClickListener {

    private GsdPersonalityDressedFragment fragment;

    PopupClickListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popBackStackSafely();
    }
}
