/*
 * Calls a static three-argument method on a class looked up by name at run time and returns that
 * method's result.
 */
package cn.jiguang.bridge;

import android.content.Context;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

/**
 * The bridge to an SDK built on the core that is looked up at run time: asks it for a named piece of data.
 */
public class ReflectionHelper {

    public static Object invoke(Context context, String name, Object param) throws Exception {
        // Throws ClassNotFoundException when the class is not present at run time.
        Class<?> bridge = Class.forName(NPStringFog.decode(""));
        Method method = bridge.getDeclaredMethod(NPStringFog.decode(""), Context.class, String.class, Object.class);
        // The null receiver means the target method must be static; any exception it throws
        // arrives wrapped in an InvocationTargetException.
        return method.invoke(null, context, name, param);
    }
}
