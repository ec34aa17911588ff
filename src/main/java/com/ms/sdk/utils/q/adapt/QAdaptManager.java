/*
 * Adapts device behaviour to the Android version and the app's target SDK. It reports whether
 * scoped storage applies, picks a QAdaptUtils MAC reader by SDK level, builds a storage path and
 * writes a Bitmap into the media store. isQFileLimit combines the target SDK, the device SDK and
 * isExternalStorageLegacy, and getFilePath uses that result together with QAdaptUtils.hasSdcard to
 * choose a base directory. Most methods catch exceptions, log them and return whatever value their
 * result variable held, so a failure shows up as a default result rather than a throw.
 */
package com.ms.sdk.utils.q.adapt;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.RequiresPermission;
import android.text.TextUtils;
import android.util.Log;

import com.ms.sdk.utils.ImeiUtils;

import java.io.File;
import java.io.FileOutputStream;

import obfuse.NPStringFog;

public class QAdaptManager {
    private static final String TAG = "";

    /**
     * 是否是低于Android 10
     */
    public static boolean isBelowQ() {
        // API level 29 is Android 10, so this is true on Android 9 and earlier.
        return Build.VERSION.SDK_INT < 29;
    }

    /**
     * 是否使用旧版外部存储模式
     */
    @TargetApi(29)
    public static boolean isExternalStorageLegacy() {
        // Defaults to true so that pre-29 devices, where the API does not exist, and any failure
        // both count as legacy storage, which makes isQFileLimit return false.
        boolean ret = true;
        try {
            // This guard keeps the API-29-only call from running on older systems.
            if (!isBelowQ()) {
                ret = Environment.isExternalStorageLegacy();
            }
        } catch (Exception exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return ret;
    }

    /**
     * 是否受分区存储限制（targetSdk >= 29、系统 >= 29 且非旧版外部存储模式）
     */
    public static boolean isQFileLimit(Context context) {
        boolean ret = false;
        try {
            // The package lookup can throw; the catch then leaves ret false, meaning unrestricted.
            int targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            int sdkINT = Build.VERSION.SDK_INT;
            // All three conditions must hold. For example, targetSdk 29 on an API 30 device with
            // legacy storage off gives true, while targetSdk 28 on the same device gives false.
            if (targetSdkVersion >= 29
                    && sdkINT >= 29
                    && !isExternalStorageLegacy()) {
                ret = true;
            }
        } catch (Exception exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return ret;
    }

    /**
     * 获取IMEI
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    public static String getImei(Context context) {
        // There is no try block here, so any exception from ImeiUtils.getIMEI reaches the caller.
        return ImeiUtils.getIMEI(context);
    }

    /**
     * 获取Mac地址，按系统版本选择获取方式
     */
    @RequiresPermission(value = Manifest.permission.ACCESS_WIFI_STATE)
    public static String getMac(Context context) {
        String mac = NPStringFog.decode("");
        try {
            int sdkINT = Build.VERSION.SDK_INT;
            // Each branch calls the QAdaptUtils reader meant for that level: below 23 uses
            // WifiInfo, exactly 23 reads a file, and above 23 scans network interfaces.
            if (sdkINT < 23) {
                mac = QAdaptUtils.getMacDefault(context);
            } else if (sdkINT == 23) {
                mac = QAdaptUtils.getMacFromFile();
            } else {
                mac = QAdaptUtils.getMacFromHardware();
            }
            // If the chosen reader returned null, toUpperCase throws, the catch logs it, and null
            // is returned.
            mac = mac.toUpperCase();
        } catch (Exception exception) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return mac;
    }

    /**
     * 获取内外存存储位置（没有外部存储则返回内部路径）
     *
     * @param path 将要拼接的路径(例如:/Download)
     */
    public static String getFilePath(Context context, String path) {
        String absolutePath = NPStringFog.decode("");
        // A null or empty path is replaced with a fixed suffix before it is concatenated.
        if (TextUtils.isEmpty(path)) {
            path = NPStringFog.decode("");
        }
        try {
            if (isQFileLimit(context)) {// 判断是否targetSdk >= 29 && Android >= 29
                if (QAdaptUtils.hasSdcard()) {// 外存 && 受限 && Android >= 29
                    // Under scoped storage the app-specific external directory is used instead of
                    // the shared root.
                    File  sdFileExt = context.getExternalFilesDir(NPStringFog.decode("") );
                    // Joining is plain string concatenation, so path is expected to start with a
                    // separator, as in /Download giving the base directory followed by /Download.
                    absolutePath = sdFileExt + path;
                } else {// 内存 && 受限 && Android >= 29
                    absolutePath = context.getFilesDir() + path;
                }
            } else {// 不受限
                if (QAdaptUtils.hasSdcard()) {// 外存 && 不受限
                    // Without scoped storage, the shared external storage root is used directly.
                    absolutePath = Environment.getExternalStorageDirectory() + path;
                } else {// 内存 && 不受限
                    absolutePath = context.getFilesDir() + path;
                }
            }
        } catch (Exception exception) {
            // On failure the method returns the value absolutePath held before the failing step.
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + exception.getMessage());
        }
        return absolutePath;
    }

    /**
     * 通过MediaStore保存Bitmap图片，返回插入的Uri字符串，失败返回null
     */
    public static String insertImageByMediaStore(Context context, int type, String displayName, Bitmap image) {
        String ret = null;
        Uri insertUri = null;
        ContentResolver insertResolver = null;
        try {
            // The row always goes into the external images table, whatever the type.
            Uri insertTableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String  mimeType = NPStringFog.decode("");
            // A type of 1 selects one MIME type and PNG compression below; any other value keeps
            // the default MIME type and JPEG.
            if (type == 1) {
                mimeType = NPStringFog.decode("");
            }
            ContentValues newValues = new ContentValues();
            newValues.put(NPStringFog.decode(""), displayName);
            newValues.put(NPStringFog.decode(""), mimeType);
            insertResolver = context.getContentResolver();
            // insert returns null when the provider rejects the row; then nothing is written and
            // the method returns null.
            insertUri = insertResolver.insert(insertTableUri, newValues);
            if (insertUri != null) {
                ParcelFileDescriptor parcelFileDescriptor = insertResolver.openFileDescriptor(insertUri, NPStringFog.decode("") );
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                // Quality 100 is the highest JPEG setting; PNG is lossless and ignores this value.
                image.compress(type == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // When a failure follows row creation, the row is deleted and insertUri cleared, so
            // the finally block yields null instead of a Uri to an incomplete image.
            if (insertResolver != null && insertUri != null) {
                try {
                    insertResolver.delete(insertUri, null, null);
                    insertUri = null;
                } catch (Exception e) {
                }
            }
        } finally {
            // The finally block runs on both paths; ret is set only when insertUri survived.
            if (insertUri != null) {
                ret = insertUri.toString();
            }
        }
        return ret;
    }
}
