/*
 * A lazily created singleton that reports the OS release, the SIM count, the network type name and
 * a stored user token. The first getInstance call fixes the context, and later calls ignore
 * theirs. Because getInstance is synchronized, two threads cannot create two instances.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.os.Build;

import com.cmic.sso.sdk.sim.SimInfoManager;

import obfuse.NPStringFog;

/**
 * The SIM facts the carrier's servers are sent, from SimInfoManager.
 */
public class SimInfo {
    private static SimInfo instance;
    private final Context context;

    private SimInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SimInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SimInfo(context);
        }
        return instance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getReserved1() {
        // The count becomes decimal text, for example 2 for two SIMs.
        return String.valueOf(SimInfoManager.getInstance().getSimInfo().getSimCount());
    }

    public String getRemark() {
        return SimInfoManager.getInstance().getNetworkTypeName(context);
    }

    public String getUserToken() {
        return ParamUtils.getString(NPStringFog.decode(""), "");
    }
}
