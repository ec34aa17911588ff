/*
 * Base for one carrier channel. Subclasses name themselves, take the app id, key, timeout and
 * bundle, and report every answer through an AuthCallback. Unless they are overridden, isAvailable
 * returns false and dispatch returns null.
 */
package cn.jiguang.verifysdk.ui.channel;

import android.os.Bundle;

import obfuse.NPStringFog;

/**
 * One carrier channel (a carrier SDK behind the verify SDK): number verification (getToken), pre-login and login.
 */
public abstract class AuthChannel {
    public static final String TYPE_CMCC = NPStringFog.decode("");
    public static final String TYPE_TELECOM = NPStringFog.decode("");
    public static final String TYPE_TELECOM_ALT = NPStringFog.decode("");
    public static final String TYPE_CUCC = NPStringFog.decode("");
    public static final String TYPE_UNICOM = NPStringFog.decode("");
    public static final String CHANNEL_TELECOM = NPStringFog.decode("");

    /**
     * Action codes passed to dispatch. What param and the return value hold depends on the
     * subclass; the base class returns null for every action.
     */
    public static final int ACTION_SET_DEBUG = 1;
    public static final int ACTION_DEL_SCRIP = 2;
    public static final int ACTION_GET_NETWORK_TYPE = 3;
    public static final int ACTION_QUIT_AUTH = 4;
    public static final int ACTION_CHECK_ACTIVITY = 5;
    public static final int ACTION_IS_AUTH_ACTIVITY = 6;
    public static final int ACTION_SET_PRIVACY = 7;
    public static final int PREPARE = 8;
    public static final int OPTION_UI_SHOW = 9;

    public abstract String getChannelId();

    public abstract void setParams(String appId, String appKey, int timeout, Bundle bundle);

    public abstract void authMobile(AuthCallback callback);

    public abstract void configure(String appId, String appKey, int timeout, Bundle bundle);

    public abstract void startLogin(AuthCallback callback);

    public abstract void requestLogin(AuthCallback callback);

    /**
     * Defaults to false, so a subclass must override this to report itself as usable.
     */
    public boolean isAvailable() {
        return false;
    }

    public Object dispatch(int action, Object param) {
        return null;
    }
}
