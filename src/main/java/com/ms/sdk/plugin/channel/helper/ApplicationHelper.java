/*
 * Keeps a static list of objects built from registered classes and relays each lifecycle call to
 * them by reflection, in registration order. Each dispatcher looks up a method by a decoded name
 * on every entry. registerApplication must run before the dispatchers, since they only walk what
 * is already listed. Each entry has its own try block, so a missing or throwing method only prints
 * a stack trace and the other entries are still called.
 */
package com.ms.sdk.plugin.channel.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Method;
import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * 通过反射把 Application 生命周期回调转发给已注册的类
 */
public class ApplicationHelper {

    /**
     * Pairs the class used for method lookup with the one instance the methods are invoked on.
     */
    private static class _Application {
        public Class _class;
        public Object _instance;
    }


    /**
     * Entries are never removed, and registering the same class twice makes a second instance that
     * receives every call again.
     */
    private static ArrayList<_Application> _ApplicationList = new ArrayList<_Application>();

    public static void registerApplication(Class clazz) {
        if (clazz == null) {
            return;
        }
        try {
            _Application application = new _Application();
            application._class = clazz;
            // Needs an accessible no-argument constructor; if construction fails, the exception is
            // printed and nothing is added.
            application._instance = clazz.newInstance();
            _ApplicationList.add(application);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void onCreate() {
        for (_Application application : _ApplicationList) {
            try {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match exactly.
                Method method = application._class.getMethod(NPStringFog.decode(""));
                method.invoke(application._instance);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void attachBaseContext(Context context) {
        for (_Application application : _ApplicationList) {
            try {
                Method method = application._class.getMethod(NPStringFog.decode(""), Context.class);
                method.invoke(application._instance, context);
            } catch (Exception ex) {
                try {
                    // Fallback for a non-public method declared on the registered class itself,
                    // since getDeclaredMethod does not search superclasses. Any exception from the
                    // first attempt leads here, including one thrown by the invoked method.
                    Method method = application._class.getDeclaredMethod(NPStringFog.decode(""), Context.class);
                    method.setAccessible(true);
                    method.invoke(application._instance, context);
                } catch (Exception exBase) {
                    exBase.printStackTrace();
                }
            }
        }
    }

    public static void onLowMemory() {
        for (_Application application : _ApplicationList) {
            try {
                Method method = application._class.getMethod(NPStringFog.decode(""));
                method.invoke(application._instance);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void onTrimMemory(int level) {
        for (_Application application : _ApplicationList) {
            try {
                Method method = application._class.getMethod(NPStringFog.decode(""), int.class);
                method.invoke(application._instance, level);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (_Application application : _ApplicationList) {
            try {
                Method method = application._class.getMethod(NPStringFog.decode(""), Configuration.class);
                method.invoke(application._instance, newConfig);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
