/*
 * Receives a broadcast and, only when its action equals one fixed string, logs the current time
 * and turns the bottle red point flag off through Setting.
 */
package com.uu.gsd.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.uu.gsd.sdk.util.Setting;

import java.util.Date;

import obfuse.NPStringFog;

public class DateChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NPStringFog.decode("").equals(action)) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + new Date());
            Setting.getInstance(context).toggleBottleRedPoint(false);
        }
    }
}
