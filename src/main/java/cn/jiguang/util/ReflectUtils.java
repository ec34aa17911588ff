/*
 * Calls a static method or reads static fields on classes looked up at run time by decoded names,
 * using reflection. Any reflective failure is logged at debug level and turned into a default:
 * null, 0, false or a decoded fallback string. getLongValue and getStringValue both go through
 * callReflectMethod, each with a different integer code. Three static fields cache field reads so
 * later calls can skip reflection. These caches are plain statics with no synchronisation.
 */
package cn.jiguang.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class ReflectUtils {

    /**
     * Once set, getBooleanField returns this value on every later call without reading the field
     * again, whether it is true or false.
     */
    private static Boolean booleanFieldCache;
    /**
     * Only short-circuits when it holds true. A cached false is read again on each call.
     */
    private static Boolean trueFieldCache;
    /**
     * Reused only when non-empty, so a null or empty value is fetched again on the next call.
     */
    private static String stringFieldCache;

    /**
     * Any result that is not a Long, including null from a failed reflective call, becomes 0.
     */
    public static long getLongValue(Context context) {
        Object result = callReflectMethod(context, null, 20, null, null);
        if (result instanceof Long) {
            return (long)result;
        }
        return 0;
    }

    public static Object callReflectMethod(Context context, String jsonObj,
                                         int vendorType, String token, Bundle mBundle, Object... args) {
        try {
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getDeclaredMethod(NPStringFog.decode(""), new Class<?>[]{Context.class, String.class, Integer.TYPE, String.class, Bundle.class, Object[].class});
            return method.invoke(null, new Object[]{context, jsonObj, vendorType, token, mBundle, args});
        } catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }

    /**
     * Calls a no-argument static method to get an instance, then a no-argument getter on it. The
     * cast to Map<Integer, Bundle> is unchecked, so wrong key or value types only surface when the
     * caller reads entries.
     */
    public static Map<Integer, Bundle> getBundleMap() {
        try {
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Method method = clazz.getDeclaredMethod(NPStringFog.decode(""), new Class<?>[0]);
            Method getter = clazz.getDeclaredMethod(NPStringFog.decode(""), new Class<?>[0]);
            Object thisObj = method.invoke(null, new Object[]{});
            Object result = getter.invoke(thisObj, new Object[]{});
            if (result instanceof Map) {
                Map<Integer, Bundle> maps = (Map<Integer, Bundle>)result;
                return maps;
            }
        }catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return null;
    }

    public static int getStaticInt() {
        try {
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Field field = clazz.getDeclaredField(NPStringFog.decode(""));
            // setAccessible allows reading the declared field even when it is not public.
            field.setAccessible(true);
            Object result = field.get(null);
            if (result instanceof Integer) {
                return (int) result;
            }
        } catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return 0;
    }

    public static String getStringValue(Context context) {
        Object result = callReflectMethod(context, null, 6, null, null);
        if (result instanceof String) {
            return (String) result;
        }
        return null;
    }

    public static boolean getBooleanField() {
        try {
            if (null != booleanFieldCache) {
                return booleanFieldCache;
            }
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            // getField only finds public fields, including inherited ones.
            Field field = clazz.getField(NPStringFog.decode(""));
            field.setAccessible(true);
            Object result = field.get(null);
            if (result instanceof Boolean) {
                // If the field is not a Boolean and nothing was cached, returning the null cache
                // throws a NullPointerException on unboxing, and the catch turns that into false.
                booleanFieldCache = (boolean) result;
            }
            return  booleanFieldCache;
        } catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return false;
    }

    // 仅在缓存值为 true 时直接返回，否则重新读取
    public static boolean getBooleanFieldCachingTrue() {
        try {
            if (null != trueFieldCache  && trueFieldCache) {
                return trueFieldCache;
            }
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Field field = clazz.getField(NPStringFog.decode(""));
            field.setAccessible(true);
            Object result = field.get(null);
            if (result instanceof Boolean) {
                trueFieldCache = (boolean) result;
            }
            return  trueFieldCache;
        } catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        return false;
    }

    /**
     * Returns the cached string when non-empty, otherwise reads the field. If the field is not a
     * String, this returns null rather than the fallback below.
     */
    public static String getStringField() {
        try {
            if (!TextUtils.isEmpty(stringFieldCache)) {
                return stringFieldCache;
            }
            Class<?> clazz = Class.forName(NPStringFog.decode(""));
            Field field = clazz.getDeclaredField(NPStringFog.decode(""));
            field.setAccessible(true);
            Object result = field.get(null);
            if (result instanceof String) {
                stringFieldCache = (String) result;
            }
            return stringFieldCache;
        }  catch (Throwable e) {
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }
        // Reached only when the lookup or the field read throws.
        return NPStringFog.decode("");
    }
}
