/*
 * Lays out a four-step indicator 1000 pixels wide, with step 1 as the completing one. It then
 * checks the step centres from getStepPositions and the colour of each circle drawn.
 */
package com.uu.gsd.sdk.ui.custom_service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The step indicator of a question's handling: where the steps sit and which of them are done. */
@RunWith(RobolectricTestRunner.class)
public class StepViewIndicatorTest {

    @Test
    public void stepsAreCentredEvenlyAndTheOnesUpToTheCompletingOneAreDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepViewIndicator indicator = new StepViewIndicator(activity);
        int[] labelled = new int[1];
        // Counts calls of the draw listener; measuring and laying out are expected to call it
        // exactly once.
        indicator.setOnDrawListener(() -> labelled[0]++);
        indicator.setStepNum(4);
        indicator.setCompletingPosition(1);
        // An exact width with an unspecified height lets the view pick its own height, which
        // layout then uses.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        indicator.layout(0, 0, 1000, indicator.getMeasuredHeight());

        List<Float> positions = indicator.getStepPositions();
        assertEquals(4, positions.size());
        assertEquals(1, labelled[0]);
        // Symmetric placement: if the first step sits at x, the last sits at 1000 − x. The next
        // check makes the end gaps equal.
        assertEquals(1000f, positions.get(0) + positions.get(3), 0.01f);
        assertEquals(positions.get(1) - positions.get(0), positions.get(3) - positions.get(2), 0.01f);

        List<Integer> colors = new ArrayList<>();
        // A Canvas subclass records the paint colour of each drawCircle call rather than reading
        // pixels. Steps 0 and 1, up to the completing position, must share one colour, and steps 2
        // and 3 another.
        indicator.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        assertEquals(4, colors.size());
        int done = colors.get(0);
        int waiting = colors.get(3);
        assertEquals(done, (int) colors.get(1));
        assertEquals(waiting, (int) colors.get(2));
        assertEquals(false, done == waiting);
    }
}
