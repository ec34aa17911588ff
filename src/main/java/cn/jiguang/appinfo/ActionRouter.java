/*
 * Delivers a named action, with an optional Bundle, to a receiver or service class given by its
 * class name, in whichever process that component runs. routeAction compares the current process
 * with the target process. When they match, handleLocalAction runs the component in this process.
 * Otherwise it tries a DataShare proxy for that process first and then a ContentResolver call on a
 * provider resolved for that process. sendAction looks up the component's declared process, runs
 * routeAction, and falls back to sendBroadcast or startService. A lazily built singleton and a
 * static cache of provider URIs per process name are the only shared state.
 */
package cn.jiguang.appinfo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.android.IDataShare;
import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JCoreInternalHelper;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.util2.SystemUtils;
import cn.jpush.android.service.DataShare;
import cn.jpush.android.service.JCommonService;
import cn.jpush.android.service.PushReceiver;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

public class ActionRouter {

    private static ActionRouter instance;
    /**
     * Cache for content provider authority URIs
     * Key: process name, Value: authority URI
     */
    private static Map<String, String> authorityCache = new HashMap<>();

    private ActionRouter() {}

    public static ActionRouter getInstance() {
        // Double-checked creation: the outer test skips the lock once the router exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ActionRouter.class) {
                if (instance == null) {
                    instance = new ActionRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Route action to target component
     *
     * @param context Application context
     * @param target Target component class name
     * @param action Action string
     * @param bundle Bundle data
     * @param processName Target process name
     * @return Bundle result or null
     */
    public Bundle routeAction(Context context, String target, String action, Bundle bundle, String processName) {
        // A null or empty process name ends routing at once. sendAction passes null when the class
        // could not be loaded or is neither a Service nor a BroadcastReceiver, so those targets
        // never reach the local, proxy or provider paths.
        if (TextUtils.isEmpty(processName)) {
            return null;
        }

        String currentProcess = SystemUtils.getCurrentProcessName(context);
        if (TextUtils.isEmpty(currentProcess)) {
            return null;
        }

        // Same process: nothing needs to cross a process boundary, so the component is run
        // directly.
        if (currentProcess.equals(processName)) {
            // Same process: handle the action directly
            return handleLocalAction(context, target, action, bundle);
        }

        // Cross-process order: the DataShare proxy comes first. The content provider is tried only
        // when the proxy path gives null, which happens when there is no proxy, when it throws, or
        // when execute returns null.
        Bundle result = dispatchToDataShare(target, action, bundle, processName);
        if (result != null) {
            return result;
        }

        return callContentProvider(context, target, action, bundle, processName);
    }

    /**
     * Send action to target component
     *
     * @param context Application context
     * @param target Target component class name
     * @param action Action string
     * @param bundle Bundle data
     * @return true if action sent successfully
     */
    public boolean sendAction(Context context, String target, String action, Bundle bundle) {
        // routeDesc is only used to build log messages.
        String routeDesc = target + NPStringFog.decode("") + action;
        String targetProcess = null;
        Class<?> targetClass = null;

        // The component's kind decides how its declared process is looked up. Any other kind of
        // class leaves targetProcess null.
        try {
            targetClass = Class.forName(target);
            if (Service.class.isAssignableFrom(targetClass)) {
                targetProcess = SystemUtils.getServiceProcessName(context, target);
            } else if (BroadcastReceiver.class.isAssignableFrom(targetClass)) {
                targetProcess = SystemUtils.getReceiverProcessName(context, target);
            }
        } catch (Throwable e) {
            // A failed class load is only logged, so targetClass can stay null. In that case
            // sendToComponent returns false further on.
            LogUtil2.debug(NPStringFog.decode(""), routeDesc + NPStringFog.decode("") + e);
        }

        try {
            // Any non-null Bundle counts as delivered, including the empty ones that the local and
            // proxy paths return.
            Bundle result = routeAction(context, target, action, bundle, targetProcess);
            if (result != null) {
                return true;
            }

            // Fallback through the system: an explicit broadcast or service start, used when
            // routing produced nothing.
            if (sendToComponent(context, targetClass, action, bundle)) {
                return true;
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc + NPStringFog.decode("") + e);
        }

        // Reached when both routing and system delivery failed or threw.
        LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc);
        return false;
    }

    /**
     * Handle action in local process
     *
     * @param context Application context
     * @param target Target component class name
     * @param action Action string
     * @param bundle Bundle data
     * @return Bundle result or null
     */
    public Bundle handleLocalAction(Context context, String target, String action, Bundle bundle) {
        try {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);

            // One target name is answered without reflection. Its single accepted action returns
            // the heartbeat running state in a new Bundle, and any other action for it returns
            // null.
            if (NPStringFog.decode("").equals(target)) {
                if (action.equals(NPStringFog.decode(""))) {
                    boolean isRunning = HeartbeatManager.getInstance().isRunning();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putBoolean(NPStringFog.decode(""), isRunning);
                    return resultBundle;
                } else {
                    LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                    return null;
                }
            }

            // If the class cannot be found, the exception is caught below and the method returns
            // null.
            Class<?> targetClass = Class.forName(target);
            // Only receivers and services are accepted here. Any other class returns null without
            // being instantiated.
            if (!BroadcastReceiver.class.isAssignableFrom(targetClass) && !Service.class.isAssignableFrom(targetClass)) {
                LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                return null;
            }

            // JCommonService subclasses are never instantiated. The action and Bundle go to
            // JCoreInternalHelper.onEvent with code 2, and the empty Bundle tells routeAction the
            // action was handled.
            if (JCommonService.class.isAssignableFrom(targetClass)) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                JCoreInternalHelper.getInstance().onEvent(context, NPStringFog.decode(""), 2, true, action, bundle);
                return new Bundle();
            }

            // The intent carries the action, the explicit class and the extras. It is restricted
            // to this package and uses the package name as a category.
            Intent intent = new Intent(action);
            intent.setClass(context, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setPackage(context.getPackageName());
            intent.addCategory(context.getPackageName());

            // PushReceiver is tested before the generic receiver branch, so a class assignable to
            // both goes to ActionManager.
            if (PushReceiver.class.isAssignableFrom(targetClass)) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                // Without a Bundle the message id passed on is null.
                String messageId = bundle != null ? bundle.getString(NPStringFog.decode("")) : null;
                ActionManager.getInstance().handleMessage(context, messageId, intent);
            } else if (BroadcastReceiver.class.isAssignableFrom(targetClass)) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                // A fresh instance is built through its no-argument constructor, and onReceive
                // runs on the caller's thread. A class without that constructor throws, which is
                // caught and gives null.
                BroadcastReceiver receiver = (BroadcastReceiver) targetClass.newInstance();
                receiver.onReceive(context, intent);
            } else {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target + NPStringFog.decode("") + action);
                // onStartCommand is called directly on a new instance built by reflection, with
                // flags 0 and startId 0.
                Service service = (Service) targetClass.newInstance();
                service.onStartCommand(intent, 0, 0);
            }
            // An empty, non-null Bundle signals success to routeAction.
            return new Bundle();

        } catch (Throwable e) {
            LogUtil2.errorInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return null;
    }

    /**
     * Sends the action to another process through its DataShare proxy. It returns a result Bundle,
     * an empty Bundle after a one-way call, or null so the caller can try the content provider.
     */
    private Bundle dispatchToDataShare(String target, String action, Bundle bundle, String processName) {
        String routeDesc = target + NPStringFog.decode("") + action;
        try {
            // The proxy is looked up by process name. A null proxy is only logged and leads to the
            // provider fallback.
            IDataShare proxy = DataShare.getInstance(processName);
            if (proxy != null) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc);
                if (NPStringFog.decode("").equals(target)) {
                    // For this one target the call waits for the remote result. A null result
                    // makes routeAction go on to the content provider.
                    return proxy.execute(target, action, bundle);
                } else {
                    // Every other target gets a one-way onAction. The empty Bundle is returned
                    // whatever the remote side does.
                    proxy.onAction(target, action, bundle);
                    return new Bundle();
                }
            } else {
                LogUtil2.debug(NPStringFog.decode(""), processName + NPStringFog.decode("") + routeDesc);
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc + NPStringFog.decode("") + e);
        }
        return null;
    }

    /**
     * Last cross-process path: ContentResolver.call on the provider resolved for the target
     * process. The provider's Bundle, or null, is returned unchanged.
     */
    private Bundle callContentProvider(Context context, String target, String action, Bundle bundle, String processName) {
        String routeDesc = target + NPStringFog.decode("") + action;
        try {
            // ContentResolver.call exists only from API level 11, so older systems skip straight
            // to null.
            if (Build.VERSION.SDK_INT >= 11) {
                String authority = resolveAuthority(context, processName);
                if (!TextUtils.isEmpty(authority)) {
                    Uri uri = Uri.parse(authority);
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + authority + NPStringFog.decode("") + routeDesc);
                    // The target name travels as the call method, the action as its argument and
                    // the Bundle as extras.
                    return context.getContentResolver().call(uri, target, action, bundle);
                } else {
                    LogUtil2.debug(NPStringFog.decode(""), "");
                }
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return null;
    }

    /**
     * Resolve authority URI for content provider
     *
     * @param context Application context
     * @param targetProcess Target process name
     * @return Authority URI string, or the fallback value when no provider runs in the target process
     */
    private static String resolveAuthority(Context context, String targetProcess) {
        // A cached URI is returned as is. An empty cached entry counts as a miss.
        String cachedAuthority = authorityCache.get(targetProcess);
        if (!TextUtils.isEmpty(cachedAuthority)) {
            return cachedAuthority;
        }

        // Two candidate authorities are tried in turn. Each one is built from the package name
        // plus a suffix and is accepted only if a provider with that authority runs in the target
        // process.
        String authoritySuffix = NPStringFog.decode("");
        String authority = context.getPackageName() + authoritySuffix;
        ProviderInfo pi = SystemUtils.getProviderInfoByAuthority(context, context.getPackageName(), authority);
        // With no provider found, pi is null and equals(null) is false, so the next candidate or
        // the fallback is used.
        if (targetProcess.equals(pi == null ? null : pi.processName)) {
            String result = NPStringFog.decode("") + authority + NPStringFog.decode("");
            // Only matched URIs are cached, keyed by the target process name.
            authorityCache.put(targetProcess, result);
            return result;
        }

        authoritySuffix = NPStringFog.decode("");
        authority = context.getPackageName() + authoritySuffix;
        pi = SystemUtils.getProviderInfoByAuthority(context, context.getPackageName(), authority);
        if (targetProcess.equals(pi == null ? null : pi.processName)) {
            String result = NPStringFog.decode("") + authority + NPStringFog.decode("");
            authorityCache.put(targetProcess, result);
            return result;
        }

        // The fallback is not cached, so both provider lookups run again on every call for a
        // process without a matching provider.
        return NPStringFog.decode("");
    }

    /**
     * Send action to component using sendBroadcast/startService
     *
     * @param context Application context
     * @param targetClass Target component class
     * @param action Action string
     * @param bundle Bundle data
     * @return true if action sent successfully
     */
    private boolean sendToComponent(Context context, Class<?> targetClass, String action, Bundle bundle) {
        // targetClass is null when sendAction could not load the class.
        if (targetClass == null) {
            return false;
        }

        String routeDesc = targetClass.getName() + NPStringFog.decode("") + action;
        try {
            // Unlike handleLocalAction, this intent gets no category.
            android.content.Intent intent = new android.content.Intent();
            intent.setClass(context, targetClass);
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            if (BroadcastReceiver.class.isAssignableFrom(targetClass)) {
                // sendBroadcast reports nothing back, so true only means the broadcast was sent.
                context.sendBroadcast(intent);
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc);
                return true;
            } else if (Service.class.isAssignableFrom(targetClass)) {
                // startService returns null when no matching service could be started, and that
                // counts as failure.
                android.content.ComponentName result = context.startService(intent);
                if (result != null) {
                    LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc);
                    return true;
                } else {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc + NPStringFog.decode(""));
                    return false;
                }
            }
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + routeDesc + NPStringFog.decode("") + e);
        }
        // Classes that are neither receivers nor services, and any thrown error, end here as
        // false.
        return false;
    }
}
