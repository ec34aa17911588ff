/*
 * Holds the SDK's static state (application context, app id, secret and logger), which init sets.
 * requestPreLogin passes that state to a new CellularAuthenticator. The route depends on the
 * active network: a mobile connection gets a direct token fetch, and anything else goes through
 * the path that first obtains a mobile network. Results come back through postResultOnMainThread,
 * which queues the session's report entry and then calls the listener on the main looper. info and
 * warn do nothing until a logger has been given.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.network.CellularAuthenticator;
import cn.com.chinatelecom.account.api.report.EntryManager;

import obfuse.NPStringFog;

/**
 * The telecom SDK's entry: init with the app's id and key, then pre-login, which CellularAuthenticator runs over
 * the mobile network (switching to it when the device is on wifi). Answers come on the main thread.
 */
public final class CtAuth {
    public static Context mContext;
    public static String mAppId;
    private static String mAppSecret;
    private static TraceLogger logger;
    private static final CtAuth instance = new CtAuth();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger traceLogger) {
        // Only the application context is kept, so the static field never holds an Activity the
        // caller passed in.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppSecret = appSecret;
        logger = traceLogger;
    }

    public void requestPreLogin(CtSetting settings, ResultListener listener) {
        // mContext, mAppId and mAppSecret are set only by init, so init must run first; without a
        // context the getSystemService call below throws.
        CellularAuthenticator authenticator = new CellularAuthenticator(mContext, mAppId, mAppSecret);
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network, which sends the
        // request down the switching path.
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the active network is checked; wifi, no connection or any other type all take the
        // else branch.
        if (active != null && active.getType() == ConnectivityManager.TYPE_MOBILE) {
            authenticator.fetchToken(NPStringFog.decode(""), settings, listener);
        } else {
            authenticator.fetchTokenViaNetwork(NPStringFog.decode(""), settings, listener);
        }
    }

    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (logger != null) {
            logger.warn(tag, msg, t);
        }
    }

    public static void postResultOnMainThread(final String sessionId, final String result, final ResultListener listener) {
        // Posting to the main looper's handler runs the entry queueing and then the callback on
        // the main thread, in that order, whatever thread produced the result.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EntryManager.queueEntry(sessionId);
                // A null listener is allowed; the session entry is still queued and only the
                // callback is skipped.
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }
}
