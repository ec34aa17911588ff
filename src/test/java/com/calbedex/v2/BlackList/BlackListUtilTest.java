/*
 * Checks that BlackListUtil.isRejected lets a report through, and also accepts null, when no list
 * has loaded.
 */
package com.calbedex.v2.BlackList;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BlackListUtilTest {

    @Test
    public void nothingIsFilteredWithoutALoadedBlackList() throws Exception {
        // the black list comes from a cache and a server whose names are hidden: none loads
        BlackListUtil.getInstance(RuntimeEnvironment.getApplication(), "app-key").getConfig();
        // Gives the background load started by getConfig half a second before the checks.
        Thread.sleep(500);
        HashMap<String, Object> report = new HashMap<>();
        // An empty key with a flow name as its value; with no list loaded, nothing matches it.
        report.put("", "moneyflow");
        assertFalse(BlackListUtil.isRejected(report));
        assertFalse(BlackListUtil.isRejected(null));
    }
}
