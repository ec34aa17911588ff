/*
 * Loads a class by a fixed name through the app's class loader and calls its public two-String
 * method, returning the String result or the given default.
 */
package cn.jiguang.verifysdk.support;

import android.content.Context;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class ReflectUtil {
    public static String invokeStringMethod(Context context, String key, String defaultValue) throws IllegalArgumentException {
        try {
            @SuppressWarnings("rawtypes")
            Class cls = context.getClassLoader().loadClass(NPStringFog.decode(""));
            @SuppressWarnings("rawtypes")
            Class[] parameterTypes = new Class[]{String.class, String.class};
            @SuppressWarnings("unchecked")
            Method method = cls.getMethod(NPStringFog.decode(""), parameterTypes);
            // The method is called as static; the class object passed as receiver is ignored in
            // that case. IllegalArgumentException is rethrown, and any other failure returns
            // defaultValue.
            return (String) method.invoke(cls, new String(key), new String(defaultValue));
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
