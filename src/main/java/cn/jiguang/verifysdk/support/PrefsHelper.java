/*
 * Stores and reads single values in one private SharedPreferences file whose name is fixed. The
 * runtime type of the value, or of the default, picks the typed putter or getter. Writes go
 * through EditorApplier, which prefers a method found by reflection and otherwise commits.
 */
package cn.jiguang.verifysdk.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class PrefsHelper {

    public static void putValue(Context context, String key, Object value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            // Any other type is stored as its toString() text, so getValue can read it back only
            // with a String default.
            editor.putString(key, value.toString());
        }
        EditorApplier.applyEditor(editor);
    }

    /**
     * The default's type picks the getter. Reading a key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object getValue(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(NPStringFog.decode(""), Context.MODE_PRIVATE);
        if (value instanceof String) {
            return sp.getString(key, (String) value);
        } else if (value instanceof Integer) {
            return sp.getInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            return sp.getBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            return sp.getFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            return sp.getLong(key, ((Long) value).longValue());
        }
        // A null default, or one of any other type, returns null without reading the file.
        return null;
    }

    private static class EditorApplier {
        /**
         * Looked up once, when EditorApplier is first used, and shared by every later call; null
         * if the editor class lacks the method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod(NPStringFog.decode(""));
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        // Uses the method looked up by reflection when present, otherwise falls back to commit().
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused2) {
            } catch (InvocationTargetException unused3) {
            }
            // Reached both when the lookup failed and when invoke threw one of the three caught
            // exceptions.
            editor.commit();
        }
    }
}
