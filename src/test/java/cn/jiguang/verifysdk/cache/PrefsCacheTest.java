/*
 * Checks that reset drops a record stored with appendRecord. After clearPrefs and
 * appendRecord("a"), getString("none") returns "a"; after reset, it returns the empty string.
 */
package cn.jiguang.verifysdk.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-click login's preference store: the record of used channels and the saved configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetDropsTheStoredRecord() {
        PrefsCache.clearPrefs(app);
        PrefsCache.appendRecord("a");
        assertEquals("a", PrefsCache.getString("none"));

        PrefsCache.reset();

        assertEquals("", PrefsCache.getString("none"));
    }
}
