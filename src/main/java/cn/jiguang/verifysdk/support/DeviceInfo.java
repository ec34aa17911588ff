/*
 * Collects app and device details once per process into a single shared object and serializes them
 * to JSON. init fills the fields in order: a persisted install id, the app label, the version,
 * manifest metadata, the signature digest, build and settings values, and the screen size. Each
 * loader catches its own failures and leaves its fields unset. toJson then emits only the string
 * fields that are non-empty, so call init first or the JSON carries mostly the numeric defaults.
 */
package cn.jiguang.verifysdk.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.verifysdk.crypto2.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private String packageName;
    private String appName;
    private String appKey;
    private String appChannel;
    private String systemVersion;
    private String deviceModel;
    private String deviceId;
    private String deviceName;
    private String androidId;
    private String extraInfo;
    private int screenWidth;
    private int screenHeight;
    private String versionName;
    private int versionCode;
    private String installId;
    private String signatureHash;

    /**
     * Set only as the last step of init, so if anything in init throws first, a later call runs
     * init again from the start.
     */
    private transient boolean initialized;

    /**
     * Lazily created by getInstance; every caller shares this one object and its fields.
     */
    private static DeviceInfo instance;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Empty or null input returns a fixed decoded constant; otherwise every match of the pattern
     * is replaced by a fixed replacement.
     */
    public static String sanitize(String key) {
        if (TextUtils.isEmpty(key)) {
            return NPStringFog.decode("");
        }
        Matcher matcher = Pattern.compile(NPStringFog.decode("")).matcher(key);
        return matcher.replaceAll(NPStringFog.decode(""));
    }

    private static ApplicationInfo loadApplicationInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(NPStringFog.decode(""), "", e);
            return null;
        }
    }

    private void loadVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            // Keeps at most 30 characters, so a 35-character name keeps characters 0 to 29. A null
            // versionName throws here, and the catch below logs it and leaves versionName null.
            if (versionName.length() > 30) {
                versionName = versionName.substring(0, 30);
            }
        } catch (Exception e) {
            Log.d(NPStringFog.decode(""), "");
        }
    }

    /**
     * Returns true only when metadata exists and holds a 24-character app key. A missing or
     * wrong-length key returns false with appKey left as read, and the channel is not read.
     */
    private boolean loadMetaData(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null == applicationInfo) {
                Log.d(NPStringFog.decode(""), "");
                return false;
            }
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                appKey = metaData.getString(NPStringFog.decode(""));
                if (TextUtils.isEmpty(appKey)) {
                    Log.e(NPStringFog.decode(""), "");
                    return false;
                } else if (appKey.length() != 24) {
                    Log.e(NPStringFog.decode(""), NPStringFog.decode("") + appKey + NPStringFog.decode(""));
                    return false;
                }
                // The lowercasing depends on the device's default locale.
                appKey = appKey.toLowerCase(Locale.getDefault());
                // A missing channel entry reaches sanitize as null and becomes its empty-input
                // constant.
                appChannel = sanitize(metaData.getString(NPStringFog.decode("")));
                if (TextUtils.isEmpty(appChannel)) {
                    Log.d(NPStringFog.decode(""), "");
                } else {
                    Log.d(NPStringFog.decode(""), NPStringFog.decode("") + appChannel);
                }
                return true;
            } else {
                Log.d(NPStringFog.decode(""), "");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            Log.w(NPStringFog.decode(""), "", ignored);
        }
        return false;
    }

    private String findSignature(Context context) {
        try {
            // Scans every installed package for this app's own entry rather than querying it
            // directly. Returns the first signature as a char string, or null if nothing matches
            // or anything throws, including an empty signature array.
            List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            for (PackageInfo pInfo : packageList) {
                String packName = pInfo.packageName;
                if (packName.equals(context.getPackageName())) {
                    Signature[] signatures = pInfo.signatures;
                    return signatures[0].toCharsString();
                }
            }
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), e.getLocalizedMessage());
        }
        return null;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }

        // The id is read with an empty default. On the first run a random UUID is made and stored,
        // so later processes reuse the same id.
        installId = (String) PrefsHelper.getValue(context, NPStringFog.decode(""), "");
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            PrefsHelper.putValue(context, NPStringFog.decode(""), installId);
        }

        // A null result leaves appName unset, and toJson then omits it.
        ApplicationInfo applicationInfo = loadApplicationInfo(context);
        if (null != applicationInfo) {
            appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
        }

        loadVersion(context);

        loadMetaData(context);

        String signature = findSignature(context);
        if (!TextUtils.isEmpty(signature)) {
            // Only a non-empty signature is digested; otherwise signatureHash stays null and is
            // omitted from the JSON.
            signatureHash = StringUtils.digestToHex(signature);
        }

        packageName = context.getPackageName();
        // The release string and the SDK level are joined with a fixed separator.
        systemVersion = Build.VERSION.RELEASE + NPStringFog.decode("") + Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;
        // Falls back to an empty string when the reflective lookup fails, which toJson skips.
        deviceId = ReflectUtil.invokeStringMethod(context, NPStringFog.decode(""), "");
        deviceName = Build.DEVICE;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), NPStringFog.decode(""));
        } catch (Exception e) {
        }

        // Any failure or empty result above is replaced by a fixed constant, so androidId is never
        // left empty.
        if (TextUtils.isEmpty(androidId)) {
            androidId = NPStringFog.decode("");
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (null != displayMetrics) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        this.initialized = true;
    }

    /**
     * Each string field is added only when non-empty. A JSONException stops adding keys, and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(appName)) {
                jsonObject.put(NPStringFog.decode(""), appName);
            }
            if (!TextUtils.isEmpty(packageName)) {
                jsonObject.put(NPStringFog.decode(""), packageName);
            }
            if (!TextUtils.isEmpty(appKey)) {
                jsonObject.put(NPStringFog.decode(""), appKey);
            }

            if (!TextUtils.isEmpty(signatureHash)) {
                jsonObject.put(NPStringFog.decode(""), signatureHash);
            }

            if (!TextUtils.isEmpty(systemVersion)) {
                jsonObject.put(NPStringFog.decode(""), systemVersion);
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                jsonObject.put(NPStringFog.decode(""), deviceModel);
            }
            if (!TextUtils.isEmpty(deviceId)) {
                jsonObject.put(NPStringFog.decode(""), deviceId);
            }
            if (!TextUtils.isEmpty(deviceName)) {
                jsonObject.put(NPStringFog.decode(""), deviceName);
            }
            if (!TextUtils.isEmpty(appChannel)) {
                jsonObject.put(NPStringFog.decode(""), appChannel);
            }
            if (!TextUtils.isEmpty(androidId)) {
                jsonObject.put(NPStringFog.decode(""), androidId);
            }
            if (!TextUtils.isEmpty(extraInfo)) {
                jsonObject.put(NPStringFog.decode(""), extraInfo);
            }
            if (!TextUtils.isEmpty(versionName)) {
                jsonObject.put(NPStringFog.decode(""), versionName);
            }
            if (!TextUtils.isEmpty(installId)) {
                jsonObject.put(NPStringFog.decode(""), installId);
            }
            // The three ints are always written, as 0 if init never set them.
            jsonObject.put(NPStringFog.decode(""), screenWidth);
            jsonObject.put(NPStringFog.decode(""), screenHeight);
            jsonObject.put(NPStringFog.decode(""), versionCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
