/*
 * Logs errors through android.util.Log only when the private debug flag, which starts false, is
 * true.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.utils;

import android.util.Log;

import obfuse.NPStringFog;

public class L
{
    private static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
        {
            Log.e(NPStringFog.decode(""), msg);
        }
    }
}
