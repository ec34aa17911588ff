/*
 * Initializes the core with the application context and finishes immediately, so the activity
 * never stays on screen.
 */
package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

import cn.jiguang.api.JCoreManager;

/**
 * An activity other apps of the core may start to wake this app's core; it shows nothing and finishes.
 */
public class DActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCoreManager.init(getApplicationContext());
        finish();
    }
}
