// Stand-in for the Unity engine's UnityPlayerActivity: an Activity that makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Unity's activity, this one creates no game view.
        UnityPlayer.currentActivity = this;
    }
}
