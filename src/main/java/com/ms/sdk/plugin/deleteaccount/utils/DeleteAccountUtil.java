/*
 * Static helpers for the account-deletion screens. A base host is fetched once through a
 * synchronous router action and joined with suffixes to build the endpoint URL constants. Two
 * further router queries report whether channel mode is active and whether the official
 * environment is selected. The remaining helpers reset font scaling and wrap the shared loading
 * dialog and toast utilities.
 */
package com.ms.sdk.plugin.deleteaccount.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.view.loading.LoadingDialogUtil;
import com.blankj.utilcode.util.ToastUtils;

import obfuse.NPStringFog;

public class DeleteAccountUtil {

    /**
     * Static fields initialize in declaration order, so HOST is assigned before the URL constants
     * below read it, and each URL keeps the host value from class load.
     */
    private static String HOST = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(),NPStringFog.decode(""), null);

    public static final String URL_DELETE_ACCOUT_LEDOU = HOST + NPStringFog.decode("");

    public static final String URL_DELETE_ACCOUT_CHANNEL = HOST + NPStringFog.decode("");

    /**
     * 校验图形验证码
     */
    public static final String URL_VERIFY_PHOTO_CODE = HOST + NPStringFog.decode("");

    /**
     * 发送验证码
     */
    public static final String URL_GET_CODE_NEED_TOKEN = HOST + NPStringFog.decode("");

    public static boolean isChannel(Context activityContext){
        // A null router result is treated as not channel; any other result is cast and unboxed as
        // a boolean.
        Object result = SDKRouter.getInstance().syncAction(activityContext,NPStringFog.decode(""), null);
        if (result != null) {
            return (boolean)result;
        }
        return false;
    }

    /**
     * 将字体缩放重置为 1
     */
    public static void setResourcesConfig(Context context){
        final Resources resources = context.getResources();
        if(resources != null){
            Configuration configuration = resources.getConfiguration();
            if(configuration != null){
                final float fontScale = configuration.fontScale;
                // Only a scale other than 1 triggers an update. For example, a system scale of 1.3
                // becomes 1, so text in this context ignores the user's font size setting.
                if (fontScale != 1) {
                    configuration.fontScale = 1;
                    context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                }
            }
        }

    }

    public static boolean isOfficialEnvironment(){
        // The router returns an int status; only 0 counts as official, and any other value returns
        // false.
        int environmentStatus = (int) SDKRouter.getInstance().syncAction(ApplicationCache.get(),NPStringFog.decode(""), null);
        if(environmentStatus == 0){
            return true;
        }
        return false;
    }

    /**
     * Show and close share the LoadingDialogUtil singleton, so close dismisses the dialog that
     * show displayed without needing a context.
     */
    public static void showLoadingBar(Context context) {
        LoadingDialogUtil.getInstance().showLoadingBar(context);
    }

    public static void closeLoadingBar() {
        LoadingDialogUtil.getInstance().closeLoadingBar();
    }

    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
