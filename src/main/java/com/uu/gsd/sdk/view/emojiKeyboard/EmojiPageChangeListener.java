package com.uu.gsd.sdk.view.emojiKeyboard;

import android.support.v4.view.ViewPager;

final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    private EmojiKeyboard keyboard;

    EmojiPageChangeListener(EmojiKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    public final void onPageSelected(int arg0) {
        keyboard.pageIndicator.setCurrentPage(arg0);
    }

    public final void onPageScrollStateChanged(int arg0)
    {
    }
}
