/*
 * Resolves and caches per-app settings read through the package manager: the app key and channel
 * from manifest meta-data, and the version name and code. Each value sits in a static field and is
 * looked up only while that field is still empty or null, so a failed lookup is tried again on the
 * next call. checkAppKey and checkPackages validate at startup. The key must be exactly 24
 * characters, and the listed permissions must be requested or granted. FeatureProbe decides
 * whether an extra permission built from the package name is also required.
 */
package cn.jiguang.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.device.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.util2.StringUtils2;
import cn.jiguang.util2.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import obfuse.NPStringFog;

public class AppInfo {

    /**
     * Permission names passed to checkPermissionGranted in checkPackages; any one that is not
     * granted makes that check return false.
     */
    private static final ArrayList<String> primaryPackages = new ArrayList<>();
    /**
     * Permission names that checkPackages only needs to be requested; a missing one logs a warning
     * and does not change the result.
     */
    private static final ArrayList<String> secondaryPackages = new ArrayList<>();
    /**
     * Treated like secondaryPackages: a missing request only logs a warning.
     */
    private static final ArrayList<String> optionalPackages;
    private static String appKey = "";
    /**
     * Stays null unless reading JConstants.APP_KEY throws; once it is false, getAppKey skips that
     * value and always reads the manifest.
     */
    private static Boolean appKeyValid;
    private static String channel;
    private static Pair<String, Integer> versionInfo;

    static {

        primaryPackages.add(NPStringFog.decode(""));
        primaryPackages.add(NPStringFog.decode(""));

        secondaryPackages.add(NPStringFog.decode(""));
        secondaryPackages.add(NPStringFog.decode(""));
        secondaryPackages.add(NPStringFog.decode(""));
        secondaryPackages.add(NPStringFog.decode(""));

        optionalPackages = new ArrayList<>();
        optionalPackages.add(NPStringFog.decode(""));
        optionalPackages.add(NPStringFog.decode(""));
        optionalPackages.add(NPStringFog.decode(""));
        optionalPackages.add(NPStringFog.decode(""));
    }

    public static String getAppKey(Context context) {
        try {
            // While appKeyValid is still null, a non-empty JConstants.APP_KEY takes priority over
            // the manifest value.
            if (appKeyValid == null && !TextUtils.isEmpty(JConstants.APP_KEY)) {
                return JConstants.APP_KEY;
            }
        } catch (Throwable e) {
            appKeyValid = false;
        }
        return loadAppKey(context);
    }

    /**
     * Returns toString() of whatever type the entry holds, so a numeric meta-data value comes back
     * as its decimal text; a missing bundle or key gives null.
     */
    public static String getMetaValue(Bundle metaData, String key) {
        if (metaData == null) {
            return null;
        }

        Object value = metaData.get(key);

        if (value == null) {
            return null;
        }

        return value.toString();
    }

    /**
     * Keeps the channel in memory and persists it through SpHelper. The trailing getChannel call
     * just returns the cached value, unless ch was null, in which case it derives the channel
     * again.
     */
    public static void setChannel(Context context, String ch) {
        channel = ch;
        SpHelper.save(context, new ConfigKey[]{ConfigKey.create().setValue(channel)});
        getChannel(context);
    }

    /**
     * Reads the key from a fixed manifest meta-data entry and lowercases it with the default
     * locale. A null or empty result is not cached, so each call retries, and lookup errors are
     * swallowed.
     */
    public static String loadAppKey(Context context) {

        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }

        if (TextUtils.isEmpty(appKey)) {
            try {
                if (context != null) {
                    ApplicationInfo jaInfo = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (jaInfo != null && jaInfo.metaData != null) {
                        appKey = getMetaValue(jaInfo.metaData, NPStringFog.decode(""));
                        if (!TextUtils.isEmpty(appKey)) {
                            appKey = appKey.toLowerCase(Locale.getDefault());
                        }
                    }
                } else {
                    LogUtil2.debug(NPStringFog.decode(""),
                            "");
                }
            } catch (Throwable ignored) {
            }
        }

        return appKey;
    }

    /**
     * Takes the channel from DeviceInfo first and falls back to manifest meta-data with invalid
     * characters stripped. A non-null result is cached for good, while null or a swallowed
     * exception lets the next call try again.
     */
    public static String getChannel(Context context) {
        if (channel == null && context != null) {
            try {
                channel = DeviceInfo.getDeviceChannel(context);

                if (channel != null) {
                    LogUtil2.debugAll(NPStringFog.decode(""),
                            NPStringFog.decode("") + channel);
                } else {
                    ApplicationInfo ai = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (ai != null && ai.metaData != null) {
                        channel = getMetaValue(ai.metaData, NPStringFog.decode(""));
                        if (!TextUtils.isEmpty(channel)) {
                            channel = StringUtils2.stripInvalidChars(channel);
                        }
                    }

                    LogUtil2.debugAll(NPStringFog.decode(""),
                            NPStringFog.decode("") + channel);
                }
            } catch (Throwable ignored) {
            }
        }

        return channel;
    }

    /**
     * Caches the version name and code as a pair. If the package lookup fails, including on a null
     * context, nothing is cached and null is returned, so later calls retry.
     */
    public static Pair<String, Integer> getVersionInfo(Context context) {
        if (versionInfo == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = info.versionName;
                // Version names longer than 30 characters are cut off
                if (versionName != null && versionName.length() > 30) {
                    // For example, a 35-character name keeps only its first 30 characters.
                    versionName = versionName.substring(0, 30);
                }
                versionInfo = new Pair<>(versionName, info.versionCode);
            } catch (Throwable th) {
                LogUtil2.debugAll(NPStringFog.decode(""),
                        "");
            }
        }
        return versionInfo;
    }

    /**
     * Shows a notification and returns false when the key is empty or not exactly 24 characters;
     * for example, a 23-character key fails the second test.
     */
    public static boolean checkAppKey(Context context) {
        String key = getAppKey(context);
        if (TextUtils.isEmpty(key)) {
            LogUtil2.errorAll(NPStringFog.decode(""),
                    "");

            String msg = NPStringFog.decode("");

            SystemUtils.showNotification(context, msg, -1);
            return false;
        } else if (key.length() != 24) {
            LogUtil2.errorAll(NPStringFog.decode(""),
                    NPStringFog.decode("") + key + NPStringFog.decode(""));

            String msg = NPStringFog.decode("") + key + NPStringFog.decode("");

            SystemUtils.showNotification(context, msg, -1);
            return false;
        }
        return true;
    }

    public static boolean checkPackages(Context context) {
        // Called first so the channel is resolved and cached before the checks run; its result is
        // not used here.
        getChannel(context);
        if (FeatureProbe.getInstance().isFirstEnabled() || FeatureProbe.getInstance().isSecondEnabled()) {
            // When either of the first two probed classes is present, the permission formed from
            // the package name plus SdkConfig.permissionSuffix must be requested, or the whole
            // check fails at once.
            String supportCorePackageName = context.getPackageName() + SdkConfig.permissionSuffix;
            if (!SystemUtils.hasRequestedPermission(context, supportCorePackageName)) {
                LogUtil2.errorAll(NPStringFog.decode(""),
                        NPStringFog.decode("") + supportCorePackageName);
                return false;
            }
            // Appended so the loop below also requires it to be granted.
            primaryPackages.add(supportCorePackageName);
        }

        // The first primary permission that is not granted stops the check with false, and the
        // warning-only loops below are then skipped.
        for (String pkg : primaryPackages) {
            if (!SystemUtils.checkPermissionGranted(context, pkg)) {
                LogUtil2.errorAll(NPStringFog.decode(""),
                        NPStringFog.decode("") + pkg);
                return false;
            }
        }

        for (String pkg : secondaryPackages) {
            if (!SystemUtils.hasRequestedPermission(context, pkg)) {
                LogUtil2.warnInternal(NPStringFog.decode(""),
                        NPStringFog.decode("") + pkg);
            }
        }

        for (String pkg : optionalPackages) {
            if (!SystemUtils.hasRequestedPermission(context, pkg)) {
                LogUtil2.warnInternal(NPStringFog.decode(""),
                        NPStringFog.decode("") + pkg + NPStringFog.decode(""));
            }
        }

        return true;
    }
}
