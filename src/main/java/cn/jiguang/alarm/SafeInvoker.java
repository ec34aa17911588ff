/*
 * Wraps ReflectionHelper.invoke so any Throwable is logged, not thrown; the caller gets the
 * result, or null when the call fails.
 */
package cn.jiguang.alarm;

import android.content.Context;

import cn.jiguang.log2.LogUtil2;
import cn.jiguang.bridge.ReflectionHelper;

import obfuse.NPStringFog;

public class SafeInvoker
{
    public static Object invokeSafely(Context context, String name, Object param)
    {
        Object res = null;

        try
        {
            res = ReflectionHelper.invoke(context, name, param);
        }
        catch (Throwable e)
        {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
        }

        return res;
    }
}
