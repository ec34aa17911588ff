/*
 * Returns the active network classification by delegating to NetworkTypeResolver.getNetworkType
 * and passing its result through unchanged.
 */
package com.sdk.base.framework.f.network;

import android.content.Context;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.util.BaseLogger;

import java.util.ArrayList;

/**
 * <Pre>
 *     ClassName: NetworkTypeChecker
 *
 * </Pre>
 */
public class NetworkTypeChecker extends BaseLogger {


    private static final String TAG = NetworkTypeChecker.class.getName();
    private static final boolean DEBUG = BuildConfig.DEBUG;

    public static NetworkType checkNetworkType(Context mContext, ArrayList<String> simCardNumbers) {
        NetworkType mNetworkInfo = NetworkType.NONE;
        // The NONE set above is always replaced here; the resolver itself returns NONE for a null
        // context, no connection or an unrecognised type.
        mNetworkInfo = NetworkTypeResolver.getNetworkType(mContext);
        return mNetworkInfo;
    }


}
