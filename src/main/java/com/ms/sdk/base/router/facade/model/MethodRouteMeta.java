/*
 * Holds the metadata for one method-level route: its type, an optional compile-time element, the
 * destination class, path, group, method path, parameter types, priority, extra flags, inject
 * settings and name. An instance is filled by the full constructor, by one of the two build
 * factories, or by the no-argument constructor followed by setters. Most setters return this so
 * calls can be chained, but setInjectConfig, setMethodPath and setName return void and end a
 * chain.
 */
package com.ms.sdk.base.router.facade.model;

import com.ms.sdk.base.router.facade.annotation.Autowired;
import com.ms.sdk.base.router.facade.enums.RouteType;

import java.util.Map;

import javax.lang.model.element.Element;

import obfuse.NPStringFog;

public class MethodRouteMeta {
    private RouteType type;             // Type of route
    /**
     * Annotation-processing element for the route's source; both build factories leave it null.
     */
    private Element rawType;
    private Class<?> destination;       // Destination
    private String path;                // Path of route
    private String group;               // Group of route
    private String methodPath;         // methodName for route

    /**
     * The default of -1 only survives the no-argument constructor, because the full constructor
     * always overwrites it.
     */
    private int priority = -1;
    private int extra;                  // Extra data
    /**
     * Maps a parameter name to an integer type code, and is stored by reference, so later changes
     * to the caller's map show up here.
     */
    private Map<String, Integer> paramsType;// Param type
    /**
     * No constructor sets this, so it stays null until setInjectConfig is called.
     */
    private Map<String, Autowired> injectConfig;
    private String name;


    /**
     *
     * @param type      type
     * @param rawType   rawType
     * @param destination   destination class
     * @param name          routeName
     * @param path          route path
     * @param group         group
     * @param methodPath    methodPath
     * @param paramsType    paramsType
     * @param priority      priority
     * @param extra         extra
     */
    public MethodRouteMeta(RouteType type,Element rawType, Class<?> destination, String name, String path,
                           String group, String methodPath, Map<String, Integer> paramsType,
                           int priority, int extra) {
        this.type = type;
        this.name = name;
        this.destination = destination;
        this.rawType = rawType;
        this.path = path;
        this.group = group;
        this.methodPath = methodPath;
        this.paramsType = paramsType;
        this.priority = priority;
        this.extra = extra;
    }

    /**
     * Leaves rawType, name and paramsType null, so callers of getParamsType on such a route must
     * handle null.
     */
    public static MethodRouteMeta build(RouteType type, Class<?> destination, String path, String group, String methodName, int priority, int extra) {
        return new MethodRouteMeta(type, null, destination, null, path, group, methodName, null, priority, extra);
    }

    /**
     * Same as the shorter factory but keeps the given parameter-type map, while rawType and name
     * stay null.
     */
    public static MethodRouteMeta build(RouteType type, Class<?> destination, String path, String group, String methodName, Map<String, Integer> paramsType, int priority, int extra) {
        return new MethodRouteMeta(type, null, destination, null, path, group, methodName, paramsType, priority, extra);
    }


    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    public MethodRouteMeta setParamsType(Map<String, Integer> paramsType) {
        this.paramsType = paramsType;
        return this;
    }

    public Map<String, Autowired> getInjectConfig() {
        return injectConfig;
    }

    public void setInjectConfig(Map<String, Autowired> injectConfig) {
        this.injectConfig = injectConfig;
    }

    public Element getRawType() {
        return rawType;
    }


    public MethodRouteMeta setRawType(Element rawType) {
        this.rawType = rawType;
        return this;
    }

    public RouteType getType() {
        return type;
    }

    public MethodRouteMeta setType(RouteType type) {
        this.type = type;
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public MethodRouteMeta setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public String getPath() {
        return path;
    }

    public MethodRouteMeta setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public MethodRouteMeta setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getMethodPath() {
        return methodPath;
    }

    /**
     * Returns void unlike most setters, so it cannot sit in the middle of a chained call.
     */
    public void setMethodPath(String methodPath) {
        this.methodPath = methodPath;
    }

    public int getPriority() {
        return priority;
    }

    public MethodRouteMeta setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getExtra() {
        return extra;
    }

    public MethodRouteMeta setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Leaves every reference field null, extra at 0 and priority at -1, so setters must fill in
     * what callers read.
     */
    public MethodRouteMeta() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Joins the field values in declaration order, each preceded by a string from
        // NPStringFog.decode; methodPath and injectConfig are not included in the result.
        return NPStringFog.decode("") + type +
                NPStringFog.decode("") + rawType +
                NPStringFog.decode("") + destination +
                NPStringFog.decode("") + path + "" +
                NPStringFog.decode("") + group + "" +
                NPStringFog.decode("") + priority +
                NPStringFog.decode("") + extra +
                NPStringFog.decode("") + paramsType +
                NPStringFog.decode("") + name + "";
    }
}
