package com.ms.sdk.plugin;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Test helper: the join point a report advice is handed, for a method whose every run throws. */
public final class ThrowingJoinPoint {

    private ThrowingJoinPoint() {
    }

    /** The join point of {@code method} called with {@code args}: each run of the method throws, counted in runs[0]. */
    public static ProceedingJoinPoint of(Method method, Object[] args, int[] runs) {
        MethodSignature signature = (MethodSignature) Proxy.newProxyInstance(MethodSignature.class.getClassLoader(),
                new Class<?>[]{MethodSignature.class}, (proxy, call, callArgs) -> call.getName().equals("getMethod") ? method : null);
        return (ProceedingJoinPoint) Proxy.newProxyInstance(ProceedingJoinPoint.class.getClassLoader(),
                new Class<?>[]{ProceedingJoinPoint.class}, (proxy, call, callArgs) -> {
                    switch (call.getName()) {
                        case "getSignature":
                            return signature;
                        case "getArgs":
                            return args;
                        case "proceed":
                            throw new IllegalStateException("run " + ++runs[0]);
                        default:
                            return null;
                    }
                });
    }
}
