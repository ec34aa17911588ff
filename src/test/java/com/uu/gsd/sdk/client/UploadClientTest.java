/*
 * Uploads a video and then a missing file through UploadClient, using one listener that logs every
 * progress step, state change and result into events. awaitLast idles the main looper until the
 * newest event starts with a given word. The upload target folder is named by the upload.dir
 * system property, and the url of the uploaded file is read back as a path inside that folder.
 */
package com.uu.gsd.sdk.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The community's uploads go through UploadClient to the upload service (a folder on this machine here). */
@RunWith(RobolectricTestRunner.class)
public class UploadClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * In call order: progress as "sent/total", state names, then "succeed" or "failed" with its
     * code.
     */
    private final List<String> events = new ArrayList<>();
    private FileInfo uploaded;

    private final IUploadTaskListener listener = new IUploadTaskListener() {
        @Override
        public void onUploadProgress(long totalSize, long sendSize) {
            events.add(sendSize + "/" + totalSize);
        }

        @Override
        public void onUploadStateChange(ITask.TaskState state) {
            events.add(state.name());
        }

        @Override
        public void onUploadSucceed(FileInfo result) {
            uploaded = result;
            events.add("succeed");
        }

        @Override
        public void onUploadFailed(int errorCode, String errorMessage) {
            events.add("failed " + errorCode);
        }
    };

    /**
     * Looks only at the last entry, so it waits for the final event of an upload; after ten
     * seconds it gives up and leaves the assertions to fail.
     */
    private void awaitLast(String event) {
        long end = System.currentTimeMillis() + 10000;
        while ((events.isEmpty() || !events.get(events.size() - 1).startsWith(event)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoUploadAnswersItsUrlAfterItsProgress() throws Exception {
        File cloud = folder.newFolder("cloud");
        // The folder that receives the uploads, inside the test's temporary folder.
        System.setProperty("upload.dir", cloud.getPath());
        File video = folder.newFile("clip.mp4");
        // 150 KiB of zeros with one byte set, so a copy that drops or shifts bytes fails the array
        // comparison.
        byte[] content = new byte[150 * 1024];
        content[7] = 42;
        Files.write(video.toPath(), content);
        UploadClient client = UploadClient.getInstance(RuntimeEnvironment.getApplication());
        // The app id becomes the first folder level of the stored copy, as the path check below
        // shows.
        client.setAppId("app-9");

        assertTrue(client.upload(new VideoUploadTask("bucket", video.getPath(), "videos/", null, new VideoAttr(), listener)));
        awaitLast("succeed");

        // The first event is the move to SENDING, before any progress is reported.
        assertEquals("SENDING", events.get(0));
        // The last progress report covers the full length, here 153600 of 153600, just before the
        // state turns SUCCEED and the success callback runs.
        assertEquals(content.length + "/" + content.length, events.get(events.size() - 3));
        assertEquals("SUCCEED", events.get(events.size() - 2));
        File copy = new File(Uri.parse(uploaded.url).getPath());
        // Stored at cloud/app-9/videos/clip.mp4, made of the app id, the task's folder and the
        // source file's name; canonical paths make linked temporary folders compare equal.
        assertEquals(new File(cloud, "app-9/videos/clip.mp4").getCanonicalPath(), copy.getCanonicalPath());
        // The stored copy matches the source byte for byte.
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));

        // Cleared so that the failed run's events start at index 0.
        events.clear();
        // upload still returns true for a file that does not exist; the failure arrives later
        // through the listener.
        assertTrue(client.upload(new FileUploadTask("bucket", new File(folder.getRoot(), "gone.txt").getPath(), "files/", null, listener)));
        awaitLast("failed");
        // A missing file goes straight to FAILED without passing through SENDING.
        assertEquals("FAILED", events.get(0));
    }
}
