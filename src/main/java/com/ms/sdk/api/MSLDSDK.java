/*
 * Static entry point the game calls. Action calls go to the API object of the _SdkCore singleton.
 * Lifecycle calls go to the MsldLifecycleListener singleton, which passes each one to every
 * registered listener. The SDK's start runs inside App.attachBaseContext, so that call must come
 * before any other. The game calls each method from the matching callback of its own Application
 * or Activity.
 */
package com.ms.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.core._SdkCore;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;

import java.util.HashMap;

/**
 * The SDK as the game calls it: init, actions by name, the notify listener, and the Application's and
 * Activity's lifecycle, which the SDK hands to its registered listeners.
 */
public class MSLDSDK {
    private static final String TAG = "MSLDSDK";

    public static void initSDK(Activity activity, MSLDCallback callback) {
        // The result of the start reaches the game only through the callback.
        _SdkCore.get().getApi().initSDK(activity, callback);
    }

    public static void action(Activity activity, String action, HashMap<String, Object> data, MSLDCallback callback) {
        // Returns nothing; whatever result the named action has reaches the caller only through
        // the callback.
        _SdkCore.get().getApi().action(activity, action, data, callback);
    }

    /**
     * T is chosen by the caller and not checked here, so a result of another type fails with
     * ClassCastException where the caller assigns it.
     */
    public static <T> T syncAction(Activity activity, String action, HashMap<String, Object> data) {
        return _SdkCore.get().getApi().syncAction(activity, action, data);
    }

    public static void registerNotifyListener(MSLDNotifyListener listener) {
        _SdkCore.get().getApi().setListener(listener);
    }

    /**
     * The Application's lifecycle. The SDK starts (environment, router, providers) when the base context is
     * attached, before any lifecycle call is handed on. A failure of the start is logged and the game goes on.
     */
    public static class App {

        public static void attachBaseContext(Application application, Context base) {
            try {
                // Only RuntimeException is caught, so after a failed start the listeners below
                // still get attachBaseContext; an Error still propagates to the game.
                _SdkCore.get().getApi().appStart(application);
            } catch (RuntimeException e) {
                Log.e(TAG, "app start failed", e);
            }
            // Runs after appStart, so any listener registered during the start already receives
            // this call.
            MsldLifecycleListener.get().appAttachBaseContext(application, base);
        }

        public static void onCreate(Application application) {
            // Like every method below, this only forwards the call; all the work is in the
            // registered listeners.
            MsldLifecycleListener.get().appOnCreate(application);
        }

        public static void onLowMemory(Application application) {
            MsldLifecycleListener.get().appOnLowMemory(application);
        }

        public static void onTrimMemory(Application application, int level) {
            MsldLifecycleListener.get().appOnTrimMemory(application, level);
        }

        public static void onConfigurationChanged(Application application, Configuration newConfig) {
            MsldLifecycleListener.get().appOnConfigurationChanged(application, newConfig);
        }
    }

    /**
     * The game Activity's lifecycle.
     */
    public static class Act {

        public static void onCreate(Activity activity, Bundle savedInstanceState) {
            // A call reaches only the listeners registered by then; a listener registered later
            // misses the earlier calls.
            MsldLifecycleListener.get().onCreate(activity, savedInstanceState);
        }

        public static void onRestart(Activity activity) {
            MsldLifecycleListener.get().onRestart(activity);
        }

        public static void onStart(Activity activity) {
            MsldLifecycleListener.get().onStart(activity);
        }

        public static void onResume(Activity activity) {
            MsldLifecycleListener.get().onResume(activity);
        }

        public static void onPause(Activity activity) {
            MsldLifecycleListener.get().onPause(activity);
        }

        public static void onStop(Activity activity) {
            MsldLifecycleListener.get().onStop(activity);
        }

        public static void onDestroy(Activity activity) {
            MsldLifecycleListener.get().onDestroy(activity);
        }

        public static void onSaveInstanceState(Activity activity, Bundle outState) {
            MsldLifecycleListener.get().onSaveInstanceState(activity, outState);
        }

        public static void onNewIntent(Activity activity, Intent intent) {
            MsldLifecycleListener.get().onNewIntent(activity, intent);
        }

        public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Codes pass through unfiltered, so every listener sees every result and has to check
            // for its own request code.
            MsldLifecycleListener.get().onActivityResult(activity, requestCode, resultCode, data);
        }

        public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            MsldLifecycleListener.get().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
