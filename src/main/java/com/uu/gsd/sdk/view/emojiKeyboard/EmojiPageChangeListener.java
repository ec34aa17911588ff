/*
 * Keeps the emoji keyboard's page indicator in step with the pager by passing each newly selected
 * page index to it; scroll progress and scroll state changes are ignored.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.support.v4.view.ViewPager;

final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    private EmojiKeyboard keyboard;

    EmojiPageChangeListener(EmojiKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public final void onPageSelected(int position) {
        keyboard.pageIndicator.setCurrentPage(position);
    }

    public final void onPageScrollStateChanged(int state)
    {
    }
}
