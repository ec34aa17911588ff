/*
 * Builds a titleless dialog from a layout looked up by name through MR, with a transparent window
 * background sized to 90% of the screen width and a wrap-content height, which closes on back or
 * on a touch outside it. The caller's click listener is kept in a package-visible field, and the
 * confirm view gets an ActionDialogConfirmListener bound to this dialog.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;

import obfuse.NPStringFog;

/**
 * 操作对话框
 */
public final class ActionDialog extends Dialog {
    // 确认键
    private View confirmButton;
    // 参照的上下文对象
    private Context context;
    // 点击响应事件
    View.OnClickListener clickListener;

    public ActionDialog(Context context, View.OnClickListener clickListener) {
        super(context, android.R.style.Theme_Dialog);

        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.clickListener = clickListener;
        this.context = context;

        // 透明背景，宽度为屏幕的90%
        View view = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width example: a 1080-pixel-wide screen gives (int)(1080 * 0.9) = 972 pixels, and the
        // cast drops any fraction.
        getWindow().setLayout((int) (SdkSession.getInstance().getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 为控件添加事件
        confirmButton = view.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        confirmButton.setOnClickListener(new ActionDialogConfirmListener(this));
    }
}
