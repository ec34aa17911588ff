/*
 * Walks the text one code point at a time and lays an ImageSpan over each one that has a matching
 * drawable; the characters stay underneath.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/** Puts the app's emoji images in place of the emoji characters of a text. */
public final class EmojiconHandler {

	/**
	 * Each emoji character from start on (length characters, all when -1) that has an image among the
	 * app's drawables (named after its code point) is drawn as that image, unless the system's emoji
	 * are asked for.
	 */
	public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int textSize,
			int start, int length, boolean useSystemDefault) {
		if (useSystemDefault) {
			return;
		}
		// On a 10-char text, start 2 with length 3 ends at 5, while length −1 or length 20 ends at
		// 10.
		int end = length < 0 || start + length > text.length() ? text.length() : start + length;
		int i = start;
		while (i < end) {
			int codePoint = Character.codePointAt(text, i);
			int count = Character.charCount(codePoint);
			// The name ends in the code point's lower-case hex, such as 1f600 for U+1F600; 0 means
			// no image, so the character stays as text.
			int resId = MR.getIdByDrawableName(context, NPStringFog.decode("") + Integer.toHexString(codePoint));
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				drawable.setBounds(0, 0, emojiSize, emojiSize);
				// Only ALIGN_BOTTOM is kept; any other value becomes ALIGN_BASELINE.
				text.setSpan(new ImageSpan(drawable, alignment == DynamicDrawableSpan.ALIGN_BOTTOM
						? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE), i, i + count,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Advances by 2 for a surrogate pair, so an emoji outside the BMP is covered by one
			// span.
			i += count;
		}
	}
}
