/*
 * Builds the loading dialog, which can't be cancelled; it looks up its theme and layout by
 * resource name in the host package at run time.
 */
package com.ms.sdk.base.view.loading;

import android.app.Dialog;
import android.content.Context;

import obfuse.NPStringFog;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, context.getResources().getIdentifier(NPStringFog.decode(""), "style", context.getPackageName()));
        setContentView(context.getResources().getIdentifier(NPStringFog.decode(""), "layout", getContext().getPackageName()));
        this.setCancelable(false);
    }

}
