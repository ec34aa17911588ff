/*
 * Draws a row of step circles joined by bars, choosing one of three drawables per circle:
 * completed before the completing position, current at it, and pending after it. Circle centres
 * are computed once the view has a size and are kept in a list that GsdLandStepView reads in
 * refreshLabels after the draw listener fires. Circle spacing depends on the orientation reported
 * by SdkSession. setStepNum must be called before layout, or no positions exist and nothing is
 * drawn.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.ui.custom_service.StepViewIndicator;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdLandStepViewIndicator extends View {

    private Paint completedPaint;

    private Paint pendingPaint;

    private int completedColor;

    private int pendingColor;

    private Drawable completedIcon;
    private Drawable currentIcon;
    private Drawable pendingIcon;
    private int measuredWidth;
    /**
     * 40dp in pixels; this is the preferred height and also the base for the bar thickness.
     */
    private int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

    private int completingPosition;

    /**
     * Bar thickness is 5% of the default height, e.g. 2dp for 40dp.
     */
    private float lineWidth;
    private int stepNum = 0;
    /**
     * Gap between neighbouring circles; the constructor always replaces this initial 63dp value.
     */
    private float stepSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 63, getResources().getDisplayMetrics());
    /**
     * Float x centres of the circles, filled in onSizeChanged and read by onDraw and
     * GsdLandStepView.
     */
    private List positions;

    private float radius;

    private float centerY;
    private float top;
    private float bottom;
    private StepViewIndicator.OnStepDrawListener drawListener;
    private Context context;
    public GsdLandStepViewIndicator(Context context) {
        this(context, null);
    }

    public GsdLandStepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GsdLandStepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        completedColor = MR.getColorByName(this.context, NPStringFog.decode(""));
        pendingColor = MR.getColorByName(this.context, NPStringFog.decode(""));
        new Path();
        positions = new ArrayList();
        completedPaint = new Paint();
        completedPaint.setAntiAlias(true);
        completedPaint.setColor(completedColor);
        completedPaint.setStyle(android.graphics.Paint.Style.FILL);
        completedPaint.setStrokeWidth(2.0f);
        pendingPaint = new Paint();
        pendingPaint.setAntiAlias(true);
        pendingPaint.setColor(pendingColor);
        pendingPaint.setStyle(android.graphics.Paint.Style.FILL);
        pendingPaint.setStrokeWidth(2.0f);
        lineWidth = defaultHeight * 0.05f;
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());

        if (SdkSession.getInstance().isLandscape()) {
            // In landscape the screen width minus 100dp and minus four circle diameters is split
            // into three gaps, which assumes four steps; e.g. width 1280, 100dp = 200px, radius
            // 22px gives (1280-200-176)/3, about 301px.
            stepSpacing = (SdkSession.getInstance().getScreenWidth()-DisplayUtil.dip2px(context,100)-(int)(radius*2*4))/3;

        } else {
            stepSpacing = DisplayUtil.dip2px(context,63);
        }
        completedIcon = MR.getDrawableByName(context, NPStringFog.decode(""));
        currentIcon = MR.getDrawableByName(context, NPStringFog.decode(""));
        pendingIcon = MR.getDrawableByName(context, NPStringFog.decode(""));
    }

    public void setOnDrawListener(StepViewIndicator.OnStepDrawListener listener) {
        this.drawListener = listener;
    }


    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width comes only from stepNum, radius and stepSpacing; the incoming width
        // spec just records measuredWidth, which onSizeChanged uses for centring.
        int width = (int) (stepNum * radius * 2 - (stepNum - 1) * stepSpacing);
        int height = defaultHeight;

        // Under UNSPECIFIED, measuredWidth keeps its previous value, which is 0 at first.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
             measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Height never goes above 40dp but shrinks to fit a smaller limit.
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerY = getHeight() * 0.5f;

        // The bar's top and bottom lie lineWidth/2 above and below the vertical middle.
        top = centerY - (lineWidth / 2);
        bottom = centerY + (lineWidth / 2);


        for (int i = 0; i < stepNum; i++) {
            // The width left after all circles and gaps is split, and half becomes the left margin
            // so the row is centred. E.g. measuredWidth 600, stepNum 3, radius 20, spacing 100:
            // leftover 280, centres 160, 300, 440.
            float stepWidth = measuredWidth - (float) stepNum * (radius * 2) - (float) (stepNum - 1) * stepSpacing;
            float stepX = stepWidth / 2 + radius + i * radius * 2 + i * stepSpacing;
            // Values are autoboxed to Float, which readers cast back.
            positions.add(stepX);
        }
        if (drawListener != null) {
            // Lets GsdLandStepView place its labels now that the centres are known.
            drawListener.refreshLabels();
        }
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int i = 0;
        for (int size = positions.size() - 1; i < size; i++) {
            float startX = (Float) positions.get(i);
            float endX = (Float) positions.get(i + 1);

            // The bar after step i runs from the edge of one circle to the edge of the next; it
            // uses pendingPaint when i is before the completing position and completedPaint
            // otherwise.
            if (i < completingPosition) {
                canvas.drawRect(startX + radius, top, endX - radius, bottom, pendingPaint);
            } else {
                canvas.drawRect(startX + radius, top, endX - radius, bottom, completedPaint);
            }
        }

        int index = 0;
        for (int len = positions.size(); index < len; index++) {
            float x = (Float) positions.get(index);
            // The circle's bounds are truncated to int pixels around the float centre.
            Rect rect = new Rect((int) (x - radius), (int) (centerY - radius), (int) (x + radius), (int) (centerY + radius));
            if (index < completingPosition) {
                completedIcon.setBounds(rect);
                completedIcon.draw(canvas);
            } else {
                // A lone step always shows the pending icon, even at the completing position;
                // otherwise only the step at completingPosition gets the current icon.
                if (index != completingPosition || positions.size() == 1) {

                    pendingIcon.setBounds(rect);
                    pendingIcon.draw(canvas);
                } else {

                    currentIcon.setBounds(rect);
                    currentIcon.draw(canvas);
                }
            }

        }
    }

    /**
     * Returns the field itself, so callers see later additions and any change they make affects
     * drawing.
     */
    public final List getPositions() {
        return this.positions;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
        // Only a new layout is requested; positions are recomputed only when the size changes and
        // onSizeChanged runs.
        requestLayout();
    }

    public void setCompletingPosition(int completingPosition) {
        // No invalidate is issued, so the new value shows on the next draw.
        this.completingPosition = completingPosition;
    }
}
