/*
 * Finds which process the app's service of one particular type runs in, and whether the calling
 * process is that one. isCurrentProcess compares getCurrentProcessName, found by matching this pid
 * in ActivityManager's running processes, with getServiceProcessName. getServiceProcessName gets a
 * class name from findServiceClassName and reads that service's processName from PackageManager.
 * findServiceClassName first queries services that answer an intent, filtered by a permission, and
 * falls back to scanning the package's declared components with findComponentInfo. All three
 * results are cached in static fields with no locking.
 */
package cn.jiguang.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

/**
 * 获取当前进程的Service信息
 */
public class ServiceResolver {

    /**
     * Set only when a pid match is found, so while it is empty the lookup is retried.
     */
    private static String currentProcessName;
    /**
     * null until the first lookup finishes. After that it holds the found class name or a fallback
     * string, so later calls return early.
     */
    private static String serviceClassName;
    /**
     * Once set, even to a fallback value, it is returned without another lookup.
     */
    private static String serviceProcessName;

    /**
     * @param componentClz 组件类型
     * @return 第一个类型匹配componentClz的组件信息，没有则返回null
     */
    private static ComponentInfo findComponentInfo(Context context, String packageName,
                                                   Class<?> componentClz) {
        // Invalid arguments are logged and give null.
        if (context == null || TextUtils.isEmpty(packageName) || componentClz == null) {
            Logger.error(NPStringFog.decode(""),
                    NPStringFog.decode("") + context + NPStringFog.decode("") + packageName + NPStringFog.decode("") + componentClz);
            return null;
        }

        try {
            // The flag and the mask are chosen together, so flag & mask yields the single bit the
            // switch expects, for example GET_SERVICES & 0x04 for a Service. The first matching
            // branch wins. For any other class the flag stays 0, 0 & 0xff matches no case, and the
            // method returns null.
            int componentFlag = 0;
            int mask = 0xff;
            if (Service.class.isAssignableFrom(componentClz)) {
                componentFlag = PackageManager.GET_SERVICES;
                mask = 0x04;
            } else if (BroadcastReceiver.class.isAssignableFrom(componentClz)) {
                componentFlag = PackageManager.GET_RECEIVERS;
                mask = 0x02;
            } else if (Activity.class.isAssignableFrom(componentClz)) {
                componentFlag = PackageManager.GET_ACTIVITIES;
                mask = 0x01;
            } else if (ContentProvider.class.isAssignableFrom(componentClz)) {
                componentFlag = PackageManager.GET_PROVIDERS;
                mask = 0x08;
            }

            // An unknown package throws NameNotFoundException, which the outer catch logs.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, componentFlag);

            ComponentInfo[] componentInfos = null;
            switch (componentFlag & mask) {
                case 0x01:
                    componentInfos = packageInfo.activities;
                    break;
                case 0x02:
                    componentInfos = packageInfo.receivers;
                    break;
                case 0x04:
                    componentInfos = packageInfo.services;
                    break;
                case 0x08:
                    componentInfos = packageInfo.providers;
                    break;
            }

            if (componentInfos == null) {
                return null;
            }

            // Returns the first declared component, in PackageManager's order, whose class loads
            // in this process and is a subtype of componentClz. Classes that fail to load are
            // skipped.
            for (ComponentInfo ci : componentInfos) {
                Class<?> c;
                try {
                    c = Class.forName(ci.name);
                } catch (Throwable ignore) {
                    continue;
                }

                if (componentClz.isAssignableFrom(c)) {
                    return ci;
                }
            }

        } catch (Throwable t) {
            Logger.fatal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }

        return null;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context ctx) {
        // Only a non-empty name counts as cached.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        try {
            Context context = null;
            if (ctx != null) {
                context = ctx.getApplicationContext();
            }

            ActivityManager am = null;
            if (context != null) {
                am = (ActivityManager) context.getSystemService(NPStringFog.decode(""));
            }

            if (am != null) {
                int currentPid = android.os.Process.myPid();
                // A null list throws in the loop, and the catch below logs it. The name stays
                // unset and null is returned, so the next call retries.
                List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : pis) {
                    if (appProcess.pid == currentPid) {
                        currentProcessName = appProcess.processName;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.fatal(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }

        return currentProcessName;
    }

    /**
     * An unknown class name or a null ctx falls into the catch and returns a fixed fallback
     * string.
     */
    private static String getProcessNameOfService(Context ctx, String className) {
        try {
            ComponentName cn = new ComponentName(ctx.getPackageName(), className);
            ServiceInfo si = ctx.getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
            return si.processName;
        } catch (Throwable t) {
            return NPStringFog.decode("");
        }
    }

    /**
     * 查询匹配intent的Service类名；fromPack非空时，只保留被授予该权限的Service
     *
     * @return service class name list
     */
    private static List<String> queryServiceNames(Context context, Intent intent, String fromPack) {
        // Returns service class names in the order queryIntentServices gives them, skipping
        // entries with no serviceInfo or an empty name. On any failure it returns what was
        // gathered so far, so the list is never null.
        List<String> result = new ArrayList<String>();
        try {
            List<ResolveInfo> resolveInfoList =
                    context.getPackageManager().queryIntentServices(intent, 0);
            PackageManager pm = context.getPackageManager();
            boolean canUse;
            String targetClassName;
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.serviceInfo != null &&
                        !TextUtils.isEmpty(targetClassName = resolveInfo.serviceInfo.name)) {
                    canUse = true;
                    // fromPack is passed to checkPermission as the permission name, so a service
                    // is kept only if its package holds that permission. An empty fromPack keeps
                    // every service.
                    if (!TextUtils.isEmpty(fromPack)) {
                        canUse = PackageManager.PERMISSION_GRANTED == pm.checkPermission(fromPack,
                                resolveInfo.serviceInfo.packageName);
                    }
                    if (canUse) {
                        result.add(targetClassName);
                    }
                }
            }
        } catch (Throwable tr) {
        }

        return result;
    }

    /**
     * Returns false if ctx is null or the current process name cannot be found. Otherwise it
     * compares that name exactly with the service's process name, which may be a fallback string.
     */
    public static boolean isCurrentProcess(Context ctx) {
        if (ctx != null) {
            String currentPn = getCurrentProcessName(ctx);
            if (!TextUtils.isEmpty(currentPn)) {
                String servicePn = getServiceProcessName(ctx);
                return currentPn.equals(servicePn);
            }
        }
        return false;
    }

    /**
     * A fallback from getProcessNameOfService is cached as well, so a failed lookup is not
     * retried.
     */
    public static String getServiceProcessName(Context ctx) {
        if (serviceProcessName != null) {
            return serviceProcessName;
        }

        String className = findServiceClassName(ctx);
        if (TextUtils.isEmpty(className)) {
            serviceProcessName = NPStringFog.decode("");
        } else {
            serviceProcessName = getProcessNameOfService(ctx, className);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + serviceProcessName);
        }

        return serviceProcessName;
    }

    private static String findServiceClassName(Context ctx) {
        Class serviceClz = null;

        try {
            if (serviceClassName != null) {
                return serviceClassName;
            }

            // If this class fails to load, serviceClz stays null. The catch logs it, and the
            // fallback scan below then gets a null class and returns null.
            serviceClz = Class.forName(NPStringFog.decode(""));

            Intent intent = new Intent();
            intent.setAction(NPStringFog.decode(""));
            intent.setPackage(ctx.getPackageName());
            List<String> targetList = queryServiceNames(ctx, intent, NPStringFog.decode(""));
            // Only the first query result is checked. If its class does not load or is not a
            // subtype of serviceClz, no other entry is tried and the manifest scan below is used.
            if (targetList != null && targetList.size() >= 1 &&
                    serviceClz.isAssignableFrom(Class.forName(targetList.get(0)))) {
                serviceClassName = targetList.get(0);
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + serviceClassName + NPStringFog.decode(""));
            }
        } catch (Throwable t) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }

        if (TextUtils.isEmpty(serviceClassName)) {
            ComponentInfo ci = findComponentInfo(ctx, ctx.getPackageName(), serviceClz);
            if (ci != null) {
                serviceClassName = ci.name;
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + serviceClassName + NPStringFog.decode(""));
            }
        }

        // Storing a fallback makes later calls return at the early check instead of querying
        // again.
        if (TextUtils.isEmpty(serviceClassName)) {
            serviceClassName = NPStringFog.decode("");
        }
        return serviceClassName;
    }
}
