/*
 * Setters store values and return this for chaining; the package-visible fields let wrapper code
 * read them, and UuidGetTaskWrapper checks mApplyPermission.
 */
package com.zenvidex.library.nuuid.wrapper;

import android.content.Context;

import com.zenvidex.library.nuuid.UuidCallback;
import com.zenvidex.library.nuuid.UuidGetManager;

/**
 * UUID 获取参数构造器，链式设置参数后 inject 发起获取
 */
public class UuidBuilder {
    String mGameId;
    /**
     * Defaults to false, which makes UuidGetTaskWrapper.append call start instead of issue.
     */
    boolean mApplyPermission;
    private UuidCallback mCallback;

    public UuidBuilder gameId(String gameId) {
        mGameId = gameId;
        return this;
    }

    /**
     * 是否可以弹出存储权限申请
     */
    public UuidBuilder applyPermission(boolean applyPermission) {
        mApplyPermission = applyPermission;
        return this;
    }

    public UuidBuilder uuidCallBack(UuidCallback callback) {
        mCallback = callback;
        return this;
    }

    public void inject(Context context) {
        // The callback passed is whatever uuidCallBack set before this call.
        UuidGetManager.getInstance().inject(context, this, mCallback);
    }
}
