/*
 * Sends the typed text when the keyboard's send or done action fires, or when Enter is pressed
 * down. It resets the emoji, more and voice controls to their default icons and closes their
 * panels. It then passes the text to sendText, hides the keyboard in landscape and clears the
 * input.
 */
package com.uu.gsd.sdk.ui.chat;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.utils.InputUtil;

import obfuse.NPStringFog;

final class SendActionListener implements TextView.OnEditorActionListener {
    private ChatDetailFragment fragment;

    SendActionListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Enter is matched only on ACTION_DOWN, so the paired ACTION_UP does not send again; event
        // may be null for IME actions.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                event != null &&
                        KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(fragment.inputEditText.getText().toString())) {
                // Empty input returns false, which leaves the action to the default handling.
                return false;
            }
            fragment.emojiToggleButton.setImageResource(MR.getIdByDrawableName(fragment.context, NPStringFog.decode("")));
            fragment.moreToggleButton.setImageResource(MR.getIdByDrawableName(fragment.context, NPStringFog.decode("")));
            fragment.voiceButton.setBackgroundResource(MR.getIdByDrawableName(fragment.context, NPStringFog.decode("")));
            fragment.emojiPanel.setVisibility(View.GONE);
            fragment.pressToTalkButton.setVisibility(View.GONE);
            fragment.morePanel.setVisibility(View.GONE);

            String content = fragment.inputEditText.getText().toString();
            fragment.sendText(content);
            if (SdkSession.getInstance().isLandscape()) {
                InputUtil.hideKeyboardFromActivity(fragment.context);
            }
            // Clearing the text fires InputTextWatcher, which shows the more button again and
            // hides send.
            fragment.inputEditText.setText(NPStringFog.decode(""));
        }

        // Every other action, including unrelated ones, is reported as consumed.
        return true;
    }
}
