/*
 * Detects the soft keyboard on each global layout by comparing the screen height with the bottom
 * of the visible window frame. When the open or closed state changes, it scrolls to the bottom and
 * sizes a header spacer to the keyboard gap, or hides the spacer on close. The new state is
 * recorded in keyboardVisible.
 */
package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ChatDetailFragment fragment;

    KeyboardLayoutListener(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // While the window's soft input mode is the hidden state, toggleKeyboard runs on each
        // layout pass before detection.
        if (((Activity)fragment.context).getWindow().getAttributes().softInputMode
                == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            ChatDetailFragment.toggleKeyboard(fragment.context);
        }
        Rect r = new Rect();
        fragment.contentView.getRootView().getWindowVisibleDisplayFrame(r);
        Display display = ((Activity)fragment.context).getWindow().getWindowManager().getDefaultDisplay();
        int screenHeight;
        // Display.getSize exists from API 13 onward; older devices fall back to getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = display.getHeight();
        }
        int heightDiff = screenHeight - r.bottom;

        // A gap over 100 pixels counts as open; for example, a screen of 1920 with a frame bottom
        // of 1100 gives a gap of 820, which is open.
        boolean isOpen = heightDiff > 100;
        // Acting only on state changes avoids resetting layout params on every pass, which would
        // trigger further layouts.
        if (isOpen == fragment.keyboardVisible) {
            return;
        } else {
            if (isOpen) {
                fragment.scrollToBottom();
                if (fragment.headerView != null) {
                    // The spacer height is the gap minus 10dp; for example, 820 minus 30 pixels at
                    // 3x density gives 790.
                    fragment.headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightDiff - fragment.dpToPx(10.0F)));
                    fragment.headerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.headerView != null) {
                    fragment.headerView.setVisibility(View.GONE);
                }
            }
            fragment.keyboardVisible = isOpen;
        }
    }
}
