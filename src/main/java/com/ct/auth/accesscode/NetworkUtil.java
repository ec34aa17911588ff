/*
 * Judges cellular readiness from airplane mode, SIM presence and the mobile-data switch.
 * isCellularAvailable needs all three to allow data, and getNetworkType labels the first condition
 * that fails.
 */
package com.ct.auth.accesscode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class NetworkUtil {
    /**
     * Checks in a fixed order (airplane mode, then SIM, then data), so a device in airplane mode
     * without a SIM gets the airplane-mode label.
     */
    public static String getNetworkType(Context context) {
        String type = NPStringFog.decode("");

        if (!isAirplaneMode(context)) {
            if (hasSim(context)) {
                if (isMobileDataEnabled(context)) {
                    type = NPStringFog.decode("");
                } else {
                    type = NPStringFog.decode("");
                }
            } else {
                type = NPStringFog.decode("");
            }
        } else {
            type = NPStringFog.decode("");
        }

        return type;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));

        int simState = telMgr.getSimState();

        boolean result = true;

        // Only ABSENT and UNKNOWN count as no SIM; other states, such as PIN required, count as
        // present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }

        return result;
    }

    public static boolean isAirplaneMode(Context context) {
        boolean isOn = false;

        // Settings.Global needs API 17, so on API 16 and lower this always returns false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isOn = Settings.Global.getInt(context.getContentResolver(), NPStringFog.decode(""), 0) != 0;
        }

        return isOn;
    }

    public static boolean isCellularAvailable(Context context) {
        boolean gprs = !isAirplaneMode(context);

        return gprs && hasSim(context) && isMobileDataEnabled(context);
    }

    // Reads the mobile data switch through a hidden ConnectivityManager method
    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(NPStringFog.decode(""));
            // Reflective lookup of a non-public method. Any failure, whether a missing method,
            // denied access or a null result, ends in the catch and returns false, which also
            // makes isCellularAvailable false.
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(NPStringFog.decode(""));

            getMobileDataEnabledMethod.setAccessible(true);

            return (boolean) getMobileDataEnabledMethod.invoke(mgr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
