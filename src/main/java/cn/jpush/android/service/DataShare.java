/*
 * Serves the core's binder. Both binder calls pass the target, action and bundle to ActionRouter
 * in this process; execute returns its bundle and onAction drops it. Static state shared by all
 * instances maps process names to their binders and records whether binding has started.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;

import cn.jiguang.android.IDataShare;
import cn.jiguang.appinfo.ActionRouter;
import cn.jiguang.internal.JConstants;

/**
 * The core's binder on its service side, and the binders of the core's service known per process.
 */
public class DataShare extends IDataShare.Stub {

    /**
     * Keyed by process name. Null names or binders are never stored, and a later init for the same
     * process replaces the earlier binder.
     */
    private static final ConcurrentHashMap<String, IDataShare> shares = new ConcurrentHashMap<>();

    /**
     * volatile so a flag set on one thread is seen on others; the code only ever sets it to true.
     */
    private static volatile boolean binding;

    private final Context context;

    public DataShare(Context context) {
        // Keeps the application context, so holding this binder does not keep a service or
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static boolean isBinding() {
        return binding;
    }

    public static void setBinding() {
        binding = true;
    }

    public static void init(IDataShare share, String processName) {
        if (share != null && processName != null) {
            shares.put(processName, share);
        }
    }

    public static IDataShare getInstance(String processName) {
        return processName == null ? null : shares.get(processName);
    }

    @Override
    public Bundle execute(String target, String action, Bundle bundle) throws RemoteException {
        return ActionRouter.getInstance().handleLocalAction(JConstants.getAppContext(context), target, action, bundle);
    }

    @Override
    public void onAction(String target, String action, Bundle bundle) throws RemoteException {
        ActionRouter.getInstance().handleLocalAction(JConstants.getAppContext(context), target, action, bundle);
    }
}
