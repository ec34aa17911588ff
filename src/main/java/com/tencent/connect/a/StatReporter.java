/*
 * Drives a stats library that is reached only by reflection, so the app keeps running when that
 * library is absent. init looks up the library's classes and methods by name, keeps them in static
 * fields, configures the library and sets initialized. reportLogin and trackEvent leave the
 * library alone until then. Before each library call, the enabled switch is re-read from the app's
 * settings for this app id and pushed to the library. Every reflective failure is logged, never
 * thrown.
 */
package com.tencent.connect.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.report.d;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.g;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class StatReporter {
    /**
     * Set only when every lookup and setup call in init has succeeded. It guards all later
     * reflective calls, because the Method fields stay null until then.
     */
    private static boolean initialized = false;
    private static Class<?> serviceClass = null;
    private static Class<?> configClass = null;
    private static Method trackEventMethod = null;
    private static Method contextIntMethod = null;
    private static Method setEnabledMethod = null;
    private static Method reportOpenIdMethod = null;

    public static boolean isEnabled(Context context, QQToken token) {
        return g.a(context, token.getAppId()).b(NPStringFog.decode(""));
    }

    public static void applyEnabled(Context context, QQToken token) {
        try {
            if (isEnabled(context, token)) {
                // The config class is passed as the receiver, which Method.invoke ignores for a
                // static method.
                setEnabledMethod.invoke(configClass, new Object[]{true});
            } else {
                setEnabledMethod.invoke(configClass, new Object[]{false});
            }
        } catch (Exception e) {
            SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }
    }

    public static void init(Context context, QQToken token) {
        String appId = token.getAppId();
        // The library key is a decoded constant followed by the app id.
        String statAppKey = NPStringFog.decode("") + appId;
        try {
            configClass = Class.forName(NPStringFog.decode(""));
            serviceClass = Class.forName(NPStringFog.decode(""));
            reportOpenIdMethod = serviceClass.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class});
            trackEventMethod = serviceClass.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class, String[].class});
            contextIntMethod = serviceClass.getMethod(NPStringFog.decode(""), new Class[]{Context.class, Integer.TYPE});
            setEnabledMethod = configClass.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE});
            // The enabled switch is applied as soon as setEnabledMethod is found, before the
            // remaining settings.
            applyEnabled(context, token);
            // Fixed configuration in this order: two boolean switches (false, then true), an int
            // setting of 1440, and a static field value read from another loaded class.
            configClass.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE}).invoke(configClass, new Object[]{false});
            configClass.getMethod(NPStringFog.decode(""), new Class[]{Boolean.TYPE}).invoke(configClass, new Object[]{true});
            configClass.getMethod(NPStringFog.decode(""), new Class[]{Integer.TYPE}).invoke(configClass, new Object[]{1440});
            Class cls = Class.forName(NPStringFog.decode(""));
            configClass.getMethod(NPStringFog.decode(""), new Class[]{cls}).invoke(configClass, new Object[]{cls.getField(NPStringFog.decode("")).get(null)});
            // Starts the library with the context, the key built above and a static field of
            // another class. initialized becomes true only if this call returns normally.
            serviceClass.getMethod(NPStringFog.decode(""), new Class[]{Context.class, String.class, String.class}).invoke(serviceClass, new Object[]{context, statAppKey, Class.forName(NPStringFog.decode("")).getField(NPStringFog.decode("")).get(null)});
            initialized = true;
        } catch (Exception e) {
            // A missing class, method or field lands here. initialized stays false, so later
            // reports skip the library.
            SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
        }
    }

    public static void reportLogin(Context context, QQToken token) {
        // This call runs whenever the open id is non-empty, whether or not init succeeded.
        if (!TextUtils.isEmpty(token.getOpenId())) {
            d.a().a(token.getOpenId(), token.getAppId(), NPStringFog.decode(""), "", NPStringFog.decode(""), "", NPStringFog.decode(""), "");
        }
        if (initialized) {
            applyEnabled(context, token);
            // Only a null open id is skipped here, so an empty one still reaches the library.
            if (token.getOpenId() != null) {
                try {
                    reportOpenIdMethod.invoke(serviceClass, new Object[]{context, token.getOpenId()});
                } catch (Exception e) {
                    SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
                }
            }
        }
    }

    public static void trackEvent(Context context, QQToken token, String event, String... params) {
        if (initialized) {
            applyEnabled(context, token);
            try {
                // params goes in as a single String[] element, so invoke matches the method's
                // array parameter and does not spread the values out as separate arguments.
                trackEventMethod.invoke(serviceClass, new Object[]{context, event, params});
            } catch (Exception e) {
                SLog.e(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            }
        }
    }
}
