// Stand-in for the Tencent IM core's log (not to be had): writes to the Android log.
package com.tencent.imsdk;

import android.util.Log;

final class QLog {
    static void d(String tag, int level, String msg) {
        Log.d(tag, msg);
    }

    static void i(String tag, int level, String msg) {
        Log.i(tag, msg);
    }

    static void e(String tag, int level, String msg) {
        Log.e(tag, msg);
    }
}
