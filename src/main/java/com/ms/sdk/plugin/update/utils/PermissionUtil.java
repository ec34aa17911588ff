/*
 * Gates an update step on external storage being available and two permissions being granted,
 * reporting the outcome through an MsCallBack. requestPermission succeeds at once when all three
 * checks pass. Otherwise showDialog posts a prompt to the main thread; its confirm button parks
 * the callback in static state and opens system settings. The host must call activityOnResume when
 * it resumes, which repeats the same checks and, on success, dismisses the prompt, fires the
 * parked callback and clears the state. A cancel button exists only for a non-forced prompt and
 * reports failure -22002.
 */
package com.ms.sdk.plugin.update.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.utils.MsThreadUtil;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.update.dialog.UpdateDialog;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

/**
 * 权限工具类，用于管理权限申请
 */
public class PermissionUtil {

    // 缓存 CallBack
    private static MsCallBack cacheCallBack;
    // 弹窗
    private static WeakReference<UpdateDialog> weakDialog;
    // 是否强制
    private static boolean mIsforce;

    /**
     * 请求权限，如果没有相关权限则弹窗
     * 1.检查SD卡是否挂载， 2.检查权限
     *
     * @param context 上下文
     */
    public static void requestPermission(Context context, boolean isForce, MsCallBack callBack) {
        // 检查存储卡与权限
        boolean checkAllPermission = hasSdcard()
                && checkPermission(context, NPStringFog.decode(""))
                && checkPermission(context, NPStringFog.decode(""));
        // The && chain short-circuits, so when storage is not available both permission lookups
        // are skipped and the dialog is shown.
        if (checkAllPermission) {
            callBack.onSuccess(NPStringFog.decode(""), "");
        } else {
            showDialog(context, isForce, callBack);
        }
    }

    // 检查权限是否拥有
    public static boolean checkPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // Asks about this app's own package, and returns false for any result other than granted.
        return (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, context.getPackageName()));
    }

    private static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Compares the external storage state against one fixed value; every other state counts as
        // no card.
        if (state.equals(NPStringFog.decode(""))) {
            return true;
        } else {
            return false;
        }
    }

    // 显示弹窗
    private static void showDialog(final Context context, boolean isforce, final MsCallBack callBack) {
        // Kept static so the cancel handler and activityOnResume can reset it after the prompt
        // ends.
        mIsforce = isforce;
        // The dialog touches views, so it is built on the main thread; the callback therefore
        // fires later, never inside this call.
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 显示弹窗
                    UpdateDialog dialog = UpdateDialog.create(context)
                            .setTips(NPStringFog.decode(""))
                            .setConfirmListener(NPStringFog.decode(""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转设置并缓存
                                    cacheCallBack = callBack;
                                    toSetting(context);
                                }
                            });
                    // A weak reference lets the dialog be garbage-collected with its window
                    // instead of being pinned by this static field.
                    weakDialog = new WeakReference<>(dialog);

                    // 不是强制弹窗
                    if (!mIsforce) {
                        dialog.setCancelListener(NPStringFog.decode(""), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cacheCallBack = null;
                                mIsforce = false;
                                callBack.onFail(-22002, NPStringFog.decode(""), null);
                            }
                        });
                    }
                    dialog.show();
                } catch (Exception e) {
                    // Any failure while building or showing the dialog is reported as an unknown
                    // error, so the caller is not left waiting.
                    callBack.onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), null);
                }
            }
        });
    }

    private static void toSetting(Context context) {
        Intent intent = new Intent();

        try {
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // From API 9 the intent carries an action plus data built from this app's package
            // name; older levels name a component explicitly and pass the package name as an
            // extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(NPStringFog.decode(""));
                intent.setData(Uri.fromParts(NPStringFog.decode(""), context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(NPStringFog.decode(""));
                intent.setClassName(NPStringFog.decode(""),
                        "");
                intent.putExtra(NPStringFog.decode(""), context
                        .getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // If the targeted screen cannot be launched, a second, plain action intent is tried
            // instead.
            context.startActivity(new Intent(NPStringFog.decode("")));
        }
    }

    /**
     * Synchronized so two quick resumes cannot both see the parked callback and fire it twice.
     */
    public synchronized static void activityOnResume(Context context) {
        if (cacheCallBack != null) {
            boolean checkAllPermission = hasSdcard()
                    && checkPermission(context, NPStringFog.decode(""))
                    && checkPermission(context, NPStringFog.decode(""));
            // While access is still missing, the callback stays parked and the dialog stays up, so
            // each later resume checks again.
            if (checkAllPermission) {
                // 关闭弹窗
                if (weakDialog != null && weakDialog.get() != null) weakDialog.get().dismiss();
                cacheCallBack.onSuccess(NPStringFog.decode(""), "");
                cacheCallBack = null;
                mIsforce = false;
            }
        }
    }
}
