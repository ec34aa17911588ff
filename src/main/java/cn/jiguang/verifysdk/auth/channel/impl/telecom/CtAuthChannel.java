/*
 * Connects the SDK's channel interface to the telecom CtAuth SDK through a lazily created
 * singleton, which exists only once CtAuth.getInstance() returns non-null. configure or setParams
 * stores the app id. startLogin passes that id to CtAuth.startAuth, reports 7000 or 7001 through
 * the callback, and on success caches the access code and token in fields. requestLogin reads only
 * those cached fields, so it reports 6000 only after a successful startLogin and 6006 otherwise.
 */
package cn.jiguang.verifysdk.auth.channel.impl.telecom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.crypto2.Logger;

import com.ct.auth.CtAuth;
import com.ct.auth.GetAccessCodeListener;

import obfuse.NPStringFog;

public class CtAuthChannel extends AuthChannel {

    /**
     * Passed as the first argument of every callback result, so the receiver can tell which
     * channel answered.
     */
    private static final String channelId = CHANNEL_TELECOM;

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check also sees the
     * fully built object.
     */
    private static volatile AuthChannel instance;

    /**
     * Taken from the first successful getInstance call; contexts passed to later calls are
     * ignored.
     */
    private Context context;
    /**
     * Filled only by a successful startLogin and read by requestLogin; nothing here clears these
     * fields, so a later failed login leaves the earlier values in place.
     */
    private String accessCode;
    private String authToken;
    private String appId;

    private CtAuthChannel(Context context) {
        this.context = context;
    }


    public static AuthChannel getInstance(Context paramContext) {
        if (instance == null) {
            synchronized (CtAuthChannel.class) {
                if (instance == null) {
                    // no channel when the telecom SDK is unavailable
                    if (CtAuth.getInstance() == null) {
                        // Nothing is cached on this path, so each later call checks CtAuth again
                        // and can build the channel once the telecom SDK is available.
                        return null;
                    }
                    instance = new CtAuthChannel(paramContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void authMobile(final AuthCallback callback) {
        Logger.info(NPStringFog.decode(""), "");
    }

    @Override
    public void setParams(String appId, String appKey, int timeout, Bundle bundle) {
        // Only appId is kept; startLogin passes it to CtAuth, and both login methods log it.
        this.appId = appId;
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
    }


    @Override
    public String getChannelId() {
        return channelId;
    }


    @Override
    public void startLogin(final AuthCallback callback) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
        // Results arrive later through the listener, so callback is the only way the caller learns
        // the outcome.
        CtAuth.getInstance().startAuth(context, new GetAccessCodeListener() {
            @Override
            public void onGetAccessCodeFail() {
                Logger.info(NPStringFog.decode(""), "");
                // Failure reports status 7001 with both token slots empty.
                callback.onResult(channelId, NPStringFog.decode(""), 7001, "", 0, NPStringFog.decode(""), "", NPStringFog.decode(""), "", null);
            }

            @Override
            public void onGetAccessCodeSucc(String access_code, String accessToken) {
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + NPStringFog.decode(""));
                // Cached so a later requestLogin can return these values without calling CtAuth
                // again.
                accessCode = access_code;
                authToken = accessToken;
                // Success reports 7000 and passes the access code and the token in the two token
                // slots.
                callback.onResult(channelId, NPStringFog.decode(""), 7000, "", 0, NPStringFog.decode(""), access_code, accessToken, "", null);
            }
        }, appId, Logger.debugEnabled);

    }

    @Override
    public void configure(String appId, String appKey, int timeout, Bundle bundle) {
        this.appId = appId;
    }


    @Override
    public void requestLogin(final AuthCallback callback) {
        String mannualToken = accessCode;
        String mannualTknExp = authToken;
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
        int status;
        String event;
        String errMsg;
        String desc;
        // One non-empty value is enough for success; for example, an access code with a null token
        // still yields 6000 and passes the null token along.
        if ((!TextUtils.isEmpty(mannualToken)) || (!TextUtils.isEmpty(mannualTknExp))) {
            event = NPStringFog.decode("");
            status = 6000;
            errMsg = NPStringFog.decode("");
            desc = NPStringFog.decode("");
        } else {
            event = NPStringFog.decode("");
            status = 6006;
            errMsg = NPStringFog.decode("");
            desc = NPStringFog.decode("");
            // On failure the second token slot is forced to an empty string, while the first keeps
            // whatever the field held, which may be null.
            mannualTknExp = "";
            Logger.warn(NPStringFog.decode(""), "");
        }
        callback.onResult(channelId, event, status, errMsg, 0, desc, mannualToken, mannualTknExp, "", null);
    }

}
