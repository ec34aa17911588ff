/*
 * Acts as a relay between an external API, whose factory class is loaded by name, and a set of
 * helper objects built from class names at runtime. onCreate applies a translucent theme, forwards
 * the Bundle to the objects already in targetEntryAvtivityMap, builds those objects and copies two
 * field values into each, then resolves an app id and hands the launching Intent to the API with a
 * dynamic proxy as its event handler. Callbacks on the proxy are forwarded by reflection to every
 * stored object, after which the activity finishes. Every reflective step catches its own
 * exceptions, so one failing class or method leaves the rest running.
 */
package com.velbeza.roboking.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.utils.ApplicationCache;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import obfuse.NPStringFog;

public class WXEntryActivity extends Activity {

    private static final String TAG = "";

    /**
     * 这里配置二级包名
     */
    public final static String CLASS_PAKCAGE = "";


    /**
     * Holds one instance per helper class, keyed by its Class, so a class listed twice yields a
     * single entry; every forwarding method iterates this map and does nothing when it is empty.
     */
    public Map<Class, Object> targetEntryAvtivityMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the window is created,
        // giving this relay activity a translucent full-screen window instead of an opaque one.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);

        // Forwards the Bundle to whatever objects the map holds at this moment.
        reflectTagetEntryActivityOnCreate(savedInstanceState);

        initTagetEntryActivityRuntime();

        // Registration follows helper setup, so any event the proxy receives from here on is
        // forwarded to the stored helpers.
        registerWxApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent delivered to this running activity only goes to each helper's Intent-taking
        // method; it is not handed to the API again.
        reflectTagetEntryActivityOnNewIntent(intent);
    }

    /**
     * 反射调用 TagetEntryActivity 中参数为 Bundle 的方法
     */
    private void reflectTagetEntryActivityOnCreate(Bundle savedInstanceState) {
        for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
            try {

                Class clazz = entry.getKey();
                Object avtivity = entry.getValue();

                // getMethod may return null, and then setAccessible throws; the catch below
                // absorbs that so the loop moves on to the next helper.
                Method method = getMethod(clazz, NPStringFog.decode(""), new Class[]{Bundle.class});
                method.setAccessible(true);
                method.invoke(avtivity, savedInstanceState);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反射调用 TagetEntryActivity 中参数为 Intent 的方法
     */
    private void reflectTagetEntryActivityOnNewIntent(Intent intent) {
        for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
            try {

                Class clazz = entry.getKey();
                Object avtivity = entry.getValue();

                Method method = getMethod(clazz, NPStringFog.decode(""), new Class[]{Intent.class});
                method.setAccessible(true);
                method.invoke(avtivity, intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化 TagetEntryActivity 对象
     */
    private void initTagetEntryActivityRuntime() {
        Set<String> entryActivitys = getEntryActivity();
        if (entryActivitys != null) {
            for (String entryActivity : entryActivitys) {
                try {

                    // Class.forName needs the fully qualified name built by getEntryActivity, and
                    // newInstance needs an accessible no-argument constructor; either failure
                    // skips this class because the catch covers the whole block.
                    Class clazz = Class.forName(entryActivity);
                    Object targetActivity = clazz.newInstance();

                    // The helper receives this activity as its Context before any field values are
                    // copied into it.
                    Method contextMethod = getMethod(clazz, NPStringFog.decode(""), new Class[]{Context.class});
                    contextMethod.setAccessible(true);
                    contextMethod.invoke(targetActivity, this);


                    //从当前 WXEntryActivity 对象读取两个字段的值，设置给 TagetEntryActivity 对象
                    Class sourceClass = Class.forName(getClass().getCanonicalName());
                    // getField walks up from the runtime class of this activity through its
                    // superclasses, so the source fields may be declared in Activity or one of its
                    // ancestors.
                    Field firstSourceField = getField(sourceClass, NPStringFog.decode(""));
                    firstSourceField.setAccessible(true);

                    Field secondSourceField = getField(sourceClass, NPStringFog.decode(""));
                    secondSourceField.setAccessible(true);


                    Field firstTargetField = getField(clazz, NPStringFog.decode(""));
                    firstTargetField.setAccessible(true);
                    // Field.get and Field.set copy the current value, a reference for object
                    // fields, so a later reassignment of the source field is not mirrored in the
                    // helper.
                    firstTargetField.set(targetActivity, firstSourceField.get(this));

                    Field secondTargetField = getField(clazz, NPStringFog.decode(""));
                    secondTargetField.setAccessible(true);
                    secondTargetField.set(targetActivity, secondSourceField.get(this));

                    MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + clazz.getName());
                    // Reached only when every reflective step above succeeded, so the map holds
                    // only fully prepared helpers.
                    targetEntryAvtivityMap.put(clazz, targetActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + targetEntryAvtivityMap.size());
    }

    /**
     * Builds each helper class name by prefixing CLASS_PAKCAGE; the HashSet drops duplicate names
     * and gives no fixed iteration order, so helpers are called in no guaranteed sequence.
     */
    private Set<String> getEntryActivity() {
        Set<String> mImplementation = new HashSet<String>();
        mImplementation.add(CLASS_PAKCAGE + NPStringFog.decode(""));
        mImplementation.add(CLASS_PAKCAGE + NPStringFog.decode(""));
        return mImplementation;
    }


    /**
     * 设置wxappId
     */
    private void registerWxApp() {
        // The action result is cast to String, so it must return a String or null for this line to
        // succeed.
        String wxappId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), NPStringFog.decode(""), null);
        MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + wxappId);

        // A null or empty id from the router falls back to the properties file in the app's
        // assets.
        if (TextUtils.isEmpty(wxappId)) {
            wxappId = getWxAppIdFromYsdkconf(this, NPStringFog.decode(""), "", NPStringFog.decode(""));
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + wxappId);
        }

        // With no id from either source the API is never created and no callback can arrive, so
        // nothing here calls finish and the activity stays open.
        if (!TextUtils.isEmpty(wxappId)) {
            try {
                Class<?> factoryClass = Class.forName(NPStringFog.decode(""));
                // The factory is a public static method taking a Context and the id, so it is
                // invoked with a null receiver.
                Method factoryMethod = factoryClass.getMethod(NPStringFog.decode(""), Context.class, String.class);
                Object wxApi = factoryMethod.invoke(null, this, wxappId);
                // getMethods lists public methods including inherited ones; matching by name alone
                // means every overload with that name is tried, and an overload whose parameters
                // do not fit fails inside the inner catch without stopping the scan.
                Method[] methods = wxApi.getClass().getMethods();
                for (Method method : methods) {

                    try {
                        if (method.getName().equals(NPStringFog.decode(""))) {
                            method.invoke(wxApi, wxappId);
                        }

                        if (method.getName().equals(NPStringFog.decode(""))) {
                            //构造事件回调接口的动态代理对象
                            Class<?> handlerInterface = Class.forName(NPStringFog.decode(""));
                            // The proxy implements the handler interface loaded by name and routes
                            // every call on it to WXAPIEventHandlerProxy.invoke.
                            Object wxapiEventHandlerProxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{handlerInterface}, new WXAPIEventHandlerProxy());
                            // The Intent that started this activity is passed to the API together
                            // with the proxy as its event handler.
                            method.invoke(wxApi, getIntent(), wxapiEventHandlerProxy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Dispatches proxy calls by method name to reflectReq or reflectResp, and other calls are only
     * logged; returning null suits interface methods declared void, whereas a method with a
     * primitive return type would make the proxy throw NullPointerException.
     */
    public class WXAPIEventHandlerProxy implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            MSLog.d(NPStringFog.decode(""), NPStringFog.decode("") + method.getName());

            if (method.getName().equals(NPStringFog.decode(""))) {
                reflectReq(args);
            } else if (method.getName().equals(NPStringFog.decode(""))) {
                reflectResp(args);
            }

            return null;
        }
    }

    /**
     * Passes the first callback argument to each helper's method whose single parameter type is
     * loaded by name, then finishes the activity even if every helper failed.
     */
    private void reflectResp(Object[] args) {
        for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
            try {

                Class clazz = entry.getKey();
                Object activity = entry.getValue();

                Method method = getMethod(clazz, NPStringFog.decode(""), new Class[]{Class.forName(NPStringFog.decode(""))});
                method.setAccessible(true);
                method.invoke(activity, args[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Mirrors reflectResp for the other callback: each helper gets args[0], and finish runs once
     * after the loop regardless of errors.
     */
    private void reflectReq(Object[] args) {
        for (Map.Entry<Class, Object> entry : targetEntryAvtivityMap.entrySet()) {
            try {

                Class clazz = entry.getKey();
                Object activity = entry.getValue();

                Method method = getMethod(clazz, NPStringFog.decode(""), new Class[]{Class.forName(NPStringFog.decode(""))});
                method.setAccessible(true);
                method.invoke(activity, args[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * 获取wxappid
     *
     * @param context  上下文
     * @param fileName 配置文件名
     * @param key      键
     */
    private String getWxAppIdFromYsdkconf(Context context, String fileName, String key, String nullVal) {
        // Reads fileName from the assets as a java.util.Properties file and returns the trimmed
        // value under key; a null context, an unreadable or missing file, or an empty value each
        // return a fixed fallback instead.
        InputStream inputStream = null;
        String retValue;
        if (context == null) {
            return NPStringFog.decode("");
        }
        try {
            inputStream = context.getResources().getAssets().open(fileName);

            Properties properties = new Properties();
            properties.load(inputStream);
            retValue = properties.getProperty(key, NPStringFog.decode(""));
            // A whitespace-only value passes this check and comes back empty after trim, for
            // example a value of one space has length 1 here but length 0 once trimmed, which
            // registerWxApp then treats as no id.
            if (retValue == null || retValue.length() == 0) {
                return NPStringFog.decode("");
            }

            retValue = retValue.trim();
            return retValue;
        } catch (IOException e) {
            e.printStackTrace();
            return NPStringFog.decode("");
        } finally {
            // The stream is closed in finally on both the success and IOException paths; a failure
            // while closing is logged and does not change the return value.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 使用反射获取类的某个属性
     *
     * @param clazz     类
     * @param fieldName 属性名
     * @return 属性Field
     */
    public Field getField(Class<?> clazz, String fieldName) {
        // Searches only the fields declared by clazz itself, then recurses into the superclass
        // until a name matches; returns null when no class in the chain declares the name or a
        // lookup throws, and the first match in declaration order wins.
        Field field = null;
        try {
            Field fields[] = clazz.getDeclaredFields();
            for (Field f : fields) {
                if (fieldName.equals(f.getName())) {
                    field = f;
                    break;
                }
            }

            if (field == null) {
                Class<?> superClazz = clazz.getSuperclass();
                if (superClazz != null) {
                    return getField(superClazz, fieldName);
                }
            }
        } catch (Exception e) {
            field = null;
        }
        return field;
    }

    /**
     * 使用反射获取类的某个方法
     *
     * @throws Exception
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class[] parameterTypes) throws Exception {
        // Tries methods declared by clazz at any access level, then public methods including
        // inherited ones, then recurses into the superclass, which reaches non-public inherited
        // methods that getMethod alone misses; parameter types must match exactly, and null comes
        // back once the hierarchy ends.
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e1) {
                Class<?> superClass = clazz.getSuperclass();
                if (superClass == null) {
                    return null;
                }

                method = getMethod(superClass, methodName, parameterTypes);
            }
        }

        return method;
    }

}
