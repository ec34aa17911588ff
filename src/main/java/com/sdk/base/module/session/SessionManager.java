/*
 * A lazily created singleton that writes session values to Device storage. saveSession always
 * writes securityPhone. It writes sessionId only when that is non-empty, so an empty id leaves the
 * stored one in place.
 */
package com.sdk.base.module.session;

import android.content.Context;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;
import com.sdk.base.framework.utils.storage.Device;

import obfuse.NPStringFog;

public class SessionManager {

    private Context context;
    private static SessionManager sInstance;
    private static final String TAG = SessionManager.class.getName();

    private static Boolean DEBUG = BuildConfig.DEBUG;

    private SessionManager(Context context) {
        this.context = context;

    }

    public static SessionManager getInstance(Context context) {
        // The Context from the call that creates the instance is kept; later calls return that
        // instance and ignore their argument.
        if (sInstance == null) {
            synchronized (SessionManager.class) {
                sInstance = new SessionManager(context);
            }
        }
        return sInstance;
    }

    public final void saveSession(String sessionId, String securityPhone) {
        Device.putString(context, NPStringFog.decode(""), securityPhone);
        if (Log2.isNotEmpty(sessionId)) {
            Device.putString(context, NPStringFog.decode(""), sessionId);
        }
    }
}
