/*
 * Filters a log call by build flags and level, writes it to Logcat under a decoded prefix, then
 * copies it to LogFileWriter under the level's name. Any exception is swallowed, so logging never
 * throws to the caller.
 */
package cn.jiguang.log2;

import android.util.Log;

import cn.jiguang.internal.JConstants;

import obfuse.NPStringFog;

public class Logger {
    public static void log(String prefix, String tag, boolean internal, int level, String content, Throwable t) {
        try {
            // Level values are the android.util.Log constants, from VERBOSE at 2 to ERROR at 6.
            // Without DEBUG_MODE only 5 and 6 pass. Without INTERNAL_USE, an internal call also
            // needs 6, so an internal WARN is dropped even in debug mode.
            if (!JConstants.DEBUG_MODE && level < 5) {
                // 非 debug 模式，只输出 WARN 和 ERROR 日志
                return;
            }
            if (!JConstants.INTERNAL_USE && internal && level < 6) {
                // 对外发布版本，内部日志只输出 ERROR 日志
                return;
            }
            if (!isLoggable(level)) {
                return;
            }
            String levelName;
            switch (level) {
                case 2:
                    Log.v(NPStringFog.decode("") + prefix, NPStringFog.decode("") + tag + NPStringFog.decode("") + content);
                    levelName = NPStringFog.decode("");
                    break;
                case 3:
                    Log.d(NPStringFog.decode("") + prefix, NPStringFog.decode("") + tag + NPStringFog.decode("") + content);
                    levelName = NPStringFog.decode("");
                    break;
                case 4:
                    Log.i(NPStringFog.decode("") + prefix, NPStringFog.decode("") + tag + NPStringFog.decode("") + content);
                    levelName = NPStringFog.decode("");
                    break;
                case 5:
                    Log.w(NPStringFog.decode("") + prefix, NPStringFog.decode("") + tag + NPStringFog.decode("") + content);
                    levelName = NPStringFog.decode("");
                    break;
                case 6:
                    Log.e(NPStringFog.decode("") + prefix, NPStringFog.decode("") + tag + NPStringFog.decode("") + content);
                    levelName = NPStringFog.decode("");
                    break;
                // Levels outside 2 to 6 return here and reach neither Logcat nor the file.
                default:
                    return;
            }
            // The level name becomes writeLog's tag, and the caller's tag becomes its prefix.
            LogFileWriter.writeLog(levelName, tag, content, null);
        } catch (Throwable e) {
            // suppress log error
        }
    }

    /**
     * Passes every level from VERBOSE up, leaving the switch's default to reject the rest.
     */
    private static boolean isLoggable(int level) {
        return level >= Log.VERBOSE;
    }
}
