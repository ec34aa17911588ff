/*
 * Handles a pick in the options popup of GsdLandProtectFragment: the text at the tapped position
 * of options is copied into nameText and the popup is closed. Positions are used as given, unlike
 * the list listeners here that subtract one.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;
import android.widget.AdapterView;

final class ProtectItemClickListener implements AdapterView.OnItemClickListener {
    private GsdLandProtectFragment fragment;

    ProtectItemClickListener(GsdLandProtectFragment gsdLandProtectFragment) {
        this.fragment = gsdLandProtectFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.nameText.setText((CharSequence) this.fragment.options.get(i));
        this.fragment.optionPopup.dismiss();
    }
}
