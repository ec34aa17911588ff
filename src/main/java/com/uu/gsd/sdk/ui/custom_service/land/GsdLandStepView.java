/*
 * Draws a horizontal step progress bar. GsdLandStepViewIndicator paints the circles and bars, and
 * this layout puts a title and an optional subtitle TextView under each circle. Callers set the
 * steps, optional sub-steps and the completing position; setSteps passes the count to the
 * indicator. The indicator computes x centres in onSizeChanged and then calls refreshLabels, which
 * centres each title on its circle and colors it by whether it lies at or before the completing
 * position.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.custom_service.StepViewIndicator;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdLandStepView extends LinearLayout implements StepViewIndicator.OnStepDrawListener {

    private GsdLandStepViewIndicator indicator;
    private RelativeLayout indicatorBottomContainer;
    private String[] steps;
    /**
     * Entries are cast to CharSequence when read; the list may be shorter than steps, and the
     * extra steps get no subtitle.
     */
    private List subSteps;

    private int completedColor;

    private int pendingColor;

    /**
     * Only four title views exist, so steps may hold at most four entries or refreshLabels throws
     * IndexOutOfBoundsException.
     */
    private List stepViews;

    private List subStepViews;


    /**
     * Index of the current step; titles and subtitles up to and including it use pendingColor,
     * later ones completedColor.
     */
    private int completingPosition;


    private Context context;

    public GsdLandStepView(Context context) {
        this(context, null);
    }

    public GsdLandStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GsdLandStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), this);
        indicator = (GsdLandStepViewIndicator) root.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
        indicator.setOnDrawListener(this);
        indicatorBottomContainer = (RelativeLayout) root.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

        completedColor = MR.getColorByName(context, NPStringFog.decode(""));
        pendingColor = MR.getColorByName(context, NPStringFog.decode(""));
        stepViews = new ArrayList();
        subStepViews = new ArrayList();

        // Builds a fixed pool of four title/subtitle pairs, all added to the container even when
        // fewer steps are set; unused pairs keep no text.
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView tv_sub = new TextView(context);
            tv_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Places the subtitle below the 16sp title with a 14px gap, e.g. if 16sp is 48px the
            // top margin is 62px.
            lp.topMargin = DisplayUtil.sp2px(16f) + 14;
            // Leaves room for two lines of 10sp text plus 10px, e.g. 30px per line gives 70px.
            lp.height = DisplayUtil.sp2px(10f)*2 + 10;
            tv_sub.setLayoutParams(lp);

            stepViews.add(tv);
            subStepViews.add(tv_sub);
            indicatorBottomContainer.addView(tv);
            indicatorBottomContainer.addView(tv_sub);
        }
    }


    @Override
    public final void refreshLabels() {
        if (indicatorBottomContainer == null) {
            return;
        }
        // Positions are filled only after the indicator has been sized, so before that the list is
        // empty and nothing is placed.
        List stepPositions = indicator.getPositions();
        if (steps == null || stepPositions == null || stepPositions.size() <= 0) {
            return;
        }
        for (int i = 0; i < steps.length; i++) {
            TextView tv = (TextView) stepViews.get(i);
            tv.setText(steps[i]);
            // UNSPECIFIED measuring gives the text's natural width, which is needed to centre it.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv.measure(measureSpec, measureSpec);
            int width = tv.getMeasuredWidth();
            // Centres the title on its circle; width / 2 is integer division, so a 101px title at
            // x=200 starts at 150.
            float left = (Float) stepPositions.get(i) - width / 2;
            tv.setX(left);

            if (i <= completingPosition) {
                tv.setTextColor(pendingColor);
            } else {
                tv.setTextColor(completedColor);
            }

            // The subtitle reuses the title's left edge, so it lines up with the title's start
            // rather than being centred on its own width.
            if (subSteps != null && subSteps.size() != 0 && i < subSteps.size()) {
                TextView subTv = (TextView) subStepViews.get(i);
                subTv.setText((CharSequence) subSteps.get(i));

                if (i <= completingPosition) {
                    subTv.setTextColor(pendingColor);
                } else {
                    subTv.setTextColor(completedColor);
                }

                subTv.setX(left);
            }
        }
    }


    public final GsdLandStepView setSteps(String[] steps) {
        this.steps = steps;
        // steps must not be null because its length is read at once; requestLayout on the
        // indicator then triggers a fresh measure.
        indicator.setStepNum(this.steps.length);
        return this;
    }

    public final GsdLandStepView setSubSteps(List subSteps) {
        this.subSteps = subSteps;
        return this;
    }

    public final GsdLandStepView setCompletingPosition(int position) {
        this.completingPosition = position;
        // The indicator only stores the value; neither view redraws or relabels from this call
        // alone.
        indicator.setCompletingPosition(position);
        return this;
    }

    public final void playAnimation() {
        // Fades in only the indicator, not the labels, from transparent to opaque over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        indicator.startAnimation(animation);
    }
}
