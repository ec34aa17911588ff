/*
 * Wraps android.util.Log with per-level overloads (i, d, w, e) that print only when
 * SDKConfig.DEBUG_VERSION is true, so release builds emit nothing through this class. Overloads
 * taking objects (CharSequence, Character, byte[]) skip null messages. Overloads taking primitives
 * (boolean, char, int) turn the value into text by concatenating it onto a string from
 * NPStringFog.decode. A static initializer runs once when the class loads and, in debug builds,
 * makes sure a log file exists under SDKConfig.SDCARD_ROOT_DIR and keeps its size bounded.
 */
package com.calbedex.v2.utils;

import android.util.Log;

import com.calbedex.v2.config.SDKConfig;

import java.io.File;
import java.io.IOException;

import obfuse.NPStringFog;

public final class  LogUtil {

    static {
        // Any IOException from creating or recreating the file is swallowed, so loading the class
        // never fails because of storage problems.
        try {
            if (SDKConfig.DEBUG_VERSION) {
                File logFile = new File(SDKConfig.SDCARD_ROOT_DIR + NPStringFog.decode("") + NPStringFog.decode(""));
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                else if (logFile.length() > 1024 * 100) {
                    logFile.delete();
                    logFile.createNewFile();
                }
            }
        }
        catch (IOException e) {
        }
    }

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private LogUtil() {
    }

    /**
     * The null check also keeps msg.toString() from throwing a NullPointerException.
     */
    public static void i(final String tag, final CharSequence msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.i(tag, msg.toString());
        }
    }

    public static void i(final String tag, final Character msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.i(tag, msg.toString());
        }
    }

    public static void i(final String tag, final boolean msg) {
        if (SDKConfig.DEBUG_VERSION) {
            // The concatenation turns the boolean into text, so true is logged as the prefix
            // string followed by "true".
            Log.i(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void i(final String tag, final char msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.i(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void i(final String tag, final byte[] msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String message = new String(msg);
            Log.i(tag, message);
        }
    }

    public static void i(final String tag, final int msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.i(tag, NPStringFog.decode("") + msg);
        }
    }

    /**
     * Debug-level overloads mirror the info-level ones, differing only in calling Log.d.
     */
    public static void d(final String tag, final CharSequence msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.d(tag, msg.toString());
        }
    }

    public static void d(final String tag, final Character msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.d(tag, msg.toString());
        }
    }

    public static void d(final String tag, final boolean msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.d(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void d(final String tag, final char msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.d(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void d(final String tag, final byte[] msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            String message = new String(msg);
            Log.d(tag, message);
        }
    }

    public static void d(final String tag, final int msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.d(tag, NPStringFog.decode("") + msg);
        }
    }

    /**
     * Warning-level overloads follow the same null and DEBUG_VERSION rules through Log.w.
     */
    public static void w(final String tag, final CharSequence msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.w(tag, msg.toString());
        }
    }

    public static void w(final String tag, final Character msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.w(tag, msg.toString());
        }
    }

    public static void w(final String tag, final boolean msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.w(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void w(final String tag, final char msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.w(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void w(final String tag, final byte[] msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            String message = new String(msg);
            Log.w(tag, message);
        }
    }

    public static void w(final String tag, final int msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.w(tag, NPStringFog.decode("") + msg);
        }
    }

    /**
     * Error-level overloads follow the same rules through Log.e.
     */
    public static void e(final String tag, final Character msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.e(tag, msg.toString());
        }
    }

    public static void e(final String tag, final CharSequence msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            Log.e(tag, msg.toString());
        }
    }

    public static void e(final String tag, final boolean msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.e(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void e(final String tag, final char msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.e(tag, NPStringFog.decode("") + msg);
        }
    }

    public static void e(final String tag, final byte[] msg) {
        if (SDKConfig.DEBUG_VERSION && msg != null) {
            String message = new String(msg);
            Log.e(tag, message);
        }
    }

    public static void e(final String tag, final int msg) {
        if (SDKConfig.DEBUG_VERSION) {
            Log.e(tag, NPStringFog.decode("") + msg);
        }
    }

    /**
     * A null msg drops the whole entry, including the stack trace of err; a null err is passed on
     * to Log.e as is.
     */
    public static void e(final String tag, final String msg, Throwable err) {
        if (SDKConfig.DEBUG_VERSION) {
            if (msg != null) {
                Log.e(tag, msg, err);
            }
        }
    }

}
