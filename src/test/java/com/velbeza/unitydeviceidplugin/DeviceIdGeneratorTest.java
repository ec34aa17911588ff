/*
 * Checks the device-id plugin's getDeviceId before and after init, and the installation id read
 * from the app's files.
 */
package com.velbeza.unitydeviceidplugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdGeneratorTest {

    @Test
    public void deviceIdNeedsInitThenAsksTheTelephonyServiceByItsHiddenName() {
        // Building the Unity activity sets UnityPlayer.currentActivity, which the lookup below
        // reads.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        DeviceIdGenerator generator = DeviceIdGenerator.instance();
        // Before init the generator answers null rather than throwing.
        assertNull(generator.getDeviceId());

        generator.init(1);
        // the service name is hidden (""), so the lookup finds no TelephonyManager
        assertThrows(NullPointerException.class, generator::getDeviceId);
        assertNull(UnityPlayer.currentActivity.getSystemService(""));
    }

    @Test
    public void installationIdReadsItsFileUnderTheHiddenNameAndMode() {
        // the file name is hidden, so it is the files folder itself, which the hidden read mode can't open
        assertNull(Installation.id(RuntimeEnvironment.getApplication()));
        // A second call also answers null, so the first leaves nothing behind that changes the
        // result.
        assertNull(Installation.id(RuntimeEnvironment.getApplication()));
    }
}
