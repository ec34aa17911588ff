/*
 * Derives device and app identifiers: the ANDROID_ID, a brand-model-API-level string, and an MD5
 * hex digest of the app's first signing certificate. All of them read SdkInitUtils.appContext, so
 * init must come first.
 */
package com.cmic.sso.sdk.utils;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * The device's and the app's identity as the carrier's servers see them.
 */
public class DeviceInfoUtils {
    public static String getDeviceId() {
        return Settings.Secure.getString(SdkInitUtils.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceInfo() {
        // The parts are joined without separators, and SDK_INT becomes its decimal digits.
        return Build.BRAND + Build.MODEL + Build.VERSION.SDK_INT;
    }

    static String getSignature() {
        try {
            Signature[] signatures = SdkInitUtils.appContext.getPackageManager()
                    .getPackageInfo(SdkInitUtils.appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps each byte to 0 through 255, so it prints as two lowercase
                // hex digits; for example, byte -1 becomes ff. The 16 digest bytes give 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including an empty signatures array, gives an empty string.
            return "";
        }
    }
}
