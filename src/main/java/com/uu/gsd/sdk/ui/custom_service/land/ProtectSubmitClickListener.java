/*
 * A click on the owning view makes GsdLandProtectFragment submit its answers through the static
 * submitAnswers method, passing the fragment in.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ProtectSubmitClickListener implements View.OnClickListener {
    private GsdLandProtectFragment fragment;

    ProtectSubmitClickListener(GsdLandProtectFragment gsdLandProtectFragment) {
        this.fragment = gsdLandProtectFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GsdLandProtectFragment.submitAnswers(this.fragment);
    }
}
