/*
 * Acts on the owner's editText as it is at each event, so a field set or swapped later is the one
 * edited. Both actions do nothing while editText is null.
 */
package com.uu.gsd.sdk.view;

import com.uu.gsd.sdk.view.emojiKeyboard.DisplayRules;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiSelectListener;
import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

/** Puts the pressed emoji into the view's edit text, or deletes before the cursor. */
final class EmojiItemClickListener implements EmojiSelectListener {
	private EmojSelectView owner;

	EmojiItemClickListener(EmojSelectView owner) {
		this.owner = owner;
	}

	@Override
	public final void onEmojiSelected(Emoji emoji) {
		if (owner.editText != null) {
			// append always adds at the end of the text, whatever the cursor position.
			owner.editText.append(emoji.toText());
		}
	}

	@Override
	public final void onDeleteSelected() {
		if (owner.editText != null) {
			// DisplayRules handles the deletion, so it decides how much text one press removes.
			DisplayRules.deleteCharacter(owner.editText);
		}
	}
}
