/*
 * Has no layout of its own. It asks a camera app to record up to 10 seconds of video into a new
 * file in the app's external files folder. It then returns that file's absolute path as a result
 * extra, or returns RESULT_CANCELED. The path is saved across recreation, so if the system kills
 * and restores this activity during recording, onActivityResult still knows which file to check.
 */
package com.uu.gsd.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import obfuse.NPStringFog;

/**
 * 录制小视频：交给系统的录像界面录一段视频，录好后把文件路径返回给调用者
 */
public class RecSmallVideoActivity extends Activity {

    /**
     * The request code matched in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;

    private static final String KEY_VIDEO_FILE = "video_file";

    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after recreation: reuse the saved path and do not launch the camera again.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_VIDEO_FILE) != null) {
            videoFile = new File(savedInstanceState.getString(KEY_VIDEO_FILE));
            return;
        }
        // The file name is the current time in milliseconds followed by .mp4.
        videoFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // If no app handles video capture, finish at once with RESULT_CANCELED.
        if (intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_VIDEO_FILE, videoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file must also exist, so a camera app that reports OK without writing the file
        // yields a cancel.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && videoFile.exists()) {
            Intent result = new Intent();
            result.putExtra(NPStringFog.decode(""), videoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
