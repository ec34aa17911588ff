/*
 * Loads a helper class by a hashed name, calls three of its Context-taking methods, and packs
 * their results into a JSON string. Loading tries the context's class loader first on API 29 and
 * later, then Class.forName. Any failure, from loading through JSON building, is logged and
 * replaced by a fixed fallback string.
 */
package cn.jiguang.reflect;

import android.content.Context;
import android.os.Build;

import cn.jiguang.util2.StringUtils2;
import cn.jiguang.log.Logger;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class ReflectionInfoCollector {
    private static Class<?> loadClassByName(Context context, String name) throws ClassNotFoundException {
        // A blank name fails fast, before either loader is tried.
        if (name == null || name.trim().length() == 0) {
            throw new ClassNotFoundException(NPStringFog.decode(""));
        }
        boolean hasContext = context != null;
        // The app's own loader is tried first; its failure is only logged, so Class.forName still
        // gets a chance.
        if (hasContext && Build.VERSION.SDK_INT >= 29) {
            try {
                return context.getClassLoader().loadClass(name);
            } catch (ClassNotFoundException e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e2) {
            Logger.warn(NPStringFog.decode(""), String.format("", Boolean.valueOf(hasContext), e2.getLocalizedMessage()));
            // Rethrown with the original as cause, so buildInfoJson's catch handles it.
            throw new ClassNotFoundException(NPStringFog.decode(""), e2);
        }
    }

    public static String buildInfoJson(Context context) {
        try {
            Class<?> sysPropClass = loadClassByName(context, StringUtils2.hashString(NPStringFog.decode("")));
            // Requires an accessible no-argument constructor. The three methods then run on this
            // instance in the order adSign, deviceId, timestamp.
            Object sysPropInstance  = sysPropClass.newInstance();
            Method getTimestamp     = sysPropClass.getMethod(StringUtils2.hashString(NPStringFog.decode("")), Context.class);
            Method getDeviceId      = sysPropClass.getMethod(StringUtils2.hashString(NPStringFog.decode("")), Context.class);
            Method getAdSign        = sysPropClass.getMethod(StringUtils2.hashString(NPStringFog.decode("")), Context.class);
            Object adSign           = getAdSign.invoke(sysPropInstance, context);
            Object deviceId         = getDeviceId.invoke(sysPropInstance, context);
            Object timestamp        = getTimestamp.invoke(sysPropInstance, context);
            JSONObject json = new JSONObject();
            json.put(NPStringFog.decode(""), timestamp);
            json.put(NPStringFog.decode(""), deviceId);
            json.put(NPStringFog.decode(""), adSign);
            return json.toString();
        } catch (Throwable e) {
            Logger.warnQuiet(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            return NPStringFog.decode("");
        }
    }
}
