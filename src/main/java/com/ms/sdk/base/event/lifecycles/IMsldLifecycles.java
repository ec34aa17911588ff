/*
 * Contract for receivers of the game's lifecycle. The app methods mirror the Application's
 * callbacks and the rest mirror an Activity's, each taking the Android arguments plus the
 * Application or Activity. MsldLifecycleListener implements it to fan calls out, and
 * MsldLifecycles gives it empty defaults.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The lifecycle of the game's Application and Activity, as the SDK forwards it.
 */
public interface IMsldLifecycles {

    void appOnCreate(Application application);

    /**
     * MSLDSDK.App calls this only after it has tried the SDK's own start.
     */
    void appAttachBaseContext(Application application, Context base);

    void appOnLowMemory(Application application);

    void appOnTrimMemory(Application application, int level);

    void appOnConfigurationChanged(Application application, Configuration newConfig);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
