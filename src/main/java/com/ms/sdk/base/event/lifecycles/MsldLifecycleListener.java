package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered lifecycle listeners and hands each lifecycle call of the game to all of them,
 * in the order they registered.
 */
public class MsldLifecycleListener implements IMsldLifecycles {
    private final CopyOnWriteArrayList<IMsldLifecycles> mLifecycles = new CopyOnWriteArrayList<>();

    private MsldLifecycleListener() {
    }

    private static class SingletonHolder {
        private static final MsldLifecycleListener INSTANCE = new MsldLifecycleListener();
    }

    public static MsldLifecycleListener get() {
        return SingletonHolder.INSTANCE;
    }

    public void register(IMsldLifecycles lifecycles) {
        mLifecycles.addIfAbsent(lifecycles);
    }

    @Override
    public void appOnCreate(Application application) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.appOnCreate(application);
        }
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.appAttachBaseContext(application, base);
        }
    }

    @Override
    public void appOnLowMemory(Application application) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.appOnLowMemory(application);
        }
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.appOnTrimMemory(application, level);
        }
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.appOnConfigurationChanged(application, newConfig);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onDestroy(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            lifecycles.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
