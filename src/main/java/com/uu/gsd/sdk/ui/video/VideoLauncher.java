/*
 * A lazily created single instance starts VideoAndLiveActivity from the given context; no extras
 * are passed, so the activity opens with its own defaults.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;
import android.content.Intent;

/**
 * 打开视频与直播页
 */
final class VideoLauncher {

    private static VideoLauncher instance;

    static VideoLauncher getInstance() {
        if (instance == null) {
            instance = new VideoLauncher();
        }
        return instance;
    }

    final void launch(Context context) {
        context.startActivity(new Intent(context, VideoAndLiveActivity.class));
    }
}
