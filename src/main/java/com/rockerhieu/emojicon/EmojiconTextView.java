/*
 * TextView that passes each non-empty text through EmojiconHandler.addEmojis before display. It
 * uses the size, alignment, range and system-emoji flag kept in its fields.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.uu.gsd.sdk.util.DisplayUtil;

public class EmojiconTextView extends TextView {
    private int mEmojiconSize;
    private int mEmojiconAlignment;
    private int mTextStart = 0;
    /**
     * With mTextStart at 0, the default −1 covers the whole text.
     */
    private int mTextLength = -1;
    private int mEmojiconTextSize;
    private boolean mUseSystemDefault = false;

    public EmojiconTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mEmojiconTextSize = (int) getTextSize();
        // When built in code, emoji match the text size; when inflated with attributes, they are
        // 18 dp converted to pixels, with baseline alignment.
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();
        } else {
            mEmojiconSize = DisplayUtil.dip2px(getContext(), 18.0F);
            mEmojiconAlignment = DynamicDrawableSpan.ALIGN_BASELINE;
            mTextStart = 0;
            mTextLength = -1;
            mUseSystemDefault = false;
        }
        // Re-sets the current text, so any text set before these fields had values gets emoji at
        // the sizes just chosen.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            // The spans go on a copy, so the caller's CharSequence is left unchanged.
            Spannable spannable = new SpannableStringBuilder(text);
            EmojiconHandler.addEmojis(getContext(), spannable, mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize,
                    mTextStart, mTextLength, mUseSystemDefault);
            text = spannable;
        }
        super.setText(text, type);
    }

    /**
     * Set the size of emojicon in pixels.
     */
    @SuppressWarnings("unused")
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        // Re-sets the current text so its emoji are rebuilt at the new size.
        super.setText(getText());
    }

    @SuppressWarnings("unused")
    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only the flag changes here; text already shown keeps its emoji until the next setText.
        mUseSystemDefault = useSystemDefault;
    }
}
