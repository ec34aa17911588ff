/*
 * Records the SIM state in the shared state field as a side effect, then returns the network
 * operator that NetworkUtils2 reports.
 */
package cn.jiguang.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jiguang.util2.NetworkUtils2;

/**
 * The SIM's operator, and the SIM state seen the last time it was asked.
 */
public class TelephonyHelper {

    /**
     * Stays SIM_STATE_UNKNOWN until a getSummary call reads it, and keeps its last value when a
     * later read fails.
     */
    public static int state = TelephonyManager.SIM_STATE_UNKNOWN;

    public static String getSummary(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // A missing service or any thrown error leaves state unchanged, but the operator
                // is still returned.
                state = tm.getSimState();
            }
        } catch (Throwable ignored) {
        }
        return NetworkUtils2.getNetworkOperator(context);
    }
}
