/*
 * Applies emoji picks to the keyboard's EditText: a selected emoji's text is appended at the end
 * of the text, and the delete key removes text through DisplayRules.deleteCharacter.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

final class EmojiInputHandler implements EmojiSelectListener {
	private EmojiKeyboard keyboard;

	EmojiInputHandler(EmojiKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	public final void onEmojiSelected(Emoji emoji) {
		keyboard.getEditText().append(emoji.toText());
	}

	public final void onDeleteSelected() {
		DisplayRules.deleteCharacter(keyboard.getEditText());
	}
}
