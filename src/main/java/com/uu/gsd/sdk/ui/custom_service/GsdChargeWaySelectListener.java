/*
 * Applies a charge way picked in the popup to the charge question fragment. It stores the way as
 * questionType, shows the given text in serverText and switches which attachment view is visible.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.listener.GsdSelectChargeListener;

import obfuse.NPStringFog;

final class GsdChargeWaySelectListener implements GsdSelectChargeListener {

    private GsdChargeWayClickListener wayClickListener;

    GsdChargeWaySelectListener(GsdChargeWayClickListener parent) {
        this.wayClickListener = parent;
    }

    @Override
    public final void onSelectWay(String content, int way) {
        wayClickListener.fragment.questionType = way;

        wayClickListener.fragment.serverText.setText(content);
        // Ways 29, 30 and 31 show photoView, hide cameraView and reset qqEdit. Ways 16 and 19 show
        // cameraView, hide photoView and reset emailEdit. Any other way leaves visibility and both
        // fields unchanged.
        switch (way) {
            case 29:
            case 30:
            case 31:
                wayClickListener.fragment.photoView.setVisibility(View.VISIBLE);
                wayClickListener.fragment.cameraView.setVisibility(View.GONE);
                wayClickListener.fragment.qqEdit.setText(NPStringFog.decode(""));
                break;
            case 16:
            case 19:
                wayClickListener.fragment.cameraView.setVisibility(View.VISIBLE);
                wayClickListener.fragment.photoView.setVisibility(View.GONE);
                wayClickListener.fragment.emailEdit.setText(NPStringFog.decode(""));
                break;
        }
    }
}
