/*
 * Draws a step indicator with a name label, and an optional smaller sub label, aligned under each
 * step. Four name and four sub-label TextViews are created once and placed in the indicator's
 * container. The indicator calls refreshLabels through its draw listener. refreshLabels centres
 * each name on the x position the indicator reports and colours steps up to completingPosition as
 * completed. Setters return this so calls can be chained; because labels are looked up by step
 * index, at most four step names can be shown.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * Implements the indicator's draw callback so that labels are repositioned whenever the indicator
 * reports step positions.
 */
public class StepView extends LinearLayout implements StepViewIndicator.OnStepDrawListener {

    private RelativeLayout indicatorContainer;
    private StepViewIndicator indicator;

    private List stepViews;
    private List subViews;
    private Context context;
    private int pendingColor;
    private int completedColor;
    private String[] stepNames;

    private List subLabels;

    /**
     * Steps with an index up to this value use the completed colour; the default of 0 makes the
     * first step completed.
     */
    private int completingPosition;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initViews runs during construction so child views exist
     * before any setter is called.
     */
    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout's children directly to
        // StepView.
        View v = LayoutInflater.from(context).inflate(
                MR.getIdByLayoutName(context,
                        NPStringFog.decode("")), this);
        indicator = (StepViewIndicator) v.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // Registering here makes the indicator call back into refreshLabels.
        indicator.setOnDrawListener(this);

        indicatorContainer = (RelativeLayout) v.findViewById(MR.getIdByIdName(
                context, NPStringFog.decode("")));

        pendingColor = MR.getColorByName(context, NPStringFog.decode(""));

        completedColor = MR.getColorByName(context, NPStringFog.decode(""));

        stepViews = new ArrayList();
        subViews = new ArrayList();

        // Exactly four label slots are created; each gets a 16sp name view and a 10sp sub-label
        // view.
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);

            // sub label sits below the step name
            TextView subTv = new TextView(context);
            subTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The top margin is 16dp converted by DisplayUtil plus 14 pixels, so the sub label
            // sits below the 16sp name; its height is fixed at twice dp(10) plus 10.
            params2.topMargin = DisplayUtil.dp(16.0F) + 14;
            params2.height = 2 * DisplayUtil.dp(10.0F) + 10;
            subTv.setLayoutParams(params2);

            stepViews.add(tv);
            subViews.add(subTv);
            indicatorContainer.addView(tv);
            indicatorContainer.addView(subTv);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void refreshLabels() {
        // Guards against a call before initViews has found the container.
        if (indicatorContainer == null) {
            return;
        }
        List<Float> stepPositions = indicator.getStepPositions();
        // Nothing can be placed until step names are set and the indicator has reported at least
        // one position.
        if (stepNames == null || stepPositions == null
                || stepPositions.size() <= 0) {
            return;
        }

        for (int i = 0; i < stepNames.length; i++) {
            TextView tv = (TextView) stepViews.get(i);
            tv.setText(stepNames[i]);
            // Measuring with UNSPECIFIED gives the text's natural width, which is needed to centre
            // it.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            tv.measure(widthSpec, widthSpec);
            int width = tv.getMeasuredWidth();
            // The width is halved with integer division. A step at 200.0 with a label 81 wide gets
            // 200 - 40 = 160.0, centring the label on the step.
            float x = stepPositions.get(i) - width / 2;
            tv.setX(x);
            // With completingPosition 1, steps 0 and 1 take the completed colour and steps 2 and 3
            // the pending colour.
            if (i <= completingPosition) {
                tv.setTextColor(completedColor);
            } else {
                tv.setTextColor(pendingColor);
            }

            // Sub labels are optional and may be fewer than the step names; steps without one are
            // skipped.
            if (subLabels == null || subLabels.size() == 0) {
                continue;
            }
            if (i >= subLabels.size()) {
                continue;
            }

            TextView subTv = (TextView) subViews.get(i);
            subTv.setText((CharSequence) subLabels.get(i));
            subTv.setTextColor(pendingColor);
            // The sub label reuses the name's left x, so it starts where the name starts rather
            // than being centred on its own width.
            subTv.setX(x);
        }
    }

    public final StepView setStepNames(String[] stepNames) {
        this.stepNames = stepNames;
        // The indicator needs the step count to compute the positions refreshLabels reads.
        indicator.setStepNum(this.stepNames.length);
        return this;
    }

    public final StepView setSubLabels(List subs) {
        subLabels = subs;
        return this;
    }

    public final StepView setCompletingPosition(int completingPosition) {
        this.completingPosition = completingPosition;
        // The value is kept here for label colours and also passed to the indicator for its own
        // drawing.
        indicator.setCompletingPosition(completingPosition);
        return this;
    }

    public final void playAnimation() {
        indicator.playAnimation();
    }
}
