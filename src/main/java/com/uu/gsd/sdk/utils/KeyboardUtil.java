/*
 * Hides the soft keyboard through the system input method service, either for a given EditText or
 * for whichever view currently has focus in an activity.
 */
package com.uu.gsd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    private static final String TAG = "g";

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The EditText's window token picks the window whose keyboard is closed, and flag 0 means
        // no extra hide condition is applied.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboardForActivity(final Context context) {
        try {
            InputMethodManager manager = ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            // The context must be an Activity. Any other context throws a ClassCastException,
            // which the catch logs instead of passing on.
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (final Exception e) {
            LogUtil.e(TAG, " hide soft keyboard error");
        }
    }
}
