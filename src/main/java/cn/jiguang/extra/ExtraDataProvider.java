/*
 * Asks the bridge through SafeInvoker for extra report data, either as any object or as a pair of
 * strings.
 */
package cn.jiguang.extra;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.alarm.SafeInvoker;
import obfuse.NPStringFog;

/**
 * Extra data that an SDK built on the core adds to the core's reports, asked for through the bridge.
 */
public class ExtraDataProvider {

    public static Object getExtraData(Context context) {
        return SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
    }

    public static Pair<String, String> getExtraInfo(Context context) {
        Object info = SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
        // Any answer that is not a Pair, null included, becomes null, so callers need only a null
        // check before reading the pair.
        return info instanceof Pair ? (Pair<String, String>) info : null;
    }
}
