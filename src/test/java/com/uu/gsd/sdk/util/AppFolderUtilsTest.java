/*
 * Checks the SDK's folder and bitmap helpers on Robolectric's file system. The app folder and its
 * image folder are made on demand, files and folders are deleted, and a file Uri maps back to its
 * path. A bitmap is re-saved as a compressed file, and the sample size for scaled-down decoding is
 * computed. The platform is inited before every test.
 */
package com.uu.gsd.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.uu.gsd.sdk.GsdSdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppFolderUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void enterCommunity() {
        // Runs before each test so the folder helpers always see an inited platform.
        GsdSdkPlatform.getInstance().init(context, false);
    }

    @Test
    public void foldersAreMadeAndFilesAndFoldersDeleted() throws Exception {
        File root = new File(AppFolderUtils.getInstance(context).getFolderPath());
        assertTrue(root.isDirectory());
        File images = new File(AppFolderUtils.getInstance(context).getImageDir());
        assertTrue(images.isDirectory());
        assertEquals(root, images.getParentFile());

        File file = new File(AppFolderUtils.getFilePath("a.txt"));
        assertTrue(file.getParentFile().isDirectory());
        assertTrue(file.createNewFile());
        // The file helper answers false for the folder that still holds the file, and true for the
        // file itself.
        assertFalse(AppFolderUtils.deleteFile(file.getParent()));
        assertTrue(AppFolderUtils.deleteFile(file.getPath()));
        assertFalse(file.exists());

        assertTrue(new File(images, "b.jpg").createNewFile());
        // Removes the app folder with everything under it, including the nested image folder and
        // its file.
        AppFolderUtils.deleteFolder(root);
        assertFalse(root.exists());
    }

    @Test
    public void aPickedFileIsFoundByItsUri() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File file = new File(context.getFilesDir(), "picked.png");
        // A file Uri resolves to its path even though the file was never created.
        assertEquals(file.getPath(), AppFolderUtils.getPathFromUri(activity, Uri.fromFile(file)));
    }

    @Test
    public void anImageIsSavedAsJpegInTheFilesFolder() throws Exception {
        File source = new File(context.getFilesDir(), "source.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Quality 80; the copy is written into the FILE folder, not next to the source.
        File saved = BitmapUtils.saveBitmapToFile(source.getPath(), 80);
        assertNotNull(saved);
        assertTrue(saved.length() > 0);
        assertEquals(AppFolderUtils.getFolder(AppFolderUtils.FileType.FILE), saved.getParentFile());
    }

    @Test
    public void imagesAreSampledDownByHalvesToTheSizeAsked() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 1000;
        // A 2000 by 1000 image asked down to 512 is sampled at 2, and asked down to 1024 not at
        // all; at 2000 by 4000 the same 512 takes one more halving, giving 4.
        assertEquals(2, BitmapUtils.calculateInSampleSize(options, 512));
        assertEquals(1, BitmapUtils.calculateInSampleSize(options, 1024));
        options.outHeight = 4000;
        assertEquals(4, BitmapUtils.calculateInSampleSize(options, 512));
    }
}
