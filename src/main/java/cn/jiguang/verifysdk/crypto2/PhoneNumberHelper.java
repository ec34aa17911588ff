/*
 * Looks up the device's phone number by trying several sources in turn, and falls back to a
 * caller-given default when none of them yields a non-empty value. getPhoneNumberOrDefault chooses
 * a chain by API level. From API 22 (LOLLIPOP_MR1), resolveNumberByStrategy orders three sources:
 * a content-provider query keyed by an id from DeviceInfo, the active SubscriptionInfo, and a
 * reflective TelephonyManager call. Below API 22, only the reflective call is used. Each source
 * returns the default on a miss or failure, so a caller detects a miss by comparing the result
 * with the default.
 */
package cn.jiguang.verifysdk.crypto2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

import obfuse.NPStringFog;

public class PhoneNumberHelper {

    /**
     * Passes a decoded string as the default, so a miss returns that value instead of null.
     */
    public static String getPhoneNumber(Context context) {
        return getPhoneNumberOrDefault(context, NPStringFog.decode(""));
    }

    public static String getPhoneNumberOrDefault(Context context, String defaultPhoneNumber) {
        String phoneNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            phoneNumber = resolveNumberByStrategy(context, defaultPhoneNumber);
        } else {
            phoneNumber = getNumberFallback(context, defaultPhoneNumber);
        }
        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return defaultPhoneNumber;
        }
        return phoneNumber;

    }

    public static String queryNumberFromProvider(Context ctx, String defNum) {
        String phone = null;
        Integer subId = DeviceInfo.getSimSlotIndex(ctx, false);
        Cursor cursor = null;
        try {
            // A null id or an id of -1 skips the query. That leaves phone null, so the default is
            // returned.
            if (subId != null && -1 != subId) {
                Uri uri = Uri.parse(NPStringFog.decode(""));
                // The id goes in as a selection argument and is not concatenated into the
                // selection string.
                cursor = ctx.getContentResolver().query(uri, new String[]{NPStringFog.decode("")}, NPStringFog.decode(""), new String[]{String.valueOf(subId)}, null);

                if (cursor != null) {
                    // keeps the last row's value
                    while (cursor.moveToNext()) {
                        phone = cursor.getString(cursor.getColumnIndex(NPStringFog.decode("")));
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + phone + NPStringFog.decode("") + subId);
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable from the lookup, query or row reads is logged and swallowed, so the
            // caller falls back to defNum.
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null)
                cursor.close();
        }

        if (TextUtils.isEmpty(phone)) {
            return defNum;
        }

        return phone;
    }

    public static String readLine1Number(Context ctx, String defVal) {
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(NPStringFog.decode(""));
            // The method is found by reflection on TelephonyManager and invoked on the service
            // instance. Any exception from the lookup, the invocation or the String cast ends up
            // in the catch below.
            Method msg = TelephonyManager.class.getMethod(NPStringFog.decode(""));
            number = (String) msg.invoke(tm);
            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + number);
        } catch (Throwable t) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
        }

        if (TextUtils.isEmpty(number)) {
            return defVal;
        }

        return number;
    }

    private static String resolveNumberByStrategy(Context ctx, String defVal) {
        // DeviceInfo.isTargetBrand sets the order. When it is true the provider query goes first;
        // otherwise the subscription record goes first.
        if (DeviceInfo.isTargetBrand()) {
            return resolveNumberPreferringProvider(ctx, defVal);
        }
        return resolveNumberPreferringSystem(ctx, defVal);
    }

    private static String resolveNumberPreferringProvider(Context ctx, String defVal) {
        String number;
        number = getNumberFromProvider(ctx, defVal);
        // A result equal to defVal means this source missed, so the next one is tried. For
        // example, with defVal "x", a provider miss returns "x" and control moves on to
        // readLine1Number.
        if (number != null && !number.equals(defVal)) {
            return number;
        }
        number = readLine1Number(ctx, defVal);
        if (number != null && !number.equals(defVal)) {
            return number;
        }
        // The last source's result is returned unchecked, so it may be defVal.
        return getNumberFromSubscription(ctx, defVal);
    }

    private static String resolveNumberPreferringSystem(Context ctx, String defVal) {
        String number = getNumberFromSubscription(ctx, defVal);
        if (number != null && !number.equals(defVal)) {
            return number;
        }

        number = getNumberFromProvider(ctx, defVal);
        if (number != null && !number.equals(defVal)) {
            return number;
        }
        return readLine1Number(ctx, defVal);
    }

    private static String getNumberFromProvider(Context ctx, String defVal) {
        return queryNumberFromProvider(ctx, defVal);
    }

    private static String getNumberFromSubscription(Context ctx, String defVal) {
        Integer slot = DeviceInfo.getSimSlotIndex(ctx, false);
        // The slot index is mapped to a subscription id. A negative id skips the lookup and
        // returns defVal.
        int subId = DeviceInfo.getSubscriptionId(ctx, slot.intValue());
        if (subId >= 0) {
            try {
                // The application context is used for SubscriptionManager. Any Throwable is
                // logged, and defVal is returned.
                SubscriptionInfo info = SubscriptionManager.from(ctx.getApplicationContext()).getActiveSubscriptionInfo(subId);
                if (info != null && !TextUtils.isEmpty(info.getNumber())) {
                    return info.getNumber();
                }
            } catch (Throwable t) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
            }
        }
        return defVal;
    }

    private static String getNumberFallback(Context ctx, String defVal) {
        // Below API 22 the SubscriptionManager APIs used in the other chain are unavailable, so
        // only the reflective read is tried.
        return readLine1Number(ctx, defVal);
    }
}
