/*
 * Dialog styled through MR whose title bar is removed in the constructor, before any content is
 * set, as Android requires.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class NoTitleDialog extends Dialog {

	public NoTitleDialog(Context context) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		// 1 = Window.FEATURE_NO_TITLE
		requestWindowFeature(1);

	}

}
