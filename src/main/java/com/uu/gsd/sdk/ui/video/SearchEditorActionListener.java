/*
 * Editor action handler for the player fragment's input. A send or done action, or an Enter key
 * press, hides the keyboard and sends a comment.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uu.gsd.sdk.utils.InputUtil;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private GsdVideoPlayerFragment fragment;
	
	SearchEditorActionListener(GsdVideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the ACTION_DOWN half of Enter is matched, so one press sends once. Returning true
		// marks the action as handled.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
			InputUtil.hideKeyboardFromActivity(fragment.context);
			GsdVideoPlayerFragment.sendComment(fragment);
			return true;
		}
		return false;
	}
}
