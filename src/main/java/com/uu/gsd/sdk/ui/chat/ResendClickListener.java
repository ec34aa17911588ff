/*
 * Positive-button handler of the resend dialog; on click it resends the captured item through the
 * outer listener's fragment.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

final class ResendClickListener implements View.OnClickListener {
    private ResendChoiceListener outer;
    private ChatMessageItem message;
    ResendClickListener(ResendChoiceListener outer, ChatMessageItem message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        outer.fragment.resendMessage(message);
    }
}
