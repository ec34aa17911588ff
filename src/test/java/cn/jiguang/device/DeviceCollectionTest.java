/*
 * Robolectric tests of device data collection. They check the DeviceInfo fields against Build,
 * Locale and TimeZone. They check that buildInfo returns null at the default target SDK but a
 * value at target 28. They run the device report on a background thread, and check that a
 * fifteen-digit value in the app's meta-data is returned as the device id. Each test starts with
 * JConstants' static application context cleared, so a context set by an earlier test is not used.
 */
package cn.jiguang.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.identity.IdentityFetcher;
import cn.jiguang.internal.JConstants;
import cn.jiguang.remote.DeviceInfoBusiness;

@RunWith(RobolectricTestRunner.class)
public class DeviceCollectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheContextOfAnEarlierTest() {
        JConstants.mApplicationContext = null;
    }

    @Test
    public void collectsTheFactsOfTheDevice() throws Exception {
        cn.jiguang.buffer.DeviceInfo info = cn.jiguang.buffer.DeviceInfo.getInstance(context);
        assertEquals(Build.MODEL, info.model);
        assertEquals(Build.MANUFACTURER, info.manufacturer);
        assertTrue(info.osVersion.startsWith(Build.VERSION.RELEASE));
        assertEquals("1.0", info.appVersion);
        assertEquals(Locale.getDefault().getLanguage(), info.language);
        assertEquals(TimeZone.getDefault().getID(), info.timezone);
        // Android 10 and up close the serial and the SIM ids to an app that targets them
        assertEquals("", info.serialNumber);
        assertNull(DeviceInfo.buildInfo(context));

        // the device report, with the advertising ids, is put together off the main thread
        JSONObject payload = Executors.newSingleThreadExecutor().submit(new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return (JSONObject) DeviceInfoBusiness.getInstance().getPayload(context);
            }
        }).get(20, TimeUnit.SECONDS);
        assertNotNull(payload);
        assertNotNull(IdentityFetcher.collectIds(context));
    }

    @Test
    public void anAppTargetingOlderAndroidReadsTheSimIds() {
        // Lowered to 28 for this test only. The finally block sets 34 again, so later tests see
        // the target the other checks are written for, even if the assertion fails.
        context.getApplicationInfo().targetSdkVersion = 28;
        try {
            assertNotNull(DeviceInfo.buildInfo(context));
        } finally {
            context.getApplicationInfo().targetSdkVersion = 34;
        }
    }

    @Test
    public void aFifteenDigitImeiIsTheDeviceId() {
        // The ApplicationInfo that the shadow package manager holds is edited directly, so code
        // reading meta-data through the package manager sees the new Bundle.
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("", "356938035643809");
        assertEquals("356938035643809", DeviceIdentifier.getDeviceId(context));
    }
}
