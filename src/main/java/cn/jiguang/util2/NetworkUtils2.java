/*
 * Reports connection details from Android system services. getActiveNetworkType labels the active
 * connection: one fixed label for type 1, and for type 0 a label chosen by getSubtypeName from the
 * mobile subtype. getNetworkTypeCode turns that label into a small integer. getSimStateName falls
 * back to a reflective TelephonyManager call when no label is found. The other helpers map a
 * telephony network type to a label, read the network operator and read the current locale, and no
 * state is kept between calls.
 */
package cn.jiguang.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.log2.LogUtil2;
import obfuse.NPStringFog;

public class NetworkUtils2 {

    /**
     * Returns 0 when the label is empty or equals none of the five compared strings, and otherwise
     * 1 to 5 in the order of the comparisons. Callers depend on these numbers, so new labels
     * should take new codes rather than renumber existing ones.
     */
    public static int getNetworkTypeCode(Context context) {
        String typeName = getActiveNetworkType(context);
        if (TextUtils.isEmpty(typeName)) {
            return 0;
        }
        if (NPStringFog.decode("").equals(typeName)) {
            return 1;
        } else if (NPStringFog.decode("").equals(typeName)) {
            return 2;
        } else if (NPStringFog.decode("").equals(typeName)) {
            return 3;
        } else if (NPStringFog.decode("").equals(typeName)) {
            return 4;
        } else if (NPStringFog.decode("").equals(typeName)) {
            return 5;
        }
        return 0;
    }

    /**
     * Only three outcomes: the CDMA-family types share one label, LTE has its own, and every other
     * type gets the default. GPRS, EDGE and UMTS therefore land in the default here, unlike in
     * getSubtypeName.
     */
    public static String getNetworkTypeName(int dataNetworkType) {
        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + dataNetworkType);
        String type = "";
        switch (dataNetworkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type = NPStringFog.decode("");
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type = NPStringFog.decode("");
                break;
            default:
                type = NPStringFog.decode("");
                break;
        }
        LogUtil2.verbose("", NPStringFog.decode("") + type);
        return type;
    }


    public static String getSimStateName(Context context, int param) {
        String type = getActiveNetworkType(context);
        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + type);
        if (TextUtils.isEmpty(type)) {
            try {
                // Runs only when the active connection produced no label. The int parameter is
                // passed as the single int argument, and the result is cast to Integer.
                Object o = ReflectUtils.invokeMethod(TelephonyManager.class, NPStringFog.decode(""), new Object[]{param}, new Class[]{int.class});
                // Values 0 to 3 pick a label, and any other value leaves type empty. Any
                // exception, including a null or non-Integer result, is swallowed, so the default
                // label at the end is used.
                if (((Integer) o).intValue() == 0) {
                    type = NPStringFog.decode("");
                } else if (((Integer) o).intValue() == 1) {
                    type = NPStringFog.decode("");
                } else if (((Integer) o).intValue() == 2) {
                    type = NPStringFog.decode("");
                } else if (((Integer) o).intValue() == 3) {
                    type = NPStringFog.decode("");
                }
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + type);
            } catch (Exception e) {
            }
        }
        return TextUtils.isEmpty(type) ? NPStringFog.decode("") : type;
    }


    /**
     * The first switch returns one of three labels for three groups of subtypes. Unmatched values
     * fall through to the second switch, which has separate cases for GSM, TD-SCDMA and NR, a
     * shared case for IWLAN and 19, and a default label for the rest. CDMA and 1xRTT sit in the
     * first group while EVDO and eHRPD sit in the second, which differs from the grouping in
     * getNetworkTypeName.
     */
    private static String getSubtypeName(int mobileSubType) {

        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + mobileSubType);

        switch (mobileSubType) {

            case (TelephonyManager.NETWORK_TYPE_EDGE):
            case (TelephonyManager.NETWORK_TYPE_GPRS):
            case (TelephonyManager.NETWORK_TYPE_CDMA):
            case (TelephonyManager.NETWORK_TYPE_1xRTT):
            case (TelephonyManager.NETWORK_TYPE_IDEN):
                return NPStringFog.decode("");

            case (TelephonyManager.NETWORK_TYPE_HSUPA):
            case (TelephonyManager.NETWORK_TYPE_UMTS):
            case (TelephonyManager.NETWORK_TYPE_EVDO_0):
            case (TelephonyManager.NETWORK_TYPE_HSDPA):
            case (TelephonyManager.NETWORK_TYPE_HSPA):
            case (TelephonyManager.NETWORK_TYPE_HSPAP):
            case (TelephonyManager.NETWORK_TYPE_EVDO_A):
            case (TelephonyManager.NETWORK_TYPE_EVDO_B):
            case (TelephonyManager.NETWORK_TYPE_EHRPD):
                return NPStringFog.decode("");

            case (TelephonyManager.NETWORK_TYPE_LTE):
                return NPStringFog.decode("");
            default:
                break;
        }

        switch (mobileSubType) {
            case (TelephonyManager.NETWORK_TYPE_GSM):
                return NPStringFog.decode("");
            case (TelephonyManager.NETWORK_TYPE_TD_SCDMA):
                return NPStringFog.decode("");
            case (TelephonyManager.NETWORK_TYPE_IWLAN):
            case 19: // NETWORK_TYPE_LTE_CA
                return NPStringFog.decode("");
            case (TelephonyManager.NETWORK_TYPE_NR):
                return NPStringFog.decode("");
            default:
                return NPStringFog.decode("");
        }



    }

    public static String getNetworkOperator(Context context) {
        // If the service lookup returns null, the call below throws inside the try, and the
        // initial default is kept as for any other exception.
        TelephonyManager tel = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
        String operator = NPStringFog.decode("");
        try {
            operator = tel.getNetworkOperator();
        } catch (Exception e) {
        }
        return operator;
    }

    /**
     * A null active network, or any exception such as a missing service, returns the initial
     * default. The exception's stack trace is printed rather than rethrown.
     */
    public static String getActiveNetworkType(Context context) {
        String netWorkType = NPStringFog.decode("");
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("");
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                // Types 1 and 0 equal ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Any other
                // type keeps the default label.
                if (info.getType() == 1) {
                    netWorkType = NPStringFog.decode("");
                } else if (info.getType() == 0) {
                    netWorkType = getSubtypeName(info.getSubtype());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }


    public static String getLocale(Context context) {
        // Returns the Locale.toString form of the configuration's primary locale, such as en_US.
        return context.getResources().getConfiguration().locale.toString();
    }
}
