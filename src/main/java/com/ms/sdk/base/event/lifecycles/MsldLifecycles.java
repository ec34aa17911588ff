/*
 * Every method here has an empty body, so a subclass registered with MsldLifecycleListener ignores
 * each call it does not override. The class is abstract only so that it must be subclassed; it has
 * no abstract methods.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A lifecycle listener that overrides only the calls it wants.
 */
public abstract class MsldLifecycles implements IMsldLifecycles {

    /**
     * An override need not call super, because the default does nothing.
     */
    @Override
    public void appOnCreate(Application application) {
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void appOnLowMemory(Application application) {
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Results are ignored by default, so a subclass that starts an Activity for a result has to
     * override this.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
