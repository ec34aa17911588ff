/*
 * Updates the unsolved and solved count badges of the my-questions screen from a broadcast. The
 * broadcast carries two integer extras, and each extra drives one label independently.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import obfuse.NPStringFog;

final class BadgeReceiver extends BroadcastReceiver {

    private GsdMyQuestionFragment myQuestionFragment;

    BadgeReceiver(GsdMyQuestionFragment fragment) {
        this.myQuestionFragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only one action is handled, and any other broadcast is ignored.
        if (intent.getAction().equals(NPStringFog.decode(""))) {
            Bundle bundle = intent.getExtras();
            // A missing extra defaults to 0, which hides that badge.
            int unSolvedCount = bundle.getInt(NPStringFog.decode(""), 0);
            int solvedCount = bundle.getInt(NPStringFog.decode(""), 0);
            // A count of 0 hides its label, -1 leaves the label untouched, and any other value is
            // shown as text. For example, 3 sets the text "3" and makes the label visible.
            if (unSolvedCount == 0) {
                myQuestionFragment.notResolvedLabel.setVisibility(View.GONE);
            } else if (unSolvedCount != -1) {
                myQuestionFragment.notResolvedLabel.setText(String.valueOf(unSolvedCount));
                myQuestionFragment.notResolvedLabel.setVisibility(View.VISIBLE);
            }

            // The solved badge follows the same rule without regard to the unsolved result.
            if (solvedCount == 0) {
                myQuestionFragment.resolvedLabel.setVisibility(View.GONE);
            } else if (solvedCount != -1) {
                myQuestionFragment.resolvedLabel.setText(String.valueOf(solvedCount));
                myQuestionFragment.resolvedLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
