/*
 * Checks that the SIM card type helper answers SIM_TYPE_UNKNOWN for an application that lacks the
 * permission it checks.
 */
package com.velbeza.unityledou;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimCardTypeUtilsTest {

    @Test
    public void simCardTypeIsUnknownWhileTheHiddenPermissionIsNotGranted() {
        assertEquals(SimCardTypeUtils.SIM_TYPE_UNKNOWN, SimCardTypeUtils.getSimCardType(RuntimeEnvironment.getApplication()));
    }
}
