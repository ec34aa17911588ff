/*
 * Input checks for the SDK's forms: click debouncing, phone number and text validation, empty
 * checks for lists and JSON arrays, and a byte limit for names. checkPhoneNumber and checkInput
 * report a failure through ToastUtil with a message looked up by resource name.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;

import com.uu.gsd.sdk.MR;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;

public final class ValidateUtil {

    private static long lastClickTime;

    /**
     * Shared by all callers. It returns true when this call comes 500 ms or less after the
     * previous one and records the time on every call. Calls at 0, 300 and 900 ms give false
     * (lastClickTime starts at 0), then true, then false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500L) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    private static boolean isBlank(final String var) {
        return (var == null || NPStringFog.decode("").equals(var.trim()) || NPStringFog.decode("").equals(var
                .trim()));
    }

    public static boolean isValidPhoneNumber(String number,String currentHead) {
        boolean numeric = !isBlank(number);
        if (numeric) {
            // Character.isDigit also accepts non-ASCII digits, not only 0 to 9.
            for (int i = 0; i < number.length(); i++) {
                if (!Character.isDigit(number.charAt(i))) {
                    numeric = false;
                    break;
                }
            }
        }
        // 11位纯数字
        boolean flag = numeric && number.length() == 11;
        if (!flag)
            return false;
        // currentHead is split into allowed prefixes by a fixed separator, which split treats as a
        // regular expression; the number passes if it starts with any of the prefixes.
        String[] heads =  currentHead.split(NPStringFog.decode(""));
        for(int i = 0; i < heads.length; i ++){
            if(number.startsWith(heads[i])){
                return true;
            }
        }
        return false;
    }

    public static boolean checkPhoneNumber(String phoneNumber,Context context) {
        // The allowed prefixes are a fixed string here, so callers of this method cannot change
        // them.
        if (!isValidPhoneNumber(phoneNumber,NPStringFog.decode(""))) {
            ToastUtil.ToastShort(context, MR.getStringByName(context,NPStringFog.decode("")));
            return false;
        }
        return true;
    }


    /**
     * Whether a text typed by the player can be sent: emoji and the other symbols the server can't
     * store (characters outside the basic plane, and the symbols U+2600 to U+27BF) can't; a toast says so.
     */
    public static boolean checkInput(String text, Context context) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each half of a surrogate pair matches, so any supplementary character is caught at
            // its first half; the loop stops at the first bad character and shows a single toast.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
                return false;
            }
        }
        return true;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /** Check whether a JSONArray is null or empty */
    public static boolean isJsonArrayEmpty(JSONArray array) {
        return array == null || array.length() <= 0;
    }

    public static boolean isNameWithinLimit(String name) {													// byte length at most 8
        // getBytes() uses the platform default charset, UTF-8 on Android, so eight ASCII letters
        // pass but three Chinese characters (9 bytes) do not.
        int length = name.getBytes().length;
        return length <= 8;
    }


}
