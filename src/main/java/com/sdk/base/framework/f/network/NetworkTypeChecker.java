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

    public static NetworkInfo2 checkNetworkType(Context mContext, ArrayList<String> simCardNumbers) {
        NetworkInfo2 mNetworkInfo = NetworkInfo2.NONE;
        mNetworkInfo = NetworkTypeResolver.getNetworkType(mContext);
        return mNetworkInfo;
    }


}
