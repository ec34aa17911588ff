/*
 * Draws a horizontal level track with labels placed below it. onSizeChanged records the width.
 * setmDataList uses that width to fix the track ends and split the span into seven equal steps,
 * which gives eight label positions. setCurrentValue marks items as highlighted and moves the
 * filled part's end, progressEnd. onDraw paints an outer border, the track, the filled part, and
 * one label per item, coloured by its highlighted state. setmDataList must run after the first
 * size change, or viewWidth is still 0.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import obfuse.NPStringFog;

import com.uu.gsd.sdk.util.DisplayUtil;

/**
 * VIP等级进度条
 */
public class VipLevelBar extends View {
    private Paint textPaint;
    private Paint barPaint;
    private Paint borderPaint;

    private Paint progressPaint;
    /**
     * Elements are cast to MagicTextView.Selectable in setCurrentValue and onDraw, so the list
     * must hold only such objects.
     */
    private List items;
    private int viewWidth;
    private float startX;
    private float endX;
    /**
     * Right edge of the filled part of the track, in pixels.
     */
    private float progressEnd;

    /**
     * Distance between neighbouring label positions. For example, if endX minus startX is 700 px,
     * step is 100 and the label at index 3 is centred at startX + 300.
     */
    private float step ;


    /** 当前值*/
    private float value;
	private Context context;

    /**最大下标**/
    private int maxIndex;



    public VipLevelBar(Context context) {
        super(context);
        initPaints(context);
    }

    public VipLevelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public VipLevelBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }


    public void setmDataList(List ls){
        items = ls;
        ls.get(0);
        startX = (float)(( textPaint.measureText(null) / 2.0));
        ls.get(ls.size()-1);
        endX = (float) (viewWidth - (textPaint.measureText(null) /2.0));

        // The divisor 7 assumes eight positions, indices 0 to 7; items past index 7 would be drawn
        // beyond endX.
        step = (float) ((endX-startX)/7.0);
    }

    public void setCurrentValue(int value){
        this.value = value;

       if(items != null){
           for(int i=0 ;i <items.size();i++){
               items.get(i);
               // The check tests the value, not the index. Any value of 0 or more highlights every
               // item and pushes maxIndex to the last index.
               if(this.value>=0.0F){
                   ((MagicTextView.Selectable)items.get(i)).setHighlighted(true);
                   maxIndex =Math.max(i,maxIndex);
               }
           }
       }
        items.get(maxIndex);
        float progress = this.value * step;
        items.get(maxIndex+1);
        items.get(maxIndex);
        // The fill starts from the position of the highest highlighted item, startX + maxIndex *
        // step.
        progressEnd= startX + maxIndex*step + progress/0.0F;
    }



    private void initPaints(Context context) {

        this.context = context;

        textPaint = new Paint();
        barPaint = new Paint();
        borderPaint = new Paint();

        progressPaint = new Paint();

        textPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);

        borderPaint.setColor(Color.parseColor(NPStringFog.decode("")));
        barPaint.setColor(Color.parseColor(NPStringFog.decode("")));
        progressPaint.setColor(Color.parseColor(NPStringFog.decode("")));



        // A 10 dp label size, so the label widths used for startX and endX follow screen density.
        textPaint.setTextSize(DisplayUtil.dp2px(context,10.0F));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is stored; the height is not used, because drawing uses fixed dp offsets.
        viewWidth = w;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float queueRadius = DisplayUtil.dp2px(context,11.0F)/2.0F;
        float barRadius = (DisplayUtil.dp2px(context,6.0F)/2.0F);
        float margin = DisplayUtil.dp2px(context,2.5f);

        // The border extends 2.5 dp past each end of the track and is 11 dp tall. Its corner
        // radius of 5.5 dp, half the height, gives rounded ends.
        canvas.drawRoundRect(new RectF(startX - margin, 0, endX + margin, DisplayUtil.dp2px(context,11.0F)), queueRadius, queueRadius, borderPaint);
        // The track runs from 2.5 dp to 8.5 dp down, so it is 6 dp tall. That leaves 2.5 dp of
        // border above and below it inside the 11 dp frame.
        canvas.drawRoundRect(new RectF(startX, margin, endX, DisplayUtil.dp2px(context,8.5f)), barRadius, barRadius, barPaint);
        // Drawn after the track, so the filled part covers it from startX to progressEnd.
        canvas.drawRoundRect(new RectF(startX, margin, progressEnd, DisplayUtil.dp2px(context,8.5f)), barRadius, barRadius, progressPaint);


        if (items != null) {
            for (int i=0; i<items.size(); i++) {
                if(((MagicTextView.Selectable)items.get(i)).isHighlighted()){
                    textPaint.setColor(Color.parseColor(NPStringFog.decode("")));
                }else{
                    textPaint.setColor(Color.parseColor(NPStringFog.decode("")));
                }
                items.get(i);
                double x = startX + step*i;
                items.get(i);
                canvas.drawText(null,
                        (float) (x - textPaint.measureText(null) /2.0) ,DisplayUtil.dp2px(context,25.0F) ,textPaint);
            }
        }

    }


}
