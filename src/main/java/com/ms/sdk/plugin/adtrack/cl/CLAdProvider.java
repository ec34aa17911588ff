/*
 * Forwards game events to the AdsTrackManager singleton. Setup has two steps: appOnCreate hands
 * the Application to a static hook, and onSDKInit, inside a permission task, initialises the
 * manager once with two configuration values and sets the configured channel. Each event method
 * reads values from the Uri query, rejects missing required ones, calls the manager, and answers
 * through the inherited onSuccess and onFail. Exceptions are caught and reported as
 * ERROR_UNKNOWN_ERROR. Role creation and level changes are sent to the manager as custom events
 * with a small JSON payload.
 */
package com.ms.sdk.plugin.adtrack.cl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.ErrCode;
import com.ms.sdk.plugin.adtrack.cl.sdk.AdsTrackManager;
import com.ms.sdk.plugin.adtrack.permission.WithPermissionTask;
import com.ms.sdk.plugin.adtrack.provider.AdProvider;
import com.ms.sdk.plugin.adtrack.tools.ParamUtil;
import com.ms.sdk.utils.StringUtils;

import obfuse.NPStringFog;

import org.json.JSONObject;

@Route(path = "cl")
public class CLAdProvider extends AdProvider implements IProvider {
    private static final String TAG = "";
    private static final String ROUTE_GET_OAID = "";
    /**
     * Set only after adsTrackManager.init returns normally, so a failed attempt leaves it false
     * and a later onSDKInit tries again.
     */
    private boolean isInit;
    /**
     * Passed to WithPermissionTask together with the initialisation work.
     */
    private String[] permissions = new String[] {
        NPStringFog.decode(""),
    };
    private final String CREATE_ROLE = NPStringFog.decode("");
    private final String LEVEL_UP = NPStringFog.decode("");

    private AdsTrackManager adsTrackManager = AdsTrackManager.getInstance();

    @SuppressLint("MissingPermission")
    private void init(Activity activity) {
        // Prevents the manager from being initialised more than once across repeated onSDKInit
        // calls.
        if(isInit){
            return;
        }
        try {
            String avatarClickButtonId = ParamUtil.getConfigData(NPStringFog.decode(""));
            String initAdatarClickButtonId = ParamUtil.getConfigData(NPStringFog.decode(""));
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + avatarClickButtonId);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + initAdatarClickButtonId);
            adsTrackManager.init(activity, avatarClickButtonId, initAdatarClickButtonId);
            isInit = true;
            MSLog.d(NPStringFog.decode(""), "");
        } catch (Exception e) {
            // Failures are only logged; isInit stays false.
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
    }

    @Override
    public void onSDKInit() {
        withPermission(new WithPermissionTask(permissions) {
            @Override
            public void run() {
                // The channel is set after init even when init failed or was skipped, because init
                // catches its own errors.
                init(activity);
                String channel = ParamUtil.getConfigData(NPStringFog.decode(""));
                adsTrackManager.setChannel(channel);
            }
        });
    }

    @Override
    public void appOnCreate(Application application) {
        // Static hook given the Application; it does not depend on isInit or on the permission
        // task.
        AdsTrackManager.onApplicationOnCreate(application);
    }

    @Override
    public void login(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            String uid = uri.getQueryParameter(NPStringFog.decode(""));
            if (TextUtils.isEmpty(uid)) {
                // A missing or empty user id fails before anything reaches the manager.
                onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), callback);
                MSLog.d(NPStringFog.decode(""), "");
                return;
            }
            adsTrackManager.login(uid);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + uid);
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }

    @Override
    public void purchase(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            String transaction_id = uri.getQueryParameter(NPStringFog.decode(""));
            // The transaction id is checked before the amount, so a request missing both reports
            // the id error.
            if (TextUtils.isEmpty(transaction_id)) {
                onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), callback);
                MSLog.d(NPStringFog.decode(""), "");
                return;
            }
            String amount = uri.getQueryParameter(NPStringFog.decode(""));
            if (TextUtils.isEmpty(amount)) {
                MSLog.d(NPStringFog.decode(""), "");
                onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), callback);
                return;
            }
            // The amount is parsed as a float, so "6.00" becomes 6.0f; non-numeric text throws
            // NumberFormatException, which the catch reports as a failure.
            float transaction_amount = Float.parseFloat(amount);
            adsTrackManager.purchase(transaction_id, transaction_amount);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + transaction_amount);
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }

    @Override
    public void adClick(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            // Both values must be integer text: "3" and "1" reach the manager as 3 and 1, while a
            // missing parameter or text like "3a" makes Integer.parseInt throw, and the catch
            // reports failure.
            int ad_id = Integer.parseInt(uri.getQueryParameter(NPStringFog.decode("")));
            int ad_type = Integer.parseInt(uri.getQueryParameter(NPStringFog.decode("")));
            adsTrackManager.adClickEvent(ad_id, ad_type);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + ad_id + NPStringFog.decode("") + ad_type);
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }

    @Override
    public void customEvent(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            String event_name = uri.getQueryParameter(NPStringFog.decode(""));
            // Only the event name is required; the data parameter is optional.
            if (TextUtils.isEmpty(event_name)) {
                onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), callback);
                MSLog.d(NPStringFog.decode(""), "");
                return;
            }
            String customEventDataJsonStr = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
            // Empty data text becomes an empty JSONObject; text that is not valid JSON throws
            // JSONException and is reported through the catch.
            JSONObject customEventData = TextUtils.isEmpty(customEventDataJsonStr) ? new JSONObject() : new JSONObject(customEventDataJsonStr);
            adsTrackManager.customEvent(event_name, customEventData);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + event_name + NPStringFog.decode("") + customEventData.toString());
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }

    @Override
    public void createRole(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            // The role name is optional here; it is wrapped in a one-field JSON object and sent as
            // a custom event under a decoded event name.
            String roleName = StringUtils.getVaildString(uri.getQueryParameter(NPStringFog.decode("")));
            JSONObject data = new JSONObject();
            data.put(NPStringFog.decode(""), roleName);
            adsTrackManager.customEvent(NPStringFog.decode(""), data);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + roleName);
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }

    @Override
    public void setUpdateLevel(Context context, Uri uri,SDKRouterCallBack callback) {
        try {
            String levelStr = uri.getQueryParameter(NPStringFog.decode(""));
            // Unlike the role name, the level is required; empty or missing text fails before the
            // manager is called.
            if (TextUtils.isEmpty(levelStr)) {
                MSLog.d(NPStringFog.decode(""), "");
                onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode(""), callback);
                return;
            }
            // The level must be integer text: "12" is sent as 12, while "12.5" makes parseInt
            // throw and the call fail.
            int level = Integer.parseInt(levelStr);
            JSONObject levelUpData = new JSONObject();
            levelUpData.put(NPStringFog.decode(""), level);
            adsTrackManager.customEvent(NPStringFog.decode(""), levelUpData);
            onSuccess(callback);
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + level);
        } catch (Exception e) {
            onFail(ErrCode.ERROR_UNKNOWN_ERROR, NPStringFog.decode("") + e.getMessage(), callback);
            MSLog.d(NPStringFog.decode(""), "", e);
        }
    }
}
