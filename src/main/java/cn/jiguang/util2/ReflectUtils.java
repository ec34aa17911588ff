/*
 * Invokes a public method by name and parameter types, with a Class argument taken as the static
 * target and any other object as the receiver.
 */
package cn.jiguang.util2;

import java.lang.reflect.Method;

/**
 * Calls a method by name: on the object, or the static one when the target is a class.
 */
public class ReflectUtils {

    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types) throws Exception {
        // target must not be null, because getClass would throw; getMethod finds only public
        // methods, inherited ones included.
        Class<?> clazz = target instanceof Class ? (Class<?>) target : target.getClass();
        Method method = clazz.getMethod(name, types);
        return method.invoke(target instanceof Class ? null : target, args);
    }
}
