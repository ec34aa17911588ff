/*
 * Builds the emoji key list once and keeps it in a static field; getAllRules returns the same
 * list. Delete keys are one shared Emoji, recognised by identity in isDeleteEmoji, so only that
 * instance counts as delete.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.view.KeyEvent;
import android.widget.EditText;

import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji the keyboard offers: the faces U+1F600 to U+1F64F, with the delete key after every
 * twenty of them, so that each page of 21 keys ends with it.
 */
public final class DisplayRules {
	private static final int FIRST = 0x1F600;
	private static final int LAST = 0x1F64F;
	private static final int PER_PAGE = 20;
	private static final Emoji DELETE = new Emoji();
	private static List<Emoji> emojis;

	public static List<Emoji> getEmojis() {
		if (emojis == null) {
			emojis = new ArrayList<Emoji>();
			for (int codePoint = FIRST; codePoint <= LAST; codePoint++) {
				Emoji emoji = new Emoji();
				// Each code point becomes its UTF-8 bytes, four per emoji in this range.
				emoji.setData(new String(Character.toChars(codePoint)).getBytes(Charset.forName("UTF-8")));
				emojis.add(emoji);
				// The range holds 80 code points, so deletes follow the 20th, 40th, 60th and 80th
				// emoji, giving 84 entries.
				if ((codePoint - FIRST + 1) % PER_PAGE == 0) {
					emojis.add(DELETE);
				}
			}
		}
		return emojis;
	}

	public static List<Emoji> getAllRules() {
		return getEmojis();
	}

	public static boolean isDeleteEmoji(Emoji emoji) {
		return emoji == DELETE;
	}

	/** Deletes the character (a whole emoji) before the cursor, as the delete key of the keyboard does. */
	public static void deleteCharacter(EditText editText) {
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}
}
