/*
 * Runs VoiceUploadManager's image upload against a ForumServer. A test picks files into the shared
 * SelectionHolder, registers an observer and calls startUpload, then pumps the looper until the
 * first UploadEvent arrives. Both tests end in TYPE_FAIL, one after a request is made and one
 * before any request. tearDown stops the server and clears the selection and the manager's
 * observers, since both are singletons that later tests would otherwise see.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.ui.bbs.ForumServer;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The images of a new topic: each picked one goes to the server, and the upload's end is told to the topic list. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {
	private Activity activity;
	private ForumServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
		server = new ForumServer("{\"\":1}");
	}

	@After
	public void tearDown() {
		server.stop();
		SelectionHolder.getInstance().clear();
		VoiceUploadManager.getInstance().deleteObservers();
	}

	private String picture(String name) throws Exception {
		// An 8 by 8 PNG gives a small, real image file at the returned path.
		File image = new File(activity.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return image.getPath();
	}

	private List<VoiceUploadManager.UploadEvent> upload() {
		List<VoiceUploadManager.UploadEvent> events = new ArrayList<>();
		// The cast expects every notification to carry an UploadEvent; all events are collected,
		// and the wait stops at the first.
		VoiceUploadManager.getInstance().addObserver((observable, event) -> events.add((VoiceUploadManager.UploadEvent) event));
		VoiceUploadManager.getInstance().startUpload();
		// await needs one request as well as one event, so when no request is made it runs all 300
		// rounds before returning, and the second test waits that long.
		server.await(1, () -> !events.isEmpty());
		return events;
	}

	@Test
	public void aPickedImageGoesToTheServerAndAnAnswerWithoutItsUrlFailsTheUpload() throws Exception {
		SelectionHolder.getInstance().toggle(picture("photo.png"));
		List<VoiceUploadManager.UploadEvent> events = upload();
		assertEquals(1, server.requests.size());
		// The recorded body is plain text, so either word shows that the file went as a form
		// upload.
		assertTrue(server.requests.get(0).contains("multipart") || server.requests.get(0).contains("filename"));
		// the answer's url sits under a hidden key, so the upload ends in the code's own failure
		assertEquals(VoiceUploadManager.TYPE_FAIL, events.get(0).type);
	}

	@Test
	public void aPickedFileThatIsGoneFailsTheUploadBeforeAnyRequest() throws Exception {
		String path = picture("gone.png");
		SelectionHolder.getInstance().toggle(path);
		// The file is deleted after it was picked, so the selection holds a path that no longer
		// exists.
		new File(path).delete();
		List<VoiceUploadManager.UploadEvent> events = upload();
		assertEquals(VoiceUploadManager.TYPE_FAIL, events.get(0).type);
		// The failure is reported without the server ever being asked.
		assertTrue(server.requests.isEmpty());
	}
}
