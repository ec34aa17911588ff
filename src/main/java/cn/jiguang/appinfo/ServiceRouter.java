/*
 * Finds the app's service class that extends JCommonService, caches its name and process, and
 * routes actions either to that service or to in-process handling. getServiceClassName is the
 * root: getServiceProcessName and dispatchAction both depend on it, and it settles on a value
 * after its first call. dispatchLocal bypasses the lookup and hands the action straight to
 * EventDispatcher.
 */
package cn.jiguang.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.event.EventDispatcher;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.util2.SystemUtils;
import cn.jpush.android.service.JCommonService;

import java.util.List;

import obfuse.NPStringFog;

public class ServiceRouter {

    private static final Object lock = new Object();
    private static String serviceClassName;
    private static String serviceProcessName;
    private static volatile ServiceRouter instance;

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Cached once non-null. With no service class it uses a fixed default; otherwise it asks
     * SystemUtils for the process the class is declared in, and a null answer is looked up again
     * on the next call.
     */
    public static String getServiceProcessName(Context context) {
        if (serviceProcessName != null) {
            return serviceProcessName;
        }

        String className = getServiceClassName(context);
        if (TextUtils.isEmpty(className)) {
            serviceProcessName = NPStringFog.decode("");
        } else {
            serviceProcessName = SystemUtils.getServiceProcessName(context, className);
            LogUtil2.debug(NPStringFog.decode(""),
                    NPStringFog.decode("") + serviceProcessName);
        }
        return serviceProcessName;
    }

    public static String getServiceClassName(Context context) {
        try {

            if (serviceClassName != null) {
                return serviceClassName;
            }

            // Queries services that handle a fixed action within this package only. The first
            // match is accepted only if it loads and extends JCommonService, and any failure here
            // falls through to the manifest lookup below.
            Intent intent = new Intent();
            intent.setAction(NPStringFog.decode(""));
            intent.setPackage(context.getPackageName());
            List<String> list = SystemUtils.getServiceClassNames(context, intent, NPStringFog.decode(""));
            if (list != null && list.size() >= 1) {
                if (JCommonService.class.isAssignableFrom(Class.forName(list.get(0)))) {
                    serviceClassName = list.get(0);
                    LogUtil2.infoAll(NPStringFog.decode(""),
                            NPStringFog.decode("") + serviceClassName + NPStringFog.decode(""));
                }
            }
        } catch (Throwable e) {
            LogUtil2.debug(NPStringFog.decode(""),
                    NPStringFog.decode("") + e);
        }

        // Fall back to the JCommonService subclass declared in the manifest
        if (TextUtils.isEmpty(serviceClassName)) {
            ComponentInfo componentInfo = SystemUtils.getComponentInfo(context, context.getPackageName(), JCommonService.class);
            if (componentInfo != null) {
                serviceClassName = componentInfo.name;
                LogUtil2.infoAll(NPStringFog.decode(""),
                        NPStringFog.decode("") + serviceClassName + NPStringFog.decode(""));
            }
        }

        // Setting a fixed default leaves the field non-null, so later calls return from the cache
        // check at the top instead of querying again.
        if (TextUtils.isEmpty(serviceClassName)) {
            serviceClassName = NPStringFog.decode("");
        }

        return serviceClassName;
    }

    public void dispatchAction(Context context, String action, Bundle data) {
        try {
            LogUtil2.debug(NPStringFog.decode(""),
                    NPStringFog.decode("") + action + NPStringFog.decode("") + (data == null ? NPStringFog.decode("") : data.toString()));

            // Without a service class, SdkConfig handles the action in this process; otherwise
            // ActionRouter sends it to the named service.
            String targetServiceClassName = getServiceClassName(context);
            if (TextUtils.isEmpty(targetServiceClassName)) {
                SdkConfig.dispatchInProcess(context, action, data);
                return;
            }
            ActionRouter.getInstance().sendAction(context, targetServiceClassName, action, data);

        } catch (Throwable e) {
            LogUtil2.logAndRethrow(NPStringFog.decode(""), "", e);
        }
    }

    public void dispatchLocal(Context context, String action, Bundle data) {
        try {
            LogUtil2.info(NPStringFog.decode(""),
                    NPStringFog.decode("") + action + NPStringFog.decode("") + (data == null ? NPStringFog.decode("") : data.toString()));

            // Uses the context resolved by JConstants.getAppContext and skips the service lookup
            // entirely.
            EventDispatcher.dispatchAction(JConstants.getAppContext(context), action, data);
        } catch (Throwable e) {
            LogUtil2.logAndRethrow(NPStringFog.decode(""), "", e);
        }
    }
}
