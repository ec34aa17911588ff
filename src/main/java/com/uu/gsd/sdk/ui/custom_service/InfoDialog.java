/*
 * Builds a borderless dialog whose layout and close button are looked up by name through MR, sized
 * from the SdkSession screen size.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;

import obfuse.NPStringFog;

/**
 * The hint of a question form (how to fill it in), for the question type given; it takes the given
 * percent of the window's height and closes on its button or a touch outside.
 */
public final class InfoDialog extends Dialog {

    public InfoDialog(Context context, int questionType, int heightPercent) {
        super(context, android.R.style.Theme_Dialog);
        // Must come before setContentView, as Android refuses window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A transparent window background leaves the inflated layout to supply what is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 90% of the screen width; height is heightPercent of the full height in integer
        // math, e.g. 1920 at 60 gives 1152.
        getWindow().setLayout((int) (SdkSession.getInstance().getScreenWidth() * 0.9),
                SdkSession.getInstance().getFullScreenHeight() * heightPercent / 100);
        view.findViewById(MR.getIdByIdName(context, NPStringFog.decode(""))).setOnClickListener(new InfoDialogCloseListener(this));
    }
}
