/*
 * Popup window with three option buttons. createView inflates the layout, sets the animation style
 * and a transparent background, and attaches one click listener to each button. Each listener is
 * given this popup so it can reach the package-visible listener field. Callers set that
 * ChoiceCallback through setListener; it starts as null.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.BasePopupWindow;

import obfuse.NPStringFog;

/**
 * 带三个选项按钮的弹出窗口
 */
public final class DressedPopup extends BasePopupWindow {

    private View contentView;
    ChoiceCallback listener = null;

    private DressedPopup(Context context) {
        super(context, null);
    }

    /**
     * The height follows the content; only the width comes from the caller.
     */
    public DressedPopup(int width, int height, Context context) {
        this(context);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected final View createView(Object t) {
        contentView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));
        // A non-null background drawable lets a PopupWindow react to outside touches and the back
        // key on older platform versions, while a transparent one draws nothing.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 分别对三個點擊按鈕添加監了
        contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode(""))).setOnClickListener(new FirstOptionClickListener(this));
        contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode(""))).setOnClickListener(new SecondOptionClickListener(this));
        contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode(""))).setOnClickListener(new ThirdOptionClickListener(this));

        return contentView;
    }

    public final void setListener(ChoiceCallback listener) {
        this.listener = listener;
    }

    /**
     * 点击按钮的监听事件
     */
    public interface ChoiceCallback {
        void onChoose(int which);
    }
}
