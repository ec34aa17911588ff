/*
 * Draws a horizontal progress bar. It fills a rounded background, draws a colored rounded
 * rectangle whose width follows processPercent, and then centers an optional label. setValue turns
 * a value and a total into the percent. The label follows showTextType, unless setExceptionValue
 * has stored a pair, which then always wins.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;

public class CustomProgressBar extends View {

    private Context context;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint textPaint;

    private int processPercent = 0;

    private int measuredWidth;
    private int measuredHeight;

    private final static int backgroundColor = Color.parseColor("#f5f5f5");
    private int processColor;

    private int value;
    private int total;

    /**
     * Both stay null until setExceptionValue is called. Once they are set, onDraw shows them as
     * "current/total" whatever the text type, including NO_TEXT.
     */
    private Integer exceptionCurrent;
    private Integer exceptionTotal;

    public enum ShowTextType {
        NO_TEXT,
        PERCENT,
        PLUS_NUM,
        SHOW_CURRENT_ALL
    }

    private ShowTextType showTextType;

    public void setExceptionValue(int current, int total){
        this.exceptionCurrent = current;
        this.exceptionTotal = total;
    }

    public void setValue(int value, int total) {
        this.value = value;
        this.total = total;
        // Float division, then truncation: 3 of 4 gives 75. A total of 0 gives NaN for a value of
        // 0, which casts to 0, and Infinity for a positive value, which casts to
        // Integer.MAX_VALUE. Values above the total give a percent above 100.
        setProcessPercent((int) (((float) this.value / this.total) * 100f));
        invalidate();
    }

    public void setShowTextType(ShowTextType type) {
        this.showTextType = type;
    }

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // 初始化文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimensionPixelSize(MR.getIdByDimenName(this.context, "gsd_new_t2")));

        // 初始化背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 初始化进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //绿色
        processColor = Color.parseColor("#53d662");
        progressPaint.setColor(processColor);

        //默认不显示文字
        showTextType = ShowTextType.NO_TEXT;
    }

    public void setProcessPercent(int processPercent) {
        this.processPercent = processPercent;
        invalidate();
    }

    /**
     * Updates the paint but does not invalidate, so the new color appears on the next draw.
     */
    public void setProcessColor(int color) {
        this.processColor = color;
        progressPaint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取控件的高和宽;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        RectF rectFBackground = new RectF(0, 0, measuredWidth,
                measuredHeight);
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rectFBackground, DisplayUtil.dpToPx(context, 1), DisplayUtil.dpToPx(context, 1), backgroundPaint);

        // 绘制百分比进度
        RectF rect = new RectF(0, 0, measuredWidth
                * processPercent * 0.01f, measuredHeight);
        canvas.drawRoundRect(rect, DisplayUtil.dpToPx(context, 1), DisplayUtil.dpToPx(context, 1), progressPaint);

        String show = "";
        if (exceptionCurrent == null) {
            switch (showTextType) {
                case NO_TEXT:
                    show = "";
                    break;
                case PERCENT:
                    show = processPercent + "%";
                    break;
                case SHOW_CURRENT_ALL:
                    show = value + "/" + total;
                    break;
                case PLUS_NUM:
                    show = "+" + value;
                    break;
            }


        } else{
            show = exceptionCurrent + "/" + exceptionTotal;
        }

        if (!TextUtils.isEmpty(show)) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(show, 0, show.length(), bounds);
            int i = bounds.height();
            int width = bounds.width();
            // Integer halving centers the text: the x offset is half the free width, and the
            // baseline sits half the text height below the vertical middle.
            canvas.drawText(show, (measuredWidth - width)/2, (measuredHeight + i) / 2, textPaint);
        }
    }
}
