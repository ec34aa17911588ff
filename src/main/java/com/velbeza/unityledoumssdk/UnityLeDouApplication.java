/*
 * Application class that installs MultiDex and forwards every application callback to MSLDSDK.App,
 * each time after the matching super call.
 */
package com.velbeza.unityledoumssdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.ms.sdk.api.MSLDSDK;

public class UnityLeDouApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MSLDSDK.App.onCreate(this);
    }

    @Override
    public void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load before MSLDSDK.App runs; it follows super because it needs the base context
        // attached.
        MultiDex.install(this);
        MSLDSDK.App.attachBaseContext(this,base);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MSLDSDK.App.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MSLDSDK.App.onTrimMemory(this,level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MSLDSDK.App.onConfigurationChanged(this,newConfig);
    }
}
