/*
 * A row whose checked state is stored as its background colour, red for checked and gray for
 * unchecked. setChecked and toggle only swap that colour. isChecked reads the colour back from the
 * background, so it relies on the background being a plain colour drawable like the ones this
 * class sets.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * highlight color when pressed a gift list
 */
public class GiftListItemLayout extends LinearLayout implements Checkable {

    public GiftListItemLayout(Context context) {
        this(context, null);
    }

    public GiftListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            setBackgroundColor(Color.RED);
        } else {
            setBackgroundColor(Color.GRAY);
        }
    }

    @Override
    public boolean isChecked() {
        return ((ColorDrawable) getBackground()).getColor() == Color.RED;
    }

    @Override
    public void toggle() {
        if (isChecked()) {
            setBackgroundColor(Color.GRAY);
        } else {
            setBackgroundColor(Color.RED);
        }
    }
}
