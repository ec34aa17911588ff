/*
 * Checks the LeDou plugin singleton against a running game activity. init fails at the SDK's
 * config step and leaves the plugin uninited. A login notice posted on the SDK's notify bus still
 * reaches Unity once setListener has run, and the small query methods answer as shown. Every test
 * builds the game activity first.
 */
package com.velbeza.unityledoumssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Build;

import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.plugin.login.bean.MSLDAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class UnityLeDouPluginTest {
    /**
     * The plugin singleton, used as the game's scripts use it.
     */
    private final UnityLeDouPlugin plugin = UnityLeDouPlugin.instance();

    @Before
    public void startTheGame() {
        // Builds the game activity before each test, so UnityPlayer.currentActivity is set for the
        // plugin.
        Robolectric.buildActivity(UnityLeDouActivity.class).setup();
    }

    @Test
    public void initEndsInTheMissingConfigsFailureAndCallsStayBehindThePluginsCheck() {
        // the manifest's versionCode is 1, but the plugin answers 0 until it is inited
        assertEquals(0, plugin.getVersionCode());
        // the SDK's config files are assets with hidden names, so MsParams.init fails; the failure's message is a
        // string resource with a hidden name, which isn't there
        assertThrows(Resources.NotFoundException.class, () -> plugin.init("GameManager", 1));
        // The failure leaves the inited flag off, so the version code is still 0.
        assertFalse(plugin._isInited);
        assertEquals(0, plugin.getVersionCode());
    }

    @Test
    public void theSdksLoginNotifyReachesUnity() {
        // init throws, but by then it has kept the object name GameManager, as the printed message
        // below shows.
        assertThrows(Resources.NotFoundException.class, () -> plugin.init("GameManager", 0));
        // Subscribes the plugin to the SDK's notify bus that the post below uses.
        plugin.setListener();
        MSLDAccount account = new MSLDAccount();
        account.playerId = "player-7";
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            MsldNotifyUpdata.get().post(new MsldMessage(1, "", account));
        } finally {
            System.setOut(out);
        }
        // The message sent is the account's player id, addressed to the object named at init.
        assertTrue(printed.toString(), printed.toString().contains("UnitySendMessage(GameManager, , player-7)"));
    }

    @Test
    public void smallCallsAnswerAsTheirCodeSays() {
        assertEquals("", UnityLeDouPlugin.getVersion());
        // getMobileModel passes Build.MODEL through unchanged.
        assertEquals(Build.MODEL, plugin.getMobileModel());
        // Under Robolectric the plugin reports -1 for the SIM card type.
        assertEquals(-1, plugin.getSimCardType());
        // the RSA helpers' algorithm names are hidden: each call ends in its own catch and answers null
        assertNull(plugin.RSAEncrypt("order", "MIIB"));
        assertNull(plugin.RSAPublicDecrypt("b3JkZXI=", "MIIB"));
        assertNull(plugin.RSAPublicDecryptBase64Decoded("b3JkZXI=", "MIIB"));
    }
}
