/*
 * Binds by reflection to a class named in a field and forwards calls to one instance of that
 * class, created at construction. Each forwarding method looks up a declared method by name and
 * exact parameter types through findMethod, then runs it through invokeMethod, and catches what
 * either step throws. Boolean queries fall back to false, and login and openChatLive report code
 * -1001 to their callbacks. A single shared proxy is kept in a static field. Release clears that
 * field, so the next getInstance builds a new proxy and a new target instance.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.data.VideoPlayParams;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.utils.LogUtil;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

/**
 * 反射调用实际实现的代理
 */
public final class ReflectProxy {

    /**
     * Set by getInstance and reset to null by release.
     */
    private static ReflectProxy instance;
    private String className = NPStringFog.decode("");
    private Class targetClass;
    private Object targetInstance;

    /**
     * If the class cannot be loaded, targetClass stays null. findMethod then returns null, so each
     * forwarding call takes its failure path.
     */
    public ReflectProxy() {
        try {
            targetClass = Class.forName(className);
            targetInstance = targetClass.newInstance();
        } catch (Exception e) {
            LogUtil.e(NPStringFog.decode(""), className + NPStringFog.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Creates the proxy on first use, and again after release has cleared it.
     */
    public static ReflectProxy getInstance() {
        if (instance == null) {
            instance = new ReflectProxy();
        }
        return instance;
    }

    public final boolean isSupported() {
        try {
            Method method = findMethod(NPStringFog.decode(""));
            // The cast and unboxing sit inside the try, so a null or non-Boolean result also
            // yields false.
            Boolean result = (Boolean) invokeMethod(method);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public final void login(Context context, GsdOnTIMLoginListener loginListener) {
        try {
            Method method = findMethod(NPStringFog.decode(""), Context.class, GsdOnTIMLoginListener.class);
            invokeMethod(method, context, loginListener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(NPStringFog.decode(""), NPStringFog.decode("") + className + NPStringFog.decode(""));
            // The listener may be null here. When it is present, it receives failure code -1001.
            if(loginListener != null){
                loginListener.onLoginFailed(-1001, NPStringFog.decode(""));
            }
        }
    }

    public final void openChatLive(Context context, GsdChatLiveCallBack callBack) {
        try {
            Method method = findMethod(NPStringFog.decode(""), Context.class, GsdChatLiveCallBack.class);
            invokeMethod(method, context, callBack);
        } catch (Exception e) {
            // The callback must be non-null, because this failure path calls it directly.
            callBack.failure(-1001, NPStringFog.decode(""));
            e.printStackTrace();
        }
    }

    public final void submitData(VideoPlayParams param) {
        try {
            Method method = findMethod(NPStringFog.decode(""), VideoPlayParams.class);
            invokeMethod(method, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void init(Context context) {
        try {
            Method method = findMethod(NPStringFog.decode(""), Context.class);
            invokeMethod(method, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final boolean isLoaded() {
        try {
            Method method = findMethod(NPStringFog.decode(""));
            // Same pattern as isSupported: any lookup, invocation, cast or unboxing failure
            // returns false.
            Boolean result = (Boolean) invokeMethod(method);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public final void release(Context context) {
        try {
            Method method = findMethod(NPStringFog.decode(""), Context.class);
            invokeMethod(method, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the forwarded release fails, so the next getInstance loads the target
        // class again.
        instance = null;
    }

    /**
     * Turns both a missing method and any reflective failure into a plain Exception, so callers
     * handle them in one catch. The original cause is only printed, not chained.
     */
    private Object invokeMethod(Method method, Object... parameters) throws Exception {
        if (method == null) {
            throw new Exception(NPStringFog.decode(""));
        }
        try {
            return method.invoke(targetInstance, parameters);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(NPStringFog.decode(""));
        }
    }

    /**
     * Looks only at methods declared on the target class itself, with exact parameter types.
     * Returns null instead of throwing when the class is absent or no such method exists.
     */
    private Method findMethod(String name, Class... parameters) {
        try {
            if(targetClass == null) {
                return null;
            }
            return targetClass.getDeclaredMethod(name, parameters);
        } catch (Exception e) {
            LogUtil.e(NPStringFog.decode(""), name + NPStringFog.decode(""));
            return null;
        }
    }
}
