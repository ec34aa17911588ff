/*
 * Plays one video in its own activity. The video info comes from an intent extra, and playback
 * starts at once when it has a play URL. The orientation follows the SDK session's landscape
 * setting. Each lifecycle callback is forwarded to the GsdVideoPlayer view, and the back button
 * finishes the activity.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.exoplayer.GsdVideoPlayer;

import obfuse.NPStringFog;

public class GsdOnlyVideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private GsdVideoPlayer player;

    static {
        GsdOnlyVideoPlayActivity.class.getSimpleName();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int idByLayoutName = MR.getIdByLayoutName(this.mContext, NPStringFog.decode(""));
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView, or Android
        // throws.
        requestWindowFeature(1);
        setContentView(idByLayoutName);
        this.player = (GsdVideoPlayer) findViewById(MR.getIdByIdName(this, NPStringFog.decode("")));
        this.player.setOrientationIconVisible(8);
        this.backButton = findViewById(MR.getIdByIdName(this, NPStringFog.decode("")));
        // Sensor landscape allows either landscape direction. Otherwise the screen is locked to
        // portrait.
        if (SdkSession.getInstance().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.backButton.setOnClickListener(this);
        GsdVideoInfo gsdVideoInfo = (GsdVideoInfo) getIntent().getSerializableExtra(NPStringFog.decode(""));
        // Playback starts only when the extra is present and carries a non-null playUrl. Otherwise
        // the player is left idle.
        if (!(gsdVideoInfo == null || gsdVideoInfo.playUrl == null)) {
            this.player.setPlayUrl(gsdVideoInfo.playUrl);
            this.player.restart();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching this running activity is passed to the player. It is not re-read
        // the way onCreate reads the extra.
        this.player.resetWithIntent(intent);
    }

    protected void onStart() {
        super.onStart();
        this.player.onStart();
    }

    protected void onResume() {
        super.onResume();
        this.player.onResume();
    }

    protected void onStop() {
        super.onStop();
        this.player.onStop();
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where player was never assigned before destruction.
        if (this.player != null) {
            this.player.onDestroy();
        }
    }

    public void onClick(View view) {
        // The back button is the only view registered with this listener.
        if (view == this.backButton) {
            finish();
        }
    }
}
