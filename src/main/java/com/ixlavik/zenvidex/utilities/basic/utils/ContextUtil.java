/*
 * Static helpers that ask the PackageManager and the environment about the device. They report
 * whether a package is installed, give the MD5 of an installed package's first signing
 * certificate, and tell whether external storage can be written.
 */
package com.ixlavik.zenvidex.utilities.basic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;

import java.security.MessageDigest;

/**
 * 上下文相关的工具方法
 */
public class ContextUtil {

    /**
     * 判断应用是否已安装
     */
    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            // Any failure, including getPackageInfo's not-found exception, counts as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取已安装应用第一个签名的 md5（小写十六进制），未安装或无签名时返回 null
     */
    public static String md5Sign(Context context, String packageName) {
        try {
            // Without GET_SIGNATURES the signatures field is not filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is hashed, even when a package has several.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF makes the byte unsigned and %02x pads it to two digits, so -1
                // gives ff and 5 gives 05; the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 外部存储是否已挂载且可写
     */
    public static boolean isSdcardWritable(Context context) {
        // A mounted state alone is not enough; a null app-specific directory also counts as not
        // writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
