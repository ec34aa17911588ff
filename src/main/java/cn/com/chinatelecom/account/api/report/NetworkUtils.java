/*
 * Derives network facts for the SDK: the active connection, a coarse class of the mobile radio
 * type, a text label for it, a carrier code and whether mobile data is on. getNetworkTypeCode
 * reads ConnectivityManager and TelephonyManager, mapNetworkType folds the raw type into a few
 * classes, and getNetworkTypeName turns the class into a label. getCarrier may replace that label
 * when mobile data is on, and getCarrierCode maps the result onto a code. The static operator
 * fields feed getOperatorCode and getOperatorName, which return a fallback while the fields are
 * null.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class NetworkUtils {
    /**
     * Public mutable statics that this class never assigns; getNetworkName returns networkName as
     * it stands, which is null until something sets it.
     */
    public static String networkName = null;
    public static String operatorCode = null;
    public static String operatorName = null;
    public static String unknownValue = "";

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context gives null, which isMobileNetwork and isNetworkAvailable treat as having
        // no network.
        if (context == null)
            return null;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(NPStringFog.decode(""));
        return cm.getActiveNetworkInfo();
    }

    public static String getNetworkName() {
        return networkName;
    }

    // Collapses the telephony network type into classes 1, 2 and 3; other values pass through.
    private static int mapNetworkType(int type) {
        // For example, 7 maps to 1, 10 to 2 and 19 to 3, while 0 and 20 come back unchanged.
        switch (type) {
            case -101:
                return -101;
            case -1:
                return -1;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return 1;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return 2;
            case 13:
            case 18:
            case 19:
                return 3;
            default:
                return type;
        }
    }

    public static String getOperatorCode() {
        // Until operatorCode is set, a fixed string is returned instead of the filled template.
        if (operatorCode == null) {
            return NPStringFog.decode("");
        }
        // The decoded code placeholder inside the template is replaced by the current
        // operatorCode.
        return NPStringFog.decode("").replace(XorDecoder.xorDecrypt(Constants.CODE_PLACEHOLDER), NetworkUtils.operatorCode);
    }

    public static String getOperatorName() {
        if (NetworkUtils.operatorName == null) {
            return NPStringFog.decode("");
        }
        return NPStringFog.decode("").replace(XorDecoder.xorDecrypt(Constants.NAME_PLACEHOLDER), NetworkUtils.operatorName);
    }

    public static boolean isMobileDataOn(Context context) {

        // Without a context no check can run, so mobile data is assumed to be on.
        if (context == null) {
            return true;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(NPStringFog.decode(""));
            // Looks the method up by name as a no-argument declared method and forces it
            // accessible before invoking it on the manager.
            Method method = ConnectivityManager.class.getDeclaredMethod(NPStringFog.decode(""));
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (Throwable t) {
            CtAuth.warn(NPStringFog.decode(""), "", t);
            return true;
        }
    }

    public static String getNetworkTypeName(Context context) {
        int code = getNetworkTypeCode(context);
        // 0 (the fallback when detection fails) and -1 (no connection) share one label. Any value
        // without a case comes back as its decimal text, so 20 becomes "20".
        switch (code) {
            default:
                return Integer.toString(code);
            case -101: {
                return NPStringFog.decode("");
            }
            case 0:
            case -1: {
                return NPStringFog.decode("");
            }
            case 1: {
                return NPStringFog.decode("");
            }
            case 2: {
                return NPStringFog.decode("");
            }
            case 3: {
                return NPStringFog.decode("");
            }

        }
    }

    public static String getCarrier(Context context) {
        String carrier = getNetworkTypeName(context);
        // The label is replaced only when it equals one particular label and isMobileDataOn is
        // true, which includes every case where that check fails.
        if (carrier != null && carrier.equals(NPStringFog.decode("")) && isMobileDataOn(context)) {
            carrier = NPStringFog.decode("");
        }

        return carrier;
    }

    public static String getCarrierCode(Context context) {
        String carrier = getCarrier(context);

        // An empty or null label shares the first result with one specific label; each later label
        // has its own result, and anything unmatched gets the last branch.
        if (TextUtils.isEmpty(carrier) || carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else if (carrier.equals(NPStringFog.decode(""))) {
            return NPStringFog.decode("");
        } else
            return NPStringFog.decode("");

    }

    public static boolean isMobileNetwork(Context context) {
        // Only the active network counts, so a device whose active connection is wifi returns
        // false even if mobile data is also up.
        NetworkInfo active = getActiveNetworkInfo(context);
        if (active == null)
            return false;
        if (active.getType() == ConnectivityManager.TYPE_MOBILE)
            return true;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo active = getActiveNetworkInfo(context);
        // Only isAvailable is checked here, whereas getNetworkTypeCode also requires isConnected.
        if (active != null && active.isAvailable())
            return true;
        else
            return false;
    }

    private static int getNetworkTypeCode(Context context) {
        // result stays 0 when an exception is caught, and 0 passes unchanged through
        // mapNetworkType.
        int result = 0;
        try {
            NetworkInfo active = getActiveNetworkInfo(context);
            if (active != null && active.isAvailable() && active.isConnected()) {

                int type = active.getType();
                // Type 1 is ConnectivityManager.TYPE_WIFI and becomes -101, and type 0 is
                // TYPE_MOBILE and reads the radio type; any other connected type keeps 0.
                if (type == 1) {
                    result = -101;
                } else if (type == 0) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(NPStringFog.decode(""));
                        result = tm.getNetworkType();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // When TelephonyManager fails or reports 0, the NetworkInfo subtype is used
                    // instead.
                    if (result == 0) {
                        result = active.getSubtype();
                    }

                }
            } else {
                // A missing, unavailable or unconnected network becomes -1.
                result = -1;
            }

        } catch (NullPointerException ae) {
            ae.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return NetworkUtils.mapNetworkType(result);
    }
}
