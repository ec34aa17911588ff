/*
 * Switches the set-password field between readable and masked text whenever its checkable button
 * changes state.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.InputType;
import android.widget.CompoundButton;

final class GsdLandPassToggleThirdListener implements CompoundButton.OnCheckedChangeListener {
    private GsdLandModifyPassFragment fragment;

    GsdLandPassToggleThirdListener(GsdLandModifyPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            // Checked sets only the visible-password variation; the unchecked branch combines
            // TYPE_CLASS_TEXT with the password variation so characters are masked again.
            fragment.setPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fragment.setPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
