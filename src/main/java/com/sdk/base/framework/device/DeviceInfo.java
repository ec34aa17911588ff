/*
 * Static helpers that read facts about the running device and the host app. They cover the first
 * non-loopback IPv4 address across the network interfaces and the platform API level. Through
 * PackageManager they also give the app label, package name, version code and name, manifest
 * meta-data, and a hex digest of the first signing certificate. Failures inside each lookup's try
 * block are logged through Log2, gated by the build's debug flag, and the lookup returns null, -1
 * or a decoded fallback string instead of throwing.
 */
package com.sdk.base.framework.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.util.BaseLogger;
import com.sdk.base.framework.utils.storage.Device;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Stack;

import obfuse.NPStringFog;

@Keep
public class DeviceInfo extends BaseLogger {
    private static final String logTag = "";
    /**
     * Read from BuildConfig.isDebug when the class loads, and passed to every Log2 call here as
     * its enable flag.
     */
    private static boolean debugEnabled = BuildConfig.isDebug;
    private static final Stack<String> logThreads = new Stack<>();

    //Get current device's ip address
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Loopback addresses are skipped. Among the rest, the first IPv4 address found
                    // in interface order is returned, so an IPv6 address never ends the search.
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        } else {
                            continue;
                        }
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // Reached when no interface has a non-loopback IPv4 address, or when enumeration throws
        // SocketException.
        return NPStringFog.decode("");
    }

    /**
     * Debug mode flag
     *
     * @return always false
     */
    public static boolean isDebuggable() {
        return false;
    }

    /**
     * Get the SDK Version
     * SDK Version : SDK_INT = android.os.Build.VERSION.SDK_INT
     */
    @SuppressLint("NewApi")
    public static int getAndroidSdkInt() {
        try {
            // SDK_INT is a plain static field, so -1 is returned only if reading it throws.
            return android.os.Build.VERSION.SDK_INT;
        } catch (Exception ex) {
            Log2.logError(logTag, ex.getMessage(), debugEnabled);
        }
        return -1;
    }

    /**
     * Get application's name
     *
     * @param context Application context
     * @return String
     */
    public static String getAppName(Context context) {
        // A null context is logged through the inherited BaseLogger.logError with an empty value,
        // and null is returned before PackageManager is touched.
        if (context == null) {
            logError(logTag, NPStringFog.decode(""),
                    "", debugEnabled);
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // An unknown package raises NameNotFoundException, which ends in the catch and a null
            // result.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception ex) {
            Log2.logError(logTag, ex.getMessage(), debugEnabled);
        }
        return null;
    }

    /**
     * Get packgeName
     *
     * @param context Context
     * @return String
     */
    public static String getPackageName(Context context) {
        // Same null guard as getAppName, but it logs at warn level through Log2.
        if (context == null) {
            Log2.logWarn(logTag, NPStringFog.decode(""), debugEnabled);
            return null;
        }
        try {
            return context.getPackageName();
        } catch (Exception e) {
            Log2.logError(logTag, e.getMessage(), debugEnabled);
        }

        return null;
    }

    /**
     * Get application's  versionCode
     *
     * @param context Application context
     * @return application's  versionCode,1,2
     * if the context IS null,or other exception,the versionCode will return -1
     */
    public static int getVersionCode(Context context) {
        // A null context returns -1 silently, with no log entry.
        if (context == null) {
            return -1;
        }

        PackageInfo pkgInfo = null;
        // Stays -1 when the lookup fails, so callers cannot tell a failure from a null context.
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageName cannot return null here because the context was checked above.
            // GET_ACTIVITIES also fetches the activity list, though only versionCode is read.
            pkgInfo = pm.getPackageInfo(getPackageName(context),
                    PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                versionCode = pkgInfo.versionCode;
            }
        } catch (Exception e) {
            Log2.logError(logTag, e.getMessage(), debugEnabled);
        }
        return versionCode;
    }

    /**
     * Get application's  versionName
     *
     * @param context Application context
     * @return application's  versionName
     * if the context IS null,or other exception,the versionName will return null
     * VersionName will be like this:
     * android:versionName="1.0"
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }

        // Called outside the try, so an exception from getPackageManager reaches the caller.
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // Flags 0 ask for base package info only, which is enough for versionName.
            pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (pkgInfo != null) {
                return pkgInfo.versionName;
            }
        } catch (Exception e) {
            Log2.logError(logTag, e.getMessage(), debugEnabled);
        }
        return null;
    }

    /**
     * Read metaData from application
     *
     * @param context Application context
     */
    private static <T> T readMetaData(Context context, String key) {
        // A null context or an empty key returns null before any PackageManager lookup.
        if (context == null || Log2.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    // The cast is unchecked, so T comes from the caller. If the stored value is
                    // not that type, the ClassCastException is raised at the caller's assignment,
                    // outside this try. For example, getMetaDataString expects a String, so
                    // callers must ask only for keys stored as that type.
                    return (T) bundle.get(key);
                }
            }
        } catch (Exception e) {
            // Unlike the other helpers, a failure here is logged at debug level.
            Log2.logDebug(logTag, e.getMessage(), debugEnabled);
        }
        return null;
    }

    /**
     * Get application's metaData
     *
     * @param context Application context
     * @param name    key
     */
    public static String getMetaDataString(Context context, String name) {
        String value = readMetaData(context, name);
        // When the meta-data entry is missing or empty, the value comes from Device.getString
        // under a decoded key instead.
        if (Log2.isEmpty(value)) {
            value = Device.getString(context, NPStringFog.decode(""));
        }
        return value;
    }

    /**
     * Get signature hash
     */
    public static String getSignatureHash(Context c){
        // There is no null check on the context here. getPackageManager runs outside any try.
        PackageManager pm = c.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            Log2.logError(logTag, e1.getMessage(), debugEnabled);
        }
        if (null == pi) {
            return null;
        }
        final int flags = pi.applicationInfo.flags;
        try {
            //get current's signature information
            Signature[] signatures = pi.signatures;
            // Only the first signature is digested. Any further signing certificates are ignored.
            byte[] cert = signatures[0].toByteArray();

            // The algorithm name is decoded at runtime. If it is unavailable,
            // NoSuchAlgorithmException is caught below and null is returned.
            MessageDigest md = MessageDigest.getInstance(NPStringFog.decode(""));
            md.update(cert);
            byte[] publicKey = md.digest();
    
            //format the digest as hex
            StringBuilder hexString = new StringBuilder(NPStringFog.decode(""));
            for (int i = 0; i < publicKey.length; i++) {
                // The decoded separator goes between bytes only, never before the first one.
                if (i != 0) {
                    hexString.append(NPStringFog.decode(""));
                }
                // Masking with 0xFF stops sign extension. Byte -1 becomes 255 and prints "ff"
                // rather than "ffffffff". A byte like 0x0A gives the single digit "a", so the
                // decoded padding string is appended before it.
                String appendString = Integer.toHexString(0xFF & publicKey[i]);
                if (appendString.length() == 1)
                    hexString.append(NPStringFog.decode(""));
                hexString.append(appendString);
            }
            return hexString.toString();
        } catch (Exception e) {
            Log2.logError(logTag, e.getMessage(), debugEnabled);
        }

        return null;
    }


}
