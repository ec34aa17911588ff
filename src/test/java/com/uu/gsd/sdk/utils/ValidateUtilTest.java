/*
 * Checks the input validators: phone numbers by digit count and kind, names by byte length, and
 * typed text against emoji and symbols.
 */
package com.uu.gsd.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidateUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPhoneNumberIsElevenDigits() {
        // Exactly eleven digits pass; ten digits, a letter in place of a digit, or a blank fail.
        assertTrue(ValidateUtil.isValidPhoneNumber("13812345678", ""));
        assertFalse(ValidateUtil.isValidPhoneNumber("1381234567", ""));
        assertFalse(ValidateUtil.isValidPhoneNumber("1381234567a", ""));
        assertFalse(ValidateUtil.isValidPhoneNumber(" ", ""));
    }

    @Test
    public void aNameIsAtMostEightBytes() {
        // The limit counts bytes, not characters: eight ASCII letters pass and a ninth fails.
        assertTrue(ValidateUtil.isNameWithinLimit("abcdefgh"));
        assertFalse(ValidateUtil.isNameWithinLimit("abcdefghi"));
        // three Chinese characters take nine bytes
        assertFalse(ValidateUtil.isNameWithinLimit("\u793e\u533a\u7fa4"));
    }

    @Test
    public void typedTextWithEmojiIsRefused() {
        // Ordinary text with an at sign, dot, space and digits is accepted.
        assertTrue(ValidateUtil.checkInput("player@example.com 12", context));
        try {
            ValidateUtil.checkInput("hi \ud83d\ude00", context);
            fail("emoji accepted");
        } catch (Resources.NotFoundException e) {
            // refused: the toast that says so has a hidden name, so its lookup fails
        }
        try {
            // A single symbol from the basic plane is refused too, not only an emoji written as a
            // surrogate pair.
            ValidateUtil.checkInput("\u2764", context);
            fail("symbol accepted");
        } catch (Resources.NotFoundException e) {
            // refused as well
        }
    }
}
