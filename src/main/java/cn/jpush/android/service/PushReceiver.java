/*
 * Forwards each broadcast's action and extras to SdkConfig.dispatch with the application context;
 * broadcasts with no action are dropped.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.sdk.SdkConfig;

/**
 * Takes the system broadcasts the core listens to (network, screen, packages) to the core.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // An empty bundle replaces missing extras, so dispatch always receives a non-null bundle.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        SdkConfig.dispatch(context.getApplicationContext(), intent.getAction(), extras);
    }
}
