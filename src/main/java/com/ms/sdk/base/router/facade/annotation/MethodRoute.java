package com.ms.sdk.base.router.facade.annotation;

import com.ms.sdk.base.router.facade.enums.MethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a provider that a Contact of the routes package calls.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface MethodRoute {

    /**
     * Path of the method within its route
     */
    String methodPath();

    /**
     * Called with a callback (ASYNCHRONOUS) or for a return value (SYNCHRONIZED)
     */
    MethodType methodType() default MethodType.ASYNCHRONOUS;
}
