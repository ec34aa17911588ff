/*
 * Reads the Android ID and the telephony device ID, and substitutes a fixed fallback when either
 * is blank, null or unreadable.
 */
package com.ct.auth.accesscode;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import obfuse.NPStringFog;

public class DeviceInfo {
    public static String getAndroidId(Context context) {
        // Read through Settings.System, and blank results are replaced by the fallback.
        String androidId = Settings.System.getString(context.getContentResolver(), NPStringFog.decode(""));

        if (TextUtil.isBlank(androidId)) {
            androidId = NPStringFog.decode("");
        }

        return androidId;
    }

    public static String getDeviceIdentifier(Context context) {
        String deviceId;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
            // Any exception here, such as a SecurityException without phone-state permission,
            // returns the fallback instead of propagating.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            return NPStringFog.decode("");
        }

        if (deviceId == null) {
            deviceId = NPStringFog.decode("");
        }

        return deviceId;
    }
}
