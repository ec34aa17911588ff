/*
 * Calls ClipboardTools' copy and read methods with Robolectric's application context.
 */
package com.plugin.clipboardtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardToolsTest {

    @Test
    public void copyAndReadBackEndWhereTheHiddenServiceNameFindsNoClipboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardTools tools = new ClipboardTools();
        // Copying reports false rather than throwing when no clipboard is found.
        assertFalse(tools.copyTextToClipboard(context, "text from the game"));
        // Reading has no such fallback and throws a NullPointerException instead.
        assertThrows(NullPointerException.class, () -> tools.getTextFromClipboard(context));
    }
}
