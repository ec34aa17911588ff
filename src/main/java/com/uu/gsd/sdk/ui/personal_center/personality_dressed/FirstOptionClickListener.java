/*
 * Click handler for a DressedPopup's first option. It reports choice 0 to the popup's listener,
 * and does nothing when no listener is set.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {

    private DressedPopup popup;

    FirstOptionClickListener(DressedPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onChoose(0);
        }
    }
}
