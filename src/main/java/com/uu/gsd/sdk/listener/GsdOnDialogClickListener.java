/*
 * A callback for a submitted evaluation, passing its dialog, three strings and the list position.
 */
package com.uu.gsd.sdk.listener;

import android.app.Dialog;

public interface GsdOnDialogClickListener {
	void onSubmitEvalution(Dialog dialog, String first, String second, String third, int position);
}
