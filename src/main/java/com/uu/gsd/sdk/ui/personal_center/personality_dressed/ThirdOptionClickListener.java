/*
 * Click handler for a DressedPopup's third option. It reports choice 2 to the popup's listener
 * when one is set.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.view.View;

final class ThirdOptionClickListener implements View.OnClickListener {

    private DressedPopup popup;

    ThirdOptionClickListener(DressedPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onChoose(2);
        }
    }
}
