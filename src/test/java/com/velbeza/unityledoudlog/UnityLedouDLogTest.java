/*
 * Calls each event-log entry of the Unity log plugin with sample values while standard output is
 * captured, and checks that none of them reached UnitySendMessage. It then calls the SDK's action
 * entry directly to show the exception the plugin catches.
 */
package com.velbeza.unityledoudlog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import com.ms.sdk.api.MSLDSDK;
import com.unity3d.player.UnityPlayer;
import com.velbeza.unityledoumssdk.UnityLeDouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The game's event-log calls go through MSLDSDK.action with a hidden action name; the SDK is not inited (its
 * config files have hidden names), so each call ends at the SDK's init check, whose message is a string resource
 * with a hidden name: the plugin's own catch takes the failure, and nothing goes to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityLedouDLogTest {

    @Test
    public void eventLogCallsEndAtTheSdksInitCheck() {
        // The game activity must exist first, since the direct SDK call below is given
        // UnityPlayer.currentActivity.
        Robolectric.buildActivity(UnityLeDouActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UnitySendMessage prints, so capturing standard output is how the test sees whether
        // anything went to Unity; autoflush writes each print at once.
        System.setOut(new PrintStream(printed, true));
        try {
            UnityLedouDLog.moneyflow(100, 20, 120, 1, 3, 2, "shop");
            // The overload with one more integer argument takes the same path.
            UnityLedouDLog.moneyflow(20, 100, 120, 1, 0, 3, 2, "shop");
            UnityLedouDLog.itemflow(5, 4, 1, 2, 3, 1);
            UnityLedouDLog.roundflow(90, 1200, 7, 3, 1, 1, 5);
            UnityLedouDLog.playerExpFlow(5, 30, 130, 100, 2);
            UnityLedouDLog.customEventFlow("shop", "open", "tab", "gems");
        } finally {
            // Restored in finally so a throwing call cannot leave later output going into the
            // buffer.
            System.setOut(out);
        }
        // The captured text is the failure message, so a failing run shows what was sent.
        assertFalse(printed.toString(), printed.toString().contains("UnitySendMessage"));
        // the failure the plugin's catch takes
        assertThrows(Resources.NotFoundException.class,
                () -> MSLDSDK.action(UnityPlayer.currentActivity, "", new java.util.HashMap<String, Object>(), null));
    }
}
