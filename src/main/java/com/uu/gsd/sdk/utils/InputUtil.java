/*
 * Hides the soft keyboard, either for a given EditText or for whichever view has focus in an
 * Activity.
 */
package com.uu.gsd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import obfuse.NPStringFog;

public class InputUtil {
    private static final String TAG = "";

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(NPStringFog.decode(""));
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboardFromActivity(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(NPStringFog.decode(""));
            // A context that is not an Activity throws ClassCastException here and the catch only
            // logs it; when no view has focus, nothing happens.
            View v = ((Activity) context).getCurrentFocus();
            if(v!=null)
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
           LogUtil.e(TAG, NPStringFog.decode(""));
        }
    }
}
