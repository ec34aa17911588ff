/*
 * Public entry points of the SDK. Each method forwards to the VerifyManager singleton,
 * VerifyRequestManager or JCoreInterface, adapting listener types along the way. The static block
 * runs once, when the class is first used and before any of these method bodies. It registers with
 * VerifyManager the factories for the verifier, the secondary and primary providers and the
 * session manager, plus the manager itself. The boolean verify overloads all end in loginAuth,
 * with a LoginSettings that carries autoFinish, an optional page event listener and a timeout of
 * 10000.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;
import cn.jiguang.verifysdk.listener.ListenerAdapter;
import cn.jiguang.verifysdk.callback.common.ResultCallback;
import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.impl.JVerificationAction;
import cn.jiguang.verifysdk.login.CtLoginManager;
import cn.jiguang.verifysdk.login.LoginManager;
import cn.jiguang.verifysdk.login.LoginSessionManager;
import cn.jiguang.verifysdk.login.VerifyAction;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.request.VerifyRequestManager;
import cn.jiguang.verifysdk.ui.AbstractVerifier;
import cn.jiguang.verifysdk.ui.SdkAuthProvider;
import cn.jiguang.verifysdk.ui.SecondaryAuthProvider;

import obfuse.NPStringFog;

public class JVerificationInterface {
    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        VerifyManager.getInstance().setUIConfig(config);
    }

    public static void setUIConfig(JVerifyUIConfig primary, JVerifyUIConfig secondary) {
        VerifyManager.getInstance().setUIConfigPair(primary, secondary);
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        // Wraps the PreLoginListener in a ResultCallback that drops the extra args. A null
        // listener stays null, so the adapter is given no callback.
        ResultCallback callbackAdapter = listener == null ? null : new ResultCallback() {
            @Override
            public void onResult(int code, String content, Object... args) {
                listener.onResult(code, content);
            }
        };
        VerifyManager.getInstance().preLogin(context, timeout, new ListenerAdapter(callbackAdapter, ListenerAdapter.ListenerType.PRE_LOGIN));
    }

    /**
     * This no-argument form only calls checkEnable(true, null), so no result reaches the caller.
     */
    public static void preLogin() {
        VerifyManager.getInstance().checkEnable(true, null);
    }

    public static void getToken(Context context, int timeout, RequestCallback<String> callback) {
        VerifyManager.getInstance().getToken(context, timeout, callback);
    }

    public static void getToken(Context context, RequestCallback<String> callback) {
        VerifyManager.getInstance().getToken(context, callback);
    }

    /**
     * 登录验证接口
     */
    public static void verify(Context context, int id, VerifyListener listener) {
        // The id overload goes straight to VerifyManager.verify with the id. It does not build
        // LoginSettings the way loginAuth does.
        VerifyManager.getInstance().verify(context, id, new ListenerAdapter(listener, ListenerAdapter.ListenerType.VERIFY));
    }

    /**
     * 登录验证接口
     */
    public static void verify(Context context, VerifyListener listener) {
        // Passes 10000 as the id argument of the overload above.
        verify(context, 10000, listener);
    }

    /**
     * 登录验证接口
     */
    public static void verifyWithAutoFinish(Context context, VerifyListener listener) {
        // Auto-finish is on, there is no page event listener, and the timeout is 10000.
        verify(context, true, listener);
    }

    /**
     * Empty body: the key is ignored.
     */
    public static void onEventTag(String key) {
    }

    /**
     * 登录验证接口
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        // A null settings object is replaced by the defaults: autoFinish true, timeout 10000, no
        // event listener.
        if (settings == null) {
            settings = new LoginSettings();
        }
        VerifyManager.getInstance().verify(context, settings, new ListenerAdapter(listener, ListenerAdapter.ListenerType.VERIFY));
    }

    public static void verify(Context context, boolean uiDismissEnable, VerifyListener verifyListener) {
        verify(context, uiDismissEnable, verifyListener, null);
    }

    /**
     * 登录验证接口
     */
    public static void verify(Context context, boolean uiDismissEnable, VerifyListener verifyListener, AuthPageEventListener authPageEventListener) {
        LoginSettings loginSettings = new LoginSettings();
        loginSettings.setAutoFinish(uiDismissEnable);
        loginSettings.setAuthPageEventListener(authPageEventListener);
        // 10000 equals the LoginSettings default, so only the autoFinish flag and the event
        // listener differ from a fresh instance.
        loginSettings.setTimeout(10000);
        loginAuth(context, loginSettings, verifyListener);
    }

    public static boolean isInitialized() {
        return VerifyManager.getInstance().isInitialized();
    }

    public static void dismissLoginAuthActivity() {
        VerifyManager.getInstance().dismissAuthPage();
    }

    public static void checkEnable(boolean preLogin, RequestCallback<String> callback) {
        VerifyManager.getInstance().checkEnable(preLogin, callback);
    }

    public static void setLogEnable(boolean enable) {
        VerifyManager.getInstance().setLogEnable(enable);
    }

    @Deprecated
    public static void setCustomInfo(String name, String value, String info) {
        VerifyManager.getInstance().setCustomInfo(name, value, info);
    }

    @Deprecated
    public static void setCustomData(String data) {
        VerifyManager.getInstance().setCustomData(data);
    }

    /**
     * Turns on debug mode in the core and logging in the SDK with the same flag.
     */
    public static void setDebugMode(boolean enable) {
        JCoreInterface.setDebugMode(enable);
        VerifyManager.getInstance().setLogEnable(enable);
    }

    public static void setAuthPageEnable(boolean enable) {
        VerifyManager.getInstance().setAuthPageEnable(enable);
    }

    public static void setTimeout(long timeout) {
        VerifyRequestManager.getInstance().setTimeout(timeout);
    }

    /**
     * Empty body: the bundle is not read.
     */
    public static void restoreState(Bundle bundle) {

    }

    public static void init(Context context, RequestCallback<String> callback) {
        VerifyManager.getInstance().init(context, callback);
    }

    public static boolean checkVerifyEnable(Context context) {
        // Passes true as the second argument of isLoginEnabled.
        return VerifyManager.getInstance().isLoginEnabled(context, true);
    }

    public static void requestAuth(Context context, String appId, String appKey, String uid, RequestCallback<String> callback) {
        VerifyRequestManager.getInstance().requestVerify(context, appId, appKey, uid, callback);

    }

    static {
        // A static initializer runs before the first call to any method of this class, so the
        // executor, the action and all factories are in place before any forwarding happens.
        JCoreInterface.putSingleExecutor(NPStringFog.decode(""));
        JCoreInterface.initAction(SdkType.JVERIFICATION.name(), JVerificationAction.class);

        VerifyManager.register(new AbstractVerifier.VerifierFactory() {
            @Override
            public AbstractVerifier create(Context context) {
                return new LoginManager(context);
            }
        });

        VerifyManager.register(new SecondaryAuthProvider.SecondaryProviderFactory() {
            @Override
            public SecondaryAuthProvider create(Context context) {
                return new CtLoginManager();
            }
        });

        VerifyManager.register(new SdkAuthProvider.PrimaryProviderFactory() {
            @Override
            public SdkAuthProvider create(Context context) {
                return new VerifyAction();
            }
        });

        // The manager registers itself as well as the factories created above.
        VerifyManager.register(VerifyManager.getInstance());
        VerifyManager.register(new SessionManager.Factory2() {
            @Override
            public SessionManager create() {
                // This factory returns the shared LoginSessionManager instance on every call
                // rather than a new session manager.
                return LoginSessionManager.getInstance();
            }
        });
    }
}
