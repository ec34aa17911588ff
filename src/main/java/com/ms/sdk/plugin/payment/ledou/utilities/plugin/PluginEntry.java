/*
 * Describes one plugin and builds an instance of its main class by reflection. createPlugin first
 * looks for a no-argument method declared on mainClass and calls it as a static factory. When that
 * method does not exist, it falls back to the no-argument constructor, and other failures are only
 * logged. Any path that yields no instance ends in a RuntimeException, and the created plugin gets
 * this entry as its entry field.
 */
package com.ms.sdk.plugin.payment.ledou.utilities.plugin;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

import obfuse.NPStringFog;

/**
 * Plugin主数据<br/>
 */
public class PluginEntry {
    private static final String TAG = "";

    public boolean required;
    public String label;
    public String description;
    public String mainClass;
    public String version;
    public ArrayList<String> interfaces;
    public boolean enabled = true;

    /**
     * 加载一个Plugin的主类并返回其对象实体
     */
    public Plugin createPlugin() {
        Plugin mPlugin = null;

        Class<?> clazz = null;
        try {
            clazz = Class.forName(mainClass);
        } catch (ClassNotFoundException e) {
        }

        try {
            // getDeclaredMethod sees only methods declared on mainClass itself, and invoke with a
            // null receiver works only for a static method.
            Method method = clazz.getDeclaredMethod(NPStringFog.decode(""));
            method.setAccessible(true);
            mPlugin = (Plugin) method.invoke(null, (Object[]) null);
        } catch (java.lang.NoSuchMethodException e) {
            try {
                mPlugin = (Plugin) clazz.newInstance();
            } catch (Exception e1) {
                Log.e(NPStringFog.decode(""), NPStringFog.decode("") + label + NPStringFog.decode(""));
                Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e1.getMessage());
            }
        } catch (Exception e) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + label + NPStringFog.decode(""));
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        } catch (Throwable e) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + label + NPStringFog.decode(""));
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        // Every failed path, including the ones that were only logged, ends here in one exception
        // that names the label.
        if (mPlugin == null) {
            throw new RuntimeException(NPStringFog.decode("") + label + NPStringFog.decode(""));
        }
        mPlugin.entry = this;

        return mPlugin;
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + label + NPStringFog.decode("") + mainClass + NPStringFog.decode("");
    }
}
