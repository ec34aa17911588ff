/*
 * Entry point for getting a device ID: it hands out builders and sends each request either
 * straight to the ID task or first through a permission request. issue reads a stored boolean that
 * defaults to true and then stores false, so that value is true only until the first write. When
 * QAdaptManager reports a file limit, when checkSDCardPermission returns true, or when the read
 * value is false, issue calls start; otherwise it calls apply. Both paths register the application
 * context with ApplicationProvider before handing off. reinject only runs the inherited
 * reinjection when isinject consumes a stored true flag.
 */
package com.zenvidex.library.nuuid;

import android.content.Context;

import com.zenvidex.library.nuuid.helper.ULog;
import com.zenvidex.library.nuuid.helper.UuidPreferencesUtil;
import com.zenvidex.library.nuuid.permission.PermissionInitManager;
import com.zenvidex.library.nuuid.permission.request.PermissionManager;
import com.zenvidex.library.nuuid.permission.request.PermissionUtil;
import com.zenvidex.library.nuuid.wrapper.ApplicationProvider;
import com.zenvidex.library.nuuid.wrapper.UuidBuilder;
import com.zenvidex.library.nuuid.wrapper.UuidGetTaskWrapper;
import com.zenvidex.library.nuuid.wrapper.UuidWrapper;
import com.ms.sdk.utils.q.adapt.QAdaptManager;

import obfuse.NPStringFog;

/**
 *
 * UUID获取管理类，负责调用对外接口，以及直接返回构造器，使用构造器采用链式设置参数
 *
 **/

public class UuidGetManager extends UuidGetTaskWrapper {
    private static final String TAG = "UuidGetManager";
    /**
     * Single shared instance, created lazily by getInstance and never reset.
     */
    private static UuidGetManager mUuidGetTaskWrapper;
    public static final String VERSION = "";

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls still
     * produce one instance; callers only see it through the IUuidInit interface.
     */
    public static IUuidInit getInstance() {
        synchronized (UuidGetManager.class) {
            if (null == mUuidGetTaskWrapper) {
                // Logged only on the call that creates the instance.
                ULog.i(NPStringFog.decode(""), "device-Id version: 1.1.0-20190820");
                mUuidGetTaskWrapper = new UuidGetManager();
            }
            return mUuidGetTaskWrapper;
        }
    }

    @Override
    public UuidBuilder build() {
        // Each call returns a fresh builder, so settings chained on one builder never leak into
        // another request.
        return new UuidBuilder();
    }

    @Override
    public void inject(Context context, UuidBuilder builder, UuidCallback callback) {
        append(context, builder, callback);
    }

    @Override
    public void apply(Context context, UuidBuilder builder, UuidCallback callback) {
        ULog.i(NPStringFog.decode(""), "apply");
        // The provider gets the application-wide context derived from the argument, not the
        // caller's context itself.
        ApplicationProvider.inject(context.getApplicationContext());
        // buildConfig must run before applyPermission so the permission step has the builder and
        // callback it reports to.
        PermissionInitManager.getInstance().buildConfig(context, builder, callback).applyPermission(context);
    }

    @Override
    public void start(Context context, UuidBuilder builder, UuidCallback callback) {
        ULog.i(NPStringFog.decode(""), "start");
        ApplicationProvider.inject(context.getApplicationContext());
        execute(context, builder, callback);
    }

    @Override
    protected void issue(Context context, UuidBuilder builder, UuidCallback callback) {
        // The read happens before the write below, so this call still sees the earlier stored
        // value (default true on a fresh install).
        boolean isApplyGet = UuidPreferencesUtil.getBoolean(context, NPStringFog.decode(""), true);
        UuidPreferencesUtil.putBoolean(context, NPStringFog.decode(""), false);
        // Any one of the three conditions is enough to skip the permission request and go straight
        // to start.
        if (QAdaptManager.isQFileLimit(context) || PermissionUtil.checkSDCardPermission(context) || !isApplyGet) {
            ULog.i(NPStringFog.decode(""), " issue -> start");
            start(context, builder, callback);
        } else {
            ULog.i(NPStringFog.decode(""), " issue -> apply");
            apply(context, builder, callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Results are dropped when the file limit applies, matching issue, which never calls apply
        // in that case.
        if (!QAdaptManager.isQFileLimit(context)) {
            ULog.i(NPStringFog.decode(""), " onRequestPermissionsResult");
            PermissionManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean isinject(Context context) {
        // The flag defaults to false and is reset to false as soon as it is seen, so one stored
        // true yields exactly one true return.
        if (UuidPreferencesUtil.getBoolean(context, NPStringFog.decode(""), false)) {
            UuidPreferencesUtil.putBoolean(context, NPStringFog.decode(""), false);
            ULog.i(NPStringFog.decode(""), "UuidGetManager isinject true");
            return true;
        }
        ULog.i(NPStringFog.decode(""), "UuidGetManager isinject false");
        return false;
    }

    @Override
    public void updateUuid(Context context, String uuid) {
        UuidWrapper.updateUuid(context, uuid);
    }

    @Override
    public void reinject(Context context) {
        // Because isinject clears its flag, repeated reinject calls trigger the inherited
        // reinjection at most once per time the flag is set.
        if (isinject(context)) {
            super.reinject(context);
        }
    }
}
