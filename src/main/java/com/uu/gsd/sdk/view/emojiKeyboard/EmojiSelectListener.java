/*
 * Receives the key pressed on the emoji pages, split into emoji and delete calls.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

/** Told which key of the emoji pages was pressed: an emoji or the delete key. */
public interface EmojiSelectListener {
	void onEmojiSelected(Emoji emoji);

	void onDeleteSelected();
}
