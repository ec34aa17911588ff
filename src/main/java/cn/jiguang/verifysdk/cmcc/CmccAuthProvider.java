/*
 * Concrete CMCC provider: createProvider registers a factory that builds this class and then
 * returns the shared singleton from BaseCmccProvider.getInstance. It adds a pre-login step through
 * getPhoneInfo, handles quitting the auth screen and checking its activity, and sets a default
 * theme before handing login to the base class.
 */
package cn.jiguang.verifysdk.cmcc;

import android.content.Context;

import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.TokenListener;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class CmccAuthProvider extends BaseCmccProvider {

    /**
     * The factory is registered on every call, but once the singleton exists getInstance returns
     * it and the new factory is never used.
     */
    public static AuthChannel createProvider(Context context) {
        setFactory(new ProviderFactory() {
            @Override
            public BaseCmccProvider create(Context appContext) {
                return new CmccAuthProvider();
            }
        });

        return getInstance(context);
    }

    @Override
    public Object dispatch(int event, Object param) {
        // Quitting falls through to super.dispatch after closing the screen. The activity check
        // returns a Boolean, and the last event tests whether param is the SDK's
        // LoginAuthActivity.
        if (ACTION_QUIT_AUTH == event) {
            cmccAuthnHelper.quitAuthActivity();
        } else if (ACTION_CHECK_ACTIVITY == event) {
            return isActivityDeclared((Context) param);
        } else if (ACTION_IS_AUTH_ACTIVITY == event) {
            return (param instanceof LoginAuthActivity);
        }

        return super.dispatch(event, param);
    }

    @Override
    public void startLogin(final AuthCallback callback) {
        Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + cmccAppId);
        // The SDK's pre flag becomes the success argument, which decides how handlePreLoginResult
        // reads the JSON.
        cmccAuthnHelper.getPhoneInfo(cmccAppId, cmccAppKey, new TokenListener() {
            @Override
            public void onResult(boolean pre, int policyId, JSONObject json) {
                handlePreLoginResult(pre, json, callback);
            }
        });
    }

    /**
     * Returns false both when the activity cannot be resolved, which is logged with its class
     * name, and when the check throws.
     */
    public boolean isActivityDeclared(Context context) {
        try {
            boolean flag = DeviceInfo.isActivityResolvable(context, LoginAuthActivity.class);
            if (!flag) {
                Logger.error2(NPStringFog.decode(""), NPStringFog.decode("")
                        + LoginAuthActivity.class.getCanonicalName());
            }
            return flag;
        } catch (Throwable t) {
            Logger.error(NPStringFog.decode(""), "", t);
        }
        return false;
    }

    @Override
    public void requestLogin(AuthCallback callback) {
        Logger.error(NPStringFog.decode(""), NPStringFog.decode("") + cmccAppId);
        // A fresh default theme is installed on every login, replacing any theme set on the helper
        // earlier, before the base class calls loginAuth.
        AuthThemeConfig config = new AuthThemeConfig.Builder().build();
        cmccAuthnHelper.setAuthThemeConfig(config);
        super.requestLogin(callback);
    }

}
