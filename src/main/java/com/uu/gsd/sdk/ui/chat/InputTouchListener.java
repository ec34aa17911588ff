/*
 * Touching the text input switches the bar back to typing mode. The keyboard is hidden, the voice
 * and more panels close, the voice button is reset and the edit text is shown.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

final class InputTouchListener implements View.OnTouchListener {
    private ChatDetailFragment fragment;

    InputTouchListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.hideKeyboard();
        fragment.pressToTalkButton.setVisibility(View.GONE);
        fragment.morePanel.setVisibility(View.GONE);
        fragment.voiceButton.setBackgroundResource(MR.getIdByDrawableName(fragment.context, NPStringFog.decode("")));
        fragment.inputEditText.setVisibility(View.VISIBLE);
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
