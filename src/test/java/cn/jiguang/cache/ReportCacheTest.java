package cn.jiguang.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.util2.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Integer> results = new ArrayBlockingQueue<>(4);
    private final ReportCallBack callBack = new ReportCallBack() {
        @Override
        public void onFinish(int code) {
            results.add(code);
        }
    };

    private File store(String value) throws Exception {
        JSONObject report = new JSONObject().put("k", value);
        File file = CacheFileManager.writeCacheFile(context, File.separator + "t", report, true);
        assertTrue(file.isFile());
        assertEquals(report.toString(), FileUtils.readString(file));
        return file;
    }

    private void sendResult(int result, File file) throws Exception {
        // the result of a send, as the sender hands it back to the core
        JCoreManager.onEvent(context, "", 61, "", null, result, new JSONObject(), new byte[]{1}, 7, file,
                Collections.singleton("t"), callBack);
    }

    @Test
    public void aStoredReportIsDroppedOnceSentAndKeptWhenNoHostTakesIt() throws Exception {
        File sent = store("sent");
        sendResult(0, sent);
        assertEquals(Integer.valueOf(0), results.poll(5, TimeUnit.SECONDS));
        assertFalse(sent.exists());

        // the sender failed and no report host is known: the report stays for a later try
        File kept = store("kept");
        sendResult(-1, kept);
        assertEquals(Integer.valueOf(-2), results.poll(5, TimeUnit.SECONDS));
        assertTrue(kept.exists());
    }

    @Test
    public void reportsOfAnUnregisteredDeviceAreCachedUnsent() throws Exception {
        JSONArray reports = new JSONArray().put(new JSONObject().put("k", "cached"));
        JCoreManager.onEvent(context, "", 39, "", null, reports);

        // stored under the app's cache directory, not sent: the report has no base info yet
        File found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            found = find(context.getFilesDir(), "cached");
        }
        assertNotNull(found);

        // a report is handed on only with base info: without it, the sender is told so
        ReportCache.reportJson(context, new JSONObject().put("k", "single"), callBack);
        assertEquals(Integer.valueOf(-1), results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aConfigAnswerWithoutSwitchesIsStillSavedAndRead() throws Exception {
        // the answer's config (its hidden name is "" here) has tag "g" with "x", and no switches array
        JSONObject answer = new JSONObject().put("", new JSONObject().put("g", new JSONArray().put("x")));
        ConfigCache.getInstance().saveConfig(context, answer);
        assertEquals(Collections.singleton("x"), ConfigCache.getInstance().getTagIntersection(Collections.singleton("g")));
    }

    private static File find(File dir, String text) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            File found = file.isDirectory() ? find(file, text) : null;
            String content = file.isFile() ? FileUtils.readString(file) : null;
            if (found != null) {
                return found;
            }
            if (content != null && content.contains(text)) {
                return file;
            }
        }
        return null;
    }
}
