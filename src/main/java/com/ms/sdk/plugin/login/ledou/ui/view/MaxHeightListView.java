/*
 * ListView subclass with only two constructors, both passing straight to ListView; the
 * Context-and-AttributeSet form is the one layout inflation calls.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 切换账号弹窗中的账号列表，由布局创建
 */
public class MaxHeightListView extends ListView {

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
