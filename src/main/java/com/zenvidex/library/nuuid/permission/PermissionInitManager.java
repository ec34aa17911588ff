/*
 * Requests one runtime permission and then starts UUID retrieval through UuidGetManager, whatever
 * the user decides. buildConfig must run first: it stores the builder and callback that every
 * later start call reuses. applyPermission passes the request to PermissionManager with
 * REQUEST_CODE and this object as the callback, and the result comes back through
 * permissionCallBack. A grant starts retrieval right away. A first denial where the system would
 * show a rationale opens a retry dialog. Any other denial opens a dialog that offers the app
 * settings page, and cancelling either dialog still starts retrieval.
 */
package com.zenvidex.library.nuuid.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;
import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.permission.request.Permission;
import com.zenvidex.library.nuuid.permission.request.PermissionCallback;
import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.zenvidex.library.nuuid.wrapper.UuidBuilder;
import com.zenvidex.library.nuuid.wrapper.UuidChooseDialog;

import obfuse.NPStringFog;

public class PermissionInitManager implements IPermissionInit, PermissionCallback {

    private final String TAG = PermissionInitManager.class.getSimpleName();
    /**
     * Created lazily by getInstance, so builder, callback and dialog flag persist for the life of
     * the process.
     */
    private static PermissionInitManager mPermissionInitManager = null;
    private UuidBuilder mBuilder;
    private UuidCallback mCallback;
    public static final int REQUEST_CODE = 10001;
    /**
     * Cleared the first time the retry dialog is shown and never set back in this class, so that
     * dialog appears at most once per instance.
     */
    private boolean mNeedApplyDialog = true;

    /**
     * 获得单例
     *
     * @return PermissionInitManager
     */
    public static IPermissionInit getInstance() {
        // Locking on the class object keeps two threads from both seeing null and creating
        // separate instances.
        synchronized (PermissionInitManager.class) {
            if (mPermissionInitManager == null) {
                mPermissionInitManager = new PermissionInitManager();
            }
            return mPermissionInitManager;
        }
    }

    @Override
    public IPermissionInit buildConfig(Context contxt, UuidBuilder builder, UuidCallback callback) {
        // Overwrites any earlier configuration; the context argument is not kept.
        this.mBuilder = builder;
        this.mCallback = callback;
        return this;
    }

    @Override
    public void applyPermission(Context contxt) {
        // A single entry is enough, because PermissionManager only reports the first permission of
        // a request.
        String[] permissions = new String[]{NPStringFog.decode("")};
        // The cast means the context must be an Activity, otherwise a ClassCastException is thrown
        // before anything is requested.
        PermissionManager.getInstance().request((Activity) contxt, REQUEST_CODE, this, permissions);
    }

    @TargetApi(23)
    @Override
    public void permissionCallBack(Context context, Permission permission) {
        // Results for any other permission name are only logged, and retrieval is not started for
        // them.
        if (permission.name.equals(NPStringFog.decode(""))) {
            if (permission.granted) {
                //当用户已授予此权限时候，执行业务处理
                ULog.i(TAG, NPStringFog.decode(""));
                // Uses whatever buildConfig stored, so the values are null if it was never called.
                UuidGetManager.getInstance().start(context, mBuilder, mCallback);
            } else if (permission.shouldShowRequestPermissionRationale && mNeedApplyDialog) {
                //当系统显示权限申请框提示给用户，并且用户选择拒绝这个权限提示框的时候，再次显示弹窗，提示权限申请
                ULog.i(TAG, NPStringFog.decode(""));
                // Cleared before the dialog is shown, so a second denial with rationale goes to
                // the settings dialog instead of looping here.
                mNeedApplyDialog = false;
                showMemoryApplyDialog(context);
            } else {
                //当系统不提示权限申请框，直接跳转到设置界面去设置权限的场景下
                ULog.i(TAG, NPStringFog.decode(""));
                showMemorySettingDialog(context);
            }
        } else {
            ULog.i(TAG, NPStringFog.decode("") + permission);
        }
    }


    /**
     * 弹窗提示申请权限
     *
     * @param context       context
     */
    private void showMemoryApplyDialog(final Context context) {
        new UuidChooseDialog.Builder(context)
                .setTitle(NPStringFog.decode(""))
                .setMessage(NPStringFog.decode(""))
                .setConfirmButton(NPStringFog.decode(""), new UuidChooseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, boolean isChecked) {
                        // Confirm re-runs the whole request, so the outcome arrives again through
                        // permissionCallBack.
                        applyPermission(context);
                        dialog.dismiss();
                    }
                }).setCancelButton(NPStringFog.decode(""), new UuidChooseDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, boolean isChecked) {
                // Cancel proceeds without the permission; this listener does not dismiss the
                // dialog itself.
                UuidGetManager.getInstance().start(context, mBuilder, mCallback);
            }
        }).create(false).show();
    }

    /**
     * 弹窗提示去设置
     *
     * @param context       context
     */
    private void showMemorySettingDialog(final Context context) {
        new UuidChooseDialog.Builder(context)
                .setTitle(NPStringFog.decode(""))
                .setMessage(NPStringFog.decode(""))
                .setConfirmButton(NPStringFog.decode(""), new UuidChooseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, boolean isChecked) {
                        // Stores a true flag under the decoded key before leaving for settings, so
                        // later code can tell the user was sent there.
                        UuidPreferencesUtil.putBoolean(context, NPStringFog.decode(""), true);
                        jumpSettingByPackage(context);
                        dialog.dismiss();
                    }
                }).setCancelButton(NPStringFog.decode(""), new UuidChooseDialog.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, boolean isChecked) {
                UuidGetManager.getInstance().start(context, mBuilder, mCallback);
            }
        }).create(false).show();
    }

    /**
     * 读取首次运行标记，并将其置为false
     *
     * @param context context
     */
    private boolean isFirstRuning(Context context) {
        // Reads with a default of true and then writes false, so the first call on fresh
        // preferences returns true and every later call returns false.
        boolean isFirstRun = UuidPreferencesUtil.getBoolean(context, NPStringFog.decode(""), true);
        UuidPreferencesUtil.putBoolean(context, NPStringFog.decode(""), false);
        return isFirstRun;
    }

    /**
     * 跳转到权限设置页
     *
     * @param context 上下文
     */
    private void jumpSettingByPackage(Context context) {
        try {
            // Builds an intent whose data is a Uri made from the decoded scheme and this app's
            // package name, and starts it for result with request code 1. Any exception, such as a
            // non-Activity context, is printed and logged only, so retrieval is not started on
            // that path.
            Intent intent = new Intent(NPStringFog.decode(""));
            Uri uri = Uri.fromParts(NPStringFog.decode(""), context.getPackageName(), null);
            intent.setData(uri);
            ((Activity) context).startActivityForResult(intent, 1);
            ULog.i(TAG, NPStringFog.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            ULog.i(TAG, NPStringFog.decode("") + e.getMessage());
        }
    }

}
