/*
 * Works out a carrier value, first from the SDK configuration and then, when that lookup yields a
 * particular marker value, from DeviceInfo. The outcome is reported as event 7007. queryOperator
 * maps a configured field onto one of three fixed results or a default, and catches its own
 * errors.
 */
package cn.jiguang.verifysdk.crypto2;

import android.content.Context;

import obfuse.NPStringFog;

import org.json.JSONObject;

import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.SdkAuthProvider;

public class OperatorResolver {
    public static String resolveOperator(Context context) {
        // If a Throwable escapes before this is reassigned, this initial value is the one reported
        // and returned.
        String operator = NPStringFog.decode("");
        try {
            operator = queryOperator(context);
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + operator);
            // A config lookup that returns this marker falls back to the device-derived value.
            if (NPStringFog.decode("").equals(operator)) {
                operator = DeviceInfo.getNormalizedOperator(context);
            }
        } catch (Throwable e) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        // Reported on every path, including after an error.
        EventReporter.report(7007, NPStringFog.decode(""), operator);
        return operator;
    }

    private static String queryOperator(Context context) {
        try {
            SdkAuthProvider authProvider = SdkAuthProvider.getInstance(context);
            if (authProvider != null) {
                JSONObject object = authProvider.getSdkConfig(context);
                if (object != null) {
                // optString yields an empty string when the field is absent, which matches none of
                // the cases and lands on the default return.
                String ope = object.optString(NPStringFog.decode(""));
                int index = -1;
                // The hash switch only narrows the candidates, and equals confirms the match. This
                // turns the field into index 0, 1 or 2, or leaves it at -1.
                switch (ope.hashCode()) {
                    case 49:
                        if (ope.equals(NPStringFog.decode(""))) {
                            index = 0;
                        }
                        break;
                    case 50:
                        if (ope.equals(NPStringFog.decode(""))) {
                            index = 1;
                        }
                        break;
                    case 51:
                        if (ope.equals(NPStringFog.decode(""))) {
                            index = 2;
                        }
                        break;
                    default:
                        break;
                }
                switch (index){
                    case 0:
                        return NPStringFog.decode("");
                    case 1:
                        return NPStringFog.decode("");
                    case 2:
                        return NPStringFog.decode("");
                    default:
                        return NPStringFog.decode("");
                }
                }
            }
        } catch (Throwable e) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        // Reached when the provider or its config is null, or after any caught error.
        return NPStringFog.decode("");
    }
}
