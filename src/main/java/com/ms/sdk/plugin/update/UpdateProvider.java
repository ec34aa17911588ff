/*
 * Router provider at path /update that lets other SDK modules check for and run updates, and that
 * reacts to SDK events. load() registers it for notifications and lifecycle callbacks. After that,
 * resume and pause are forwarded to the permission and install helpers, and an init-success
 * notification triggers removal of an old APK file. checkUpdate and update both hand their work to
 * UpdateHelper and pass its results to the router callback.
 */
package com.ms.sdk.plugin.update;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.callback.MsCallBack;
import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.router.facade.annotation.MethodRoute;
import com.ms.sdk.base.router.facade.annotation.Route;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.constant.code.NotifyCode;
import com.ms.sdk.plugin.update.bean.DownloadUrl;
import com.ms.sdk.plugin.update.logic.UpdateHelper;
import com.ms.sdk.plugin.update.utils.InstallUtil;
import com.ms.sdk.plugin.update.utils.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

@Route(path = "/update")
public class UpdateProvider extends MsldLifecycles implements IProvider, IMsldNotify {
    public static final String TAG = "";

    @Override
    public void load(Context context) {
        //注册通知
        MsldNotifyListener.get().register(this);
        //注册生命周期
        MsldLifecycleListener.get().register(this);
    }

    @MethodRoute(methodPath = "checkUpdate")
    public void checkUpdate(Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // Turns the helper's DownloadUrl result into a five-entry map. An empty url means no
        // update is needed, and a forced update is reported only when forceUpdate is exactly 1; a
        // value of 2, for example, gives false.
        UpdateHelper.checkUpdate(new MsCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                // Expects the helper to deliver a DownloadUrl on success; any other data type
                // fails this cast.
                DownloadUrl downloadUrl = (DownloadUrl) data;
                Map<String, Object> result = new HashMap<>();
                result.put(NPStringFog.decode(""), !TextUtils.isEmpty(downloadUrl.url));//是否需要更新
                result.put(NPStringFog.decode(""), downloadUrl.url);//新的version_url
                result.put(NPStringFog.decode(""), downloadUrl.forceUpdate == 1);//是否需要强更
                result.put(NPStringFog.decode(""), downloadUrl.updateTips);//提示更新文案
                result.put(NPStringFog.decode(""), downloadUrl.trafficTips);//当前网络流量提示
                callBack.onSuccess(message, result); //返回map数据
            }

            @Override
            public void onFail(int code, String message, Object data) {
                callBack.onFail(code, message, data);
            }
        });
    }

    @MethodRoute(methodPath = "update")
    public void update(Context context, final Uri uri, final SDKRouterCallBack callBack) {
        UpdateHelper.update(context, new MsCallBack() {
            @Override
            public void onSuccess(String message, Object data) {
                callBack.onSuccess(message, data);
            }

            @Override
            public void onFail(int code, String message, Object data) {
                // On failure the pending install is cancelled before the router caller hears of
                // the error; success is passed through unchanged.
                InstallUtil.cancelInstall();
                callBack.onFail(code, message, data);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        //在该方法回调时获取权限回调
        PermissionUtil.activityOnResume(activity);
        // Install handling depends on these resume and pause calls, which only arrive after load()
        // has registered this object.
        InstallUtil.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        InstallUtil.onPause(activity);
    }

    @Override
    public void notify(MsldMessage message) {
        // Only the internal init-success code is handled; every other message is ignored.
        if (message.code == NotifyCode.INNER_CODE_INIT_SUCCESS) {
            UpdateHelper.deleteOldApkFile();
        }
    }
}
