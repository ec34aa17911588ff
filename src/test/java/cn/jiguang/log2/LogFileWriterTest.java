/*
 * Tests LogFileWriter's batching while the pool's worker is held. The pending list is filled to
 * 500 lines, then one more line is logged, and only then is the worker released. Once a marker
 * task has run, only the extra line may still be pending.
 */
package cn.jiguang.log2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.internal.JConstants;
import cn.jiguang.threadpool.ThreadPoolManager;

@RunWith(RobolectricTestRunner.class)
public class LogFileWriterTest {

    @Test
    public void aLineLoggedWhileTheFullBatchIsWrittenStaysForTheNextBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JConstants.mApplicationContext = app;
        shadowOf(app).grantPermissions("");
        final CountDownLatch release = new CountDownLatch(1);
        // holds the writer's thread, so the full batch is written only after the next line came
        ThreadPoolManager.execute("", new Runnable() {
            public void run() {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // pendingLines is private and static, so it is read through reflection, and get is called
        // with null.
        Field field = LogFileWriter.class.getDeclaredField("pendingLines");
        field.setAccessible(true);
        // The loop starts from the current size, so the list reaches exactly 500 lines whatever
        // earlier tests left in it.
        for (int i = ((List<?>) field.get(null)).size(); i < 500; i++) {
            LogFileWriter.writeLog("t", "p", "line " + i, null);
        }
        LogFileWriter.writeLog("t", "p", "next", null);
        release.countDown();
        final CountDownLatch written = new CountDownLatch(1);
        ThreadPoolManager.execute("", new Runnable() {
            public void run() {
                written.countDown();
            }
        });
        // The 5-second bound fails the test instead of hanging it if the marker task never runs.
        assertTrue(written.await(5, TimeUnit.SECONDS));

        List<?> pending = (List<?>) field.get(null);
        assertEquals(1, pending.size());
        assertTrue(String.valueOf(pending.get(0)).endsWith("next"));
    }
}
