/*
 * Launches the system installer for a downloaded file, and delays the launch while the host
 * activity is paused. Host activities call onPause and onResume. installApk records the path and
 * callback, and while isBackground is set it only marks isNeedInstall so that onResume can repeat
 * the install. cancelInstall clears the stored path and callback, after which onResume does
 * nothing.
 */
package com.ms.sdk.plugin.update.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.constant.code.ErrCode;

import java.io.File;

import obfuse.NPStringFog;

public class InstallUtil {

    /**
     * Path and callback from the last installApk call, kept so onResume can retry or report the
     * result.
     */
    private static String installApkath;
    private static MsCallBack cacheCallBack;

    private static boolean isBackground = false;
    private static boolean isNeedInstall = false;

    public static void installApk(Context context, String apkLocalPath, MsCallBack callBack) {
        installApkath = apkLocalPath;
        cacheCallBack = callBack;

        // While paused, the install is only recorded; onResume runs it once the activity is back
        // in front.
        if (isBackground) {
            isNeedInstall = true;
            return;
        }

        File apkFile = new File(apkLocalPath);

        try {
            Intent install = new Intent(NPStringFog.decode(""));
            // NEW_TASK allows launching from a non-Activity context, and the grant flags let the
            // installer open the content Uri.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + NPStringFog.decode(""), apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            install.setDataAndType(apkUri, NPStringFog.decode(""));
            context.startActivity(install);
        } catch (Exception e) {
            // Reports ERROR_UNKNOWN_ERROR and deletes the file, so the next downloadApk call
            // cannot reuse it and downloads again.
            callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            e.printStackTrace();
            apkFile.delete();
        }
    }

    /**
     * With a deferred install pending, it runs the install now, since isBackground has just been
     * cleared. Otherwise a still-stored path and callback mean the user came back from a launched
     * installer without the app being replaced, which is reported as failure. Example: the
     * installer opens, the host pauses, the user backs out, onResume fires and onFail is called.
     */
    public static void onResume(Activity activity) {
        isBackground = false;
        if (!TextUtils.isEmpty(installApkath) && cacheCallBack != null) {
            if (isNeedInstall) {
                installApk(activity, installApkath, cacheCallBack);
                isNeedInstall = false;
            } else {
                cacheCallBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
            }
        }
    }

    public static void onPause(Activity activity) {
        isBackground = true;
    }

    /**
     * Clears the stored state so a later onResume neither retries nor reports failure.
     */
    public static void cancelInstall() {
        installApkath = null;
        cacheCallBack = null;
    }
}
