/*
 * Drives QQ sign-in through the Tencent instance held by QQPluginManager and reports the outcome
 * through an SDKRouterCallBack. auth requires an Activity context, fails early when the Tencent
 * instance is missing or QQ is not installed, and then starts the login with a listener that maps
 * each SDK outcome onto onSuccess or onFail. onActivityResultData hands the host's activity
 * results to the Tencent SDK. isInstall gives the same install check as a plain boolean, and
 * getAppName reads the app label through the package manager.
 */
package com.ms.sdk.plugin.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.qq.QQPluginManager;
import com.blankj.utilcode.util.ImageUtils;
import com.ms.sdk.utils.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 登录插件qq
 */

public class MsQQLoginApiLogic {
    private static final String TAG = "";

    /**
     * A non-Activity context makes checkContext throw, and the outer catch turns that into onFail
     * -16101, so the caller gets a failure instead of an exception.
     */
    public static void auth(final Context context, Uri uri, final SDKRouterCallBack callBack) {
        try {
            checkContext(context);
            // getTencent is looked up again at each use. A null here means the SDK cannot be used,
            // and it is reported as -16101.
            if (QQPluginManager.get().getTencent(context) == null) {
                callBack.onFail(-16101, NPStringFog.decode(""), null);
                return;
            }
            if (!QQPluginManager.get().getTencent(context).isQQInstalled(context)) {
                callBack.onFail(ErrCode.ERROR_TARGET_APP_UNSUPPORT, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                return;
            }
            IUiListener loginIUiListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        // Only a JSONObject response with a non-empty openId and a non-empty
                        // access token counts as success. Any other shape, an empty field or a
                        // thrown exception falls through to the onFail below.
                        if (response instanceof JSONObject) {
                            // the response carries the access token, so it is not written to the log
                            MSLog.i(NPStringFog.decode(""), NPStringFog.decode(""));

                            JSONObject json = (JSONObject) response;
                            String openId = json.optString(NPStringFog.decode(""));
                            String accessToken = json.optString(NPStringFog.decode(""));
                            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                                // The success payload is a two-element String array, with openId
                                // at index 0 and the access token at index 1, and callers must
                                // index it in that order.
                                callBack.onSuccess(ResourceToolsUtils.getString(NPStringFog.decode("")), new String[]{openId, accessToken});
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached for a non-JSONObject response, an empty field or an exception inside
                    // the try, so the caller still receives a failure in each of those cases.
                    callBack.onFail(-16101, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }

                @Override
                public void onError(UiError uiError) {
                    // The SDK's own error message is passed through unchanged with the generic
                    // -16101 code.
                    callBack.onFail(-16101, uiError.errorMessage, null);
                }

                @Override
                public void onCancel() {
                    // A cancel gets its own code, -16102, so callers can tell a user backing out
                    // from an error.
                    callBack.onFail(-16102, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
                }

                @Override
                public void onWarning(int code) {

                }
            };

            // The cast holds because checkContext has already rejected non-Activity contexts. The
            // outcome arrives later, asynchronously, on loginIUiListener.
            QQPluginManager.get().getTencent(context).login((Activity) context, NPStringFog.decode(""), loginIUiListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while checking or starting the login, including the non-Activity case,
            // is reported as -16101.
            callBack.onFail(-16101, ResourceToolsUtils.getString(NPStringFog.decode("")), null);
        }
    }

    /**
     * Forwards an activity result to the Tencent SDK with a listener whose four methods do
     * nothing, so this call itself reports nothing back to any caller.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int code) {

            }
        });
    }

    /**
     * Throws instead of returning a flag, so auth catches it and isInstall lets it propagate.
     */
    private static void checkContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new RuntimeException(NPStringFog.decode(""));
        }
    }

    /**
     * QQ是否安装
     *
     * @param context
     * @param uri
     * @return
     */
    public static boolean isInstall(Context context, Uri uri) {
        // There is no try block here, unlike auth, so a non-Activity context throws a
        // RuntimeException to the caller.
        checkContext(context);
        // A missing Tencent instance is reported as "not installed", not as an error.
        if (QQPluginManager.get().getTencent(context) == null) {
            return false;
        }
        return QQPluginManager.get().getTencent(context).isQQInstalled(context);
    }


    /**
     * 创建本地文件
     *
     * @param context
     * @param imgBase64
     * @return
     */
    private static String createLoaclImage(Context context, String imgBase64) {
        // The image is written to a fixed name under the external cache directory, so each call
        // overwrites the previous file. If the save fails, the fallback value below is returned
        // instead of the path.
        String path = context.getExternalCacheDir().getAbsolutePath() + NPStringFog.decode("");
        boolean isSave = ImageUtils.save(ImageUtils.bytes2Bitmap(StringUtils.toByteArray(imgBase64)), path, Bitmap.CompressFormat.PNG);
        if (isSave) {
            return path;
        } else {
            return NPStringFog.decode("");
        }
    }

    /**
     * 获取应用名称
     *
     * @param context
     * @return
     */
    public static synchronized String getAppName(Context context) {
        // Starts at the fallback value and keeps it if either lookup throws. For example, when the
        // label is a literal string, labelRes is 0 and getString throws
        // Resources.NotFoundException.
        String appName = NPStringFog.decode("");
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageinfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

}
