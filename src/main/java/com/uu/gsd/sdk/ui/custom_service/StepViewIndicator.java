/*
 * Draws stepNum circles in a row joined by thin bars, centered in the view. setStepNum drives size
 * and layout: onMeasure asks for just the row's width when the parent leaves width open,
 * onSizeChanged stores each circle's x centre in positions and then notifies the
 * OnStepDrawListener, and onDraw paints from that list. setCompletingPosition only repaints, since
 * centres don't depend on it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a question's handling as circles on a line: the steps before the completing position
 * are done, the completing one is the current step, the later ones wait. Each step is drawn as a plain
 * circle (done and current in the done color, waiting ones in the waiting color).
 */
public class StepViewIndicator extends View {

    /** Told when the steps' positions are known, so the labels can be placed under them. */
    public interface OnStepDrawListener {
        void refreshLabels();
    }

    private static final int DONE_COLOR = 0xFF2FB4F2;
    private static final int WAITING_COLOR = 0xFFD8D8D8;

    private Paint donePaint;
    private Paint waitingPaint;
    /**
     * Preferred height, 40dp in pixels; the bar thickness is derived from it.
     */
    private int defaultHeight;
    private int measuredWidth;
    private int stepNum = 0;
    /**
     * Values past the last step draw everything done; negative values draw everything waiting.
     */
    private int completingPosition;
    private float radius;
    private float lineWidth;
    private float stepSpacing;
    private float centerY;
    /**
     * Empty until the view has a size, so nothing is drawn before the first layout;
     * getStepPositions returns this same list.
     */
    private List<Float> positions = new ArrayList<Float>();
    private OnStepDrawListener drawListener;

    public StepViewIndicator(Context context) {
        this(context, null);
    }

    public StepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels for the density; radius is truncated to whole pixels, e.g. 11dp at
        // 2.75 gives 30.25, stored as 30.
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
        // 5% of the default height, e.g. 110 px gives bars 5.5 px thick.
        lineWidth = defaultHeight * 0.05f;
        stepSpacing = DisplayUtil.dip2px(context, 63);
        donePaint = new Paint();
        donePaint.setAntiAlias(true);
        donePaint.setColor(DONE_COLOR);
        donePaint.setStyle(Paint.Style.FILL);
        waitingPaint = new Paint();
        waitingPaint.setAntiAlias(true);
        waitingPaint.setColor(WAITING_COLOR);
        waitingPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnDrawListener(OnStepDrawListener listener) {
        this.drawListener = listener;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
        // Rebuilds positions at once when a size already exists; before the first layout
        // onSizeChanged will run anyway.
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    public void setCompletingPosition(int completingPosition) {
        this.completingPosition = completingPosition;
        invalidate();
    }

    /** The x of each step's centre, known once the view has its size. */
    public final List<Float> getStepPositions() {
        return positions;
    }

    /** Fades the indicator in, as the question's new state is shown. */
    public void playAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact fit of the row: 3 steps, radius 30 and spacing 170 give 3*60 + 2*170 = 520 px.
        int width = (int) (stepNum * radius * 2 + (stepNum - 1) * stepSpacing);
        int height = defaultHeight;
        // A parent's EXACTLY or AT_MOST width is taken whole, and the row is later centered in it.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Height is the default, or less if the parent offers less.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        measuredWidth = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = w;
        centerY = h * 0.5f;
        positions.clear();
        // Equal margins on both sides: width 1000 with the 520 px row gives start 240 and centres
        // 270, 500 and 730.
        float start = (measuredWidth - stepNum * radius * 2 - (stepNum - 1) * stepSpacing) / 2;
        for (int i = 0; i < stepNum; i++) {
            positions.add(start + radius + i * (radius * 2 + stepSpacing));
        }
        // Called after positions are filled, so the listener can read them to place labels.
        if (drawListener != null) {
            drawListener.refreshLabels();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar spans the gap between two circle edges and is done only when its left step is
        // before the current one.
        for (int i = 0; i < positions.size() - 1; i++) {
            float startX = positions.get(i) + radius;
            float endX = positions.get(i + 1) - radius;
            canvas.drawRect(startX, centerY - lineWidth / 2, endX, centerY + lineWidth / 2,
                    i < completingPosition ? donePaint : waitingPaint);
        }
        for (int i = 0; i < positions.size(); i++) {
            canvas.drawCircle(positions.get(i), centerY, radius, i <= completingPosition ? donePaint : waitingPaint);
        }
    }
}
