/*
 * Forwards advertising-tracking calls to every tracking plugin that AdManager supplies. Each
 * routed method passes an IAdApply to AdManager.applyAdPlugins. That IAdApply calls the matching
 * IAd method on a plugin with the same Context and Uri and a null callback. The method then
 * answers the caller once through onSuccess. The custom-event route first reshapes the query, then
 * reuses the create-role path, rebuilds a level Uri for the set-level path, or forwards the call
 * as a generic custom event.
 */
package com.ms.sdk.plugin.adtrack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.adtrack.api.IAd;
import com.ms.sdk.plugin.adtrack.storage.AdManager;
import com.ms.sdk.plugin.adtrack.storage.IAdApply;

import obfuse.NPStringFog;

import org.json.JSONObject;

@Route(path = "advertisement")
public class AdProxyProvider implements IProvider, IAd {
    private static final String TAG = "";
    public static final String PARAM_KEY_LEVEL_UP = "";
    public static final String KEY_LEVEL_UP = "";
    public static final String KEY_CREATE_ROLE = "";

    @Override
    public void load(Context application) {
        // Loading only writes a debug log; no plugin state is prepared here.
        MSLog.d(NPStringFog.decode(""), "");
    }

    @Override
    @MethodRoute(methodPath = "login")
    public void login(final Context context, final Uri uri, SDKRouterCallBack callback) {
        // Plugins get a null callback, so they cannot answer the router themselves; the only
        // answer to the caller comes from onSuccess below.
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.login(context, uri, null);
            }
        });
        // Success is reported once applyAdPlugins returns, whatever the plugins did, since they
        // have no callback.
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "register")
    public void register(final Context context, final Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.register(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "adclick")
    public void adClick(final Context context, final Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.adClick(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "purchase")
    public void purchase(final Context context, final Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.purchase(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "createrole")
    public void createRole(final Context context, final Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.createRole(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "setlevel")
    public void setUpdateLevel(final Context context, final Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.setUpdateLevel(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    @Override
    @MethodRoute(methodPath = "customevent")
    public void customEvent(final Context context, final Uri uri, SDKRouterCallBack callback) {
        try {
            // When the original query split into exactly two pieces, the reshaped Uri carries them
            // as two named parameters; otherwise the original Uri is used.
            Uri real = rectifyCustomEvent(uri);
            // A missing parameter yields null, so the equals calls below throw and the catch
            // reports failure instead.
            String customEventName = real.getQueryParameter(NPStringFog.decode(""));
            if (customEventName.equals(NPStringFog.decode(""))) {
                // Two decoded event names go to the dedicated create-role and set-level paths; any
                // other name goes to the plugins' generic custom event.
                customToCreateRole(context, real, callback);
            } else if (customEventName.equals(NPStringFog.decode(""))) {
                customToSetLevel(context, real, callback);
            } else {
                realCustomEvent(context, real, callback);
            }
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), "", e);
            onFail(callback, NPStringFog.decode("") + e.getMessage());
        }
    }

    private void realCustomEvent(Context context, Uri uri, SDKRouterCallBack callback) {
        AdManager.applyAdPlugins(new IAdApply() {
            @Override
            public void apply(IAd iAd) {
                iAd.customEvent(context, uri, null);
            }
        });
        onSuccess(callback);
    }

    /**
     * A null callback is skipped, which lets internal redirects run a route without answering the
     * caller twice.
     */
    private void onSuccess(SDKRouterCallBack callback){
        if(null == callback){
            return;
        }

        callback.onSuccess(NPStringFog.decode(""),null);
    }

    /**
     * Every failure from this class carries ERROR_UNKNOWN_ERROR; only the message varies.
     */
    private void onFail(SDKRouterCallBack callback,String msg){
        if(null == callback){
            return;
        }

        callback.onFail(ErrCode.ERROR_UNKNOWN_ERROR,msg,null);
    }

    /**
     * Returns the Uri unchanged when it has no query, or when splitting the whole query on the
     * decoded delimiter does not give exactly two pieces; a query that splits into three pieces
     * passes through as is. With two pieces, the query is cleared and the pieces become the values
     * of two named parameters, in order.
     */
    private Uri rectifyCustomEvent(Uri uri) {

        /** 先检测uri时都有query参数 */
        String query = uri.getQuery();
        if (TextUtils.isEmpty(query)) {
            return uri;
        }

        String[] temp = query.split(NPStringFog.decode(""));
        if (temp.length != 2) {
            return uri;
        }

        String key = temp[0];
        String val = temp[1];
        return uri.buildUpon().clearQuery().appendQueryParameter(NPStringFog.decode(""), key)
                .appendQueryParameter(NPStringFog.decode(""), val).build();
    }

    /**
     * Runs the full create-role fan-out with a null callback, then answers the caller once itself.
     */
    private void customToCreateRole(Context context, Uri uri, SDKRouterCallBack callback) {
        createRole(context, uri, null);
        onSuccess(callback);
    }

    private void customToSetLevel(Context context, Uri uri, SDKRouterCallBack callback) {
        try {
            // The level is a field inside a JSON string parameter; malformed JSON or a missing
            // field throws and is reported through onFail.
            String queryJsonStr = uri.getQueryParameter(NPStringFog.decode(""));
            String level = new JSONObject(queryJsonStr).getString(NPStringFog.decode(""));
            // The level is placed alone in a fresh query, dropping the other parameters, and sent
            // through setUpdateLevel with a null callback.
            setUpdateLevel(context, uri.buildUpon().clearQuery().appendQueryParameter(NPStringFog.decode(""), level).build(), null);
            onSuccess(callback);
        } catch (Exception e) {
            MSLog.d(NPStringFog.decode(""), "", e);
            onFail(callback, NPStringFog.decode("") + e.getMessage());
        }
    }

}
