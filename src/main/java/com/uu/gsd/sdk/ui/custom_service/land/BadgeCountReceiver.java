/*
 * Updates the two count labels of GsdLandMyQFragment from a broadcast. When the action matches,
 * two int extras are read and each is handled on its own: 0 hides its label, -1 leaves the label
 * as it was, and any other value is shown as text and makes the label visible. A sender can
 * therefore change one label by passing -1 for the other.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import obfuse.NPStringFog;

final class BadgeCountReceiver extends BroadcastReceiver {
    private GsdLandMyQFragment fragment;

    BadgeCountReceiver(GsdLandMyQFragment gsdLandMyQFragment) {
        this.fragment = gsdLandMyQFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            Bundle extras = intent.getExtras();
            // A missing extra reads as 0 and so hides its label.
            int notResolvedCount = extras.getInt(NPStringFog.decode(""), 0);
            int resolvedCount = extras.getInt(NPStringFog.decode(""), 0);
            if (notResolvedCount == 0) {
                this.fragment.notResolvedLabel.setVisibility(View.GONE);
            } else if (notResolvedCount != -1) {
                this.fragment.notResolvedLabel.setText(String.valueOf(notResolvedCount));
                this.fragment.notResolvedLabel.setVisibility(View.VISIBLE);
            }
            if (resolvedCount == 0) {
                this.fragment.resolvedLabel.setVisibility(View.GONE);
            } else if (resolvedCount != -1) {
                this.fragment.resolvedLabel.setText(String.valueOf(resolvedCount));
                this.fragment.resolvedLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
