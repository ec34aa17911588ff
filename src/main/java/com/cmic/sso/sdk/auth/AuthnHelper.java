/*
 * Keeps one process-wide helper, bound to the application context, that runs three flows.
 * getPhoneInfo and mobileAuth send a request through AuthRequester on a TaskRunner task. loginAuth
 * stores its app ID, key and listener and opens LoginAuthActivity, whose login button later calls
 * onLoginClicked. A successful pre-login answer is kept as scrip: getPhoneInfo reuses it, the page
 * shows it, and the login request sends part of it, after which it is dropped. Every network
 * answer passes through answer, and every answer draws a fresh id from the shared requestId
 * counter.
 */
package com.cmic.sso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.request.AuthCallback;
import com.cmic.sso.sdk.auth.request.AuthRequester;
import com.cmic.sso.sdk.report.ReportSender;
import com.cmic.sso.sdk.sim.SimInfoManager;
import com.cmic.sso.sdk.utils.AppInfoUtils;
import com.cmic.sso.sdk.utils.Log2;
import com.cmic.sso.sdk.utils.SdkInitUtils;
import com.cmic.sso.sdk.utils.TaskRunner;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The carrier SDK's entry: pre-login (getPhoneInfo, whose answer is kept as the scrip), number verification
 * (mobileAuth) and login through its auth page (loginAuth), each a request of AuthRequester, reported by
 * ReportSender.
 */
public class AuthnHelper {
    /**
     * Created lazily by the first getInstance call.
     */
    private static AuthnHelper instance;
    private final Context context;
    private AuthThemeConfig themeConfig;
    /**
     * Holds the last pre-login JSON whose code is 103000. It is null until one succeeds, and it is
     * set back to null by delScrip and by any login answer.
     */
    private JSONObject scrip;
    /**
     * Incremented before each request, cached answer and cancel, so the first id handed out is 1.
     */
    private int requestId;
    /**
     * loginAuth sets this and the next two fields, and onLoginClicked reads them; only
     * onAuthCancelled clears loginListener.
     */
    private String loginAppId;
    private String loginAppKey;
    private TokenListener loginListener;
    /**
     * A weak reference, so this singleton does not keep a finished page alive.
     */
    private WeakReference<Activity> authActivity;

    private AuthnHelper(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        SdkInitUtils.init(context);
    }

    /**
     * Only the first caller's context is used; the contexts of later calls are ignored.
     */
    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        Log2.debugMode = debug;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        this.themeConfig = config;
    }

    /**
     * The next getPhoneInfo then goes to the network again.
     */
    public void delScrip() {
        scrip = null;
    }

    public JSONObject getNetworkType(Context context) {
        SimInfoManager manager = SimInfoManager.getInstance();
        manager.refresh(context, true);
        JSONObject json = new JSONObject();
        try {
            // The operator is looked up for the default data SIM slot.
            json.put(NPStringFog.decode(""), manager.getSimInfo().getOperatorForSlot(manager.getSimInfo().getDefaultDataSlot()));
            json.put(NPStringFog.decode(""), manager.getNetworkTypeName(context));
        } catch (JSONException e) {
            Log2.error(NPStringFog.decode(""), String.valueOf(e));
        }
        return json;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        // A kept scrip answers at once on the caller's thread with cached true, and no report is
        // sent.
        JSONObject kept = scrip;
        if (kept != null) {
            listener.onResult(true, ++requestId, kept);
            return;
        }
        request(appId, appKey, listener, true);
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        request(appId, appKey, listener, false);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        // The credentials and listener are stored because the request only starts when the user
        // presses login on the page.
        loginAppId = appId;
        loginAppKey = appKey;
        loginListener = listener;
        Intent intent = new Intent(context, LoginAuthActivity.class);
        // NEW_TASK is required because context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void quitAuthActivity() {
        Activity activity = authActivity == null ? null : authActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onAuthActivityCreated(Activity activity) {
        authActivity = new WeakReference<>(activity);
    }

    public void onAuthActivityDestroyed(Activity activity) {
        if (authActivity != null && authActivity.get() == activity) {
            authActivity = null;
        }
    }

    public String getMaskedNumber() {
        JSONObject kept = scrip;
        // Without a kept pre-login, the page shows a fixed decoded default instead.
        return kept == null ? NPStringFog.decode("") : kept.optString(NPStringFog.decode(""));
    }

    public void onLoginClicked() {
        // Copied to a local so the callback answers this listener even if loginAuth replaces it in
        // the meantime.
        final TokenListener listener = loginListener;
        // If loginAuth was never called, a login click does nothing.
        if (listener == null) {
            return;
        }
        final int id = ++requestId;
        final Bundle bundle = newBundle(loginAppId, loginAppKey);
        JSONObject kept = scrip;
        // Adds a value taken from the kept scrip, or a fixed default when there is none, to the
        // request bundle.
        bundle.putString(NPStringFog.decode(""), kept == null ? NPStringFog.decode("") : kept.optString(NPStringFog.decode("")));
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            protected void runTask() {
                AuthRequester.getInstance(context).authenticateWithToken(bundle, new AuthCallback() {
                    @Override
                    public void onResult(String resultCode, String message, JSONObject json) {
                        // The scrip is dropped after any login answer, success or not, so the next
                        // getPhoneInfo asks the network again.
                        scrip = null;
                        answer(listener, id, bundle, json);
                    }
                });
            }
        });
    }

    public void onAuthCancelled() {
        TokenListener listener = loginListener;
        // Cleared before answering, so a second cancel finds no listener and sends nothing.
        loginListener = null;
        if (listener != null) {
            JSONObject json = new JSONObject();
            try {
                // The cancel answer carries code 200020 with cached false, and no report is sent
                // for it.
                json.put(NPStringFog.decode(""), 200020);
            } catch (JSONException e) {
                Log2.error(NPStringFog.decode(""), String.valueOf(e));
            }
            listener.onResult(false, ++requestId, json);
        }
    }

    private void request(String appId, String appKey, final TokenListener listener, final boolean preLogin) {
        // The id is taken on the caller's thread before the task runs, so ids follow the order of
        // the calls.
        final int id = ++requestId;
        final Bundle bundle = newBundle(appId, appKey);
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            protected void runTask() {
                AuthRequester.getInstance(context).authenticate(context, bundle, new AuthCallback() {
                    @Override
                    public void onResult(String resultCode, String message, JSONObject json) {
                        // Only a pre-login answer whose code field is 103000 is kept. optInt
                        // returns -1 when the field is missing or not a number, so such answers
                        // are never kept.
                        if (preLogin && 103000 == json.optInt(NPStringFog.decode(""), -1)) {
                            scrip = json;
                        }
                        answer(listener, id, bundle, json);
                    }
                });
            }
        });
    }

    private void answer(TokenListener listener, int id, Bundle bundle, JSONObject json) {
        // The report is built from the request bundle, not from the answer, and is started before
        // the listener runs.
        new ReportSender().report(context, NPStringFog.decode(""), bundle, null);
        // Network answers always pass cached false; only getPhoneInfo's kept answer passes true.
        listener.onResult(false, id, json);
    }

    private Bundle newBundle(String appId, String appKey) {
        Bundle bundle = new Bundle();
        bundle.putString(NPStringFog.decode(""), appId);
        bundle.putString(NPStringFog.decode(""), appKey);
        // Each bundle records the network type and the wall-clock time at which it was built.
        bundle.putInt(NPStringFog.decode(""), AppInfoUtils.getNetworkType(context));
        bundle.putLong(NPStringFog.decode(""), System.currentTimeMillis());
        return bundle;
    }
}
