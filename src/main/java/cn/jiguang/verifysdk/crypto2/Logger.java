/*
 * Writes tagged lines to the Android log, each made of a decoded prefix, the caller's file label,
 * a decoded separator and the message. Every method that writes first checks isLoggable. debug,
 * info2 and the throwable form of warn also require the shared debugEnabled flag. warn without a
 * throwable, error2 and error with a throwable skip that flag, so they still write when debugging
 * is off. The other methods have empty bodies and write nothing.
 */
package cn.jiguang.verifysdk.crypto2;

import android.util.Log;

import obfuse.NPStringFog;

public class Logger {

    /**
     * Public, static and mutable, so setting it to true at runtime turns on the flag-gated methods
     * for every caller from then on.
     */
    public static boolean debugEnabled = false;

    public static void verbose(String file, String msg) {
    }

    public static void verbose(String file, String msg, Throwable t) {
    }

    public static void debug(String file, String msg) {
        if (debugEnabled && isLoggable(Log.DEBUG)) {
            Log.d(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg);
        }
    }

    public static void debug(String file, String msg, Throwable t) {
        if (debugEnabled && isLoggable(Log.DEBUG)) {
            Log.d(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg, t);
        }
    }

    public static void info(String file, String msg) {
    }

    public static void info(String file, String msg, Throwable t) {
    }

    public static void info2(String file, String msg) {
        if (debugEnabled && isLoggable(Log.INFO)) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg);
        }
    }

    public static void notice(String file, String msg) {
    }

    public static void warn(String file, String msg) {
        // Unlike the throwable overload below, this one ignores debugEnabled.
        if (isLoggable(Log.WARN)) {
            Log.w(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg);
        }
    }

    public static void warn(String file, String msg, Throwable t) {
        if (debugEnabled && isLoggable(Log.WARN)) {
            Log.w(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg, t);
        }
    }

    public static void trace(String file, String msg) {
    }

    public static void error(String file, String msg) {
    }

    public static void error2(String file, String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg);
        }
    }

    public static void error(String file, String msg, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            Log.e(NPStringFog.decode(""), NPStringFog.decode("") + file
                    + NPStringFog.decode("") + msg, t);
        }
    }

    private static boolean isLoggable(int type) {
        // Uses the platform priority constants, where Log.DEBUG is 3 and Log.WARN is 5, so warn
        // checks 5 >= 3 and gets true. The INFO and ERROR levels passed here are also above DEBUG.
        return type >= Log.DEBUG;
    }
}
