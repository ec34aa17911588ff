/*
 * Entry points of the UUID lookup; UuidBuilder.inject reaches inject through UuidGetManager, and
 * reinject in UuidGetTaskWrapper calls start again with the last builder and callback.
 */
package com.zenvidex.library.nuuid;

import android.content.Context;

import com.zenvidex.library.nuuid.wrapper.UuidBuilder;

/**
 * UUID 获取对外接口
 */
public interface IUuidInit {
    UuidBuilder build();

    void inject(Context context, UuidBuilder builder, UuidCallback callback);

    void apply(Context context, UuidBuilder builder, UuidCallback callback);

    void start(Context context, UuidBuilder builder, UuidCallback callback);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    boolean isinject(Context context);

    void updateUuid(Context context, String uuid);

    void reinject(Context context);
}
