/*
 * Applies the chosen way of charging to the charge form. It records the way, shows its label and
 * switches which input row is visible.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.listener.GsdSelectChargeListener;

/** The way of charging picked: the form asks for a QQ number or an id number as that way needs. */
final class ChargeWaySelectListener implements GsdSelectChargeListener {

    private GsdLandChargeQFragment fragment;

    ChargeWaySelectListener(GsdLandChargeQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelectWay(String content, int way) {
        // These run before the switch, so even a way not listed below is recorded and labelled,
        // with both rows left as they were.
        fragment.chargeType = way;
        fragment.serverNameText.setText(content);
        switch (way) {
            case 29:
            case 30:
            case 31:
                // For ways 29, 30 and 31, the id input is emptied as its row is hidden, so a value
                // typed for an earlier way is not kept.
                fragment.qqRow.setVisibility(View.VISIBLE);
                fragment.idRow.setVisibility(View.GONE);
                fragment.idNumberInput.setText("");
                break;
            case 16:
            case 19:
                // Ways 16 and 19 do the reverse: the id row shows and the QQ input is emptied.
                fragment.idRow.setVisibility(View.VISIBLE);
                fragment.qqRow.setVisibility(View.GONE);
                fragment.qqInput.setText("");
                break;
        }
    }
}
