/*
 * Asks for confirmation before resending a failed message. The dialog's positive button carries
 * the chosen item to ResendClickListener, which calls the fragment's resendMessage. The fragment
 * field is package-visible so that listener can reach it.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;
import com.uu.gsd.sdk.ui.personal_center.MessageDialog;

import obfuse.NPStringFog;

final class ResendChoiceListener implements GsdChooseResendListener {
    final ChatDetailFragment fragment;

    ResendChoiceListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void resendMessage(ChatMessageItem cmd) {
        new MessageDialog.Builder(fragment.context)
                .setMessage(MR.getStringByName(fragment.context, NPStringFog.decode("")))
                .setPositiveButton(
                        MR.getStringByName(fragment.context, NPStringFog.decode("")),
                        MR.getColorByName(fragment.context, NPStringFog.decode("")),
                        new ResendClickListener(this, cmd))
                .show();
    }
}
