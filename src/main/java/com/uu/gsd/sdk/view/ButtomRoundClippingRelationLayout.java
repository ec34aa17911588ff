/*
 * Rounds the children's corners the same way as the all-round layout: the children are drawn into
 * a layer, DST_OUT corner slivers are cleared, and the result is composited back on restore.
 * setCorner only changes the bottom radii, so both top corners always stay at the 5 dp default.
 * Radii are either that default or 0.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.uu.gsd.sdk.util.DisplayUtil;

public class ButtomRoundClippingRelationLayout extends RelativeLayout {
    /**
     * DisplayUtil converts 5 dp to pixels once, when the class loads; every rounded corner uses
     * this one value.
     */
    private static final float DEFAULT_RADIUS = DisplayUtil.dip2px(5.0F);

    private float topLeftRadius = DEFAULT_RADIUS;
    private float topRightRadius = DEFAULT_RADIUS;
    private float bottomLeftRadius = DEFAULT_RADIUS;
    private float bottomRightRadius = DEFAULT_RADIUS;

    /**
     * The corner paint is made at field initialisation and configured in the constructor.
     */
    private Paint cornerPaint = new Paint();
    private Paint clearPaint;


    public ButtomRoundClippingRelationLayout(Context context) {
        this(context, null);
    }

    public ButtomRoundClippingRelationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtomRoundClippingRelationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // DST_OUT makes the filled path erase pixels already in the layer; the white is used only
        // for its full alpha.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clearPaint = new Paint();
        // A paint with no transfer mode, so the layer blends back normally on restore.
        clearPaint.setXfermode(null);
    }

    /** Rounds the bottom corners, or squares them. */
    public void setCorner(boolean bottomLeft, boolean bottomRight) {
        bottomLeftRadius = bottomLeft ? DEFAULT_RADIUS : 0;
        bottomRightRadius = bottomRight ? DEFAULT_RADIUS : 0;
        // invalidate redraws with the new bottom corners; the top radii are left as they were.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // The layer confines DST_OUT to the children's pixels; without it, the corner paths would
        // clear whatever is already on the target canvas beneath.
        canvas.saveLayer(bounds, clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // width and height are assigned only inside the branches that need them.
        int width;
        int height;
        // 左上
        if (topLeftRadius > 0) {
            // The path goes from (0, r) to the corner (0, 0), then to (r, 0), and arcs back -90°
            // from the top of the circle to its left point. With r = 12 px the shape is the 12×12
            // corner square minus the quarter disc centred at (12, 12).
            Path topLeftPath = new Path();
            topLeftPath.moveTo(0, topLeftRadius);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(topLeftRadius, 0);
            topLeftPath.arcTo(
                    new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90,
                    -90);
            topLeftPath.close();
            canvas.drawPath(topLeftPath, cornerPaint);
        }
        // 右上
        if (topRightRadius > 0) {
            // With width 200 and r = 12, the path runs (188, 0) to (200, 0) to (200, 12), then
            // arcs from 0° back to -90° on the oval from x 176 to 200.
            width = getWidth();
            Path topRightPath = new Path();
            topRightPath.moveTo(width - topRightRadius, 0);
            topRightPath.lineTo(width, 0);
            topRightPath.lineTo(width, topRightRadius);
            topRightPath.arcTo(
                    new RectF(width - topRightRadius * 2, 0, width,
                            topRightRadius * 2), 0, -90);
            topRightPath.close();
            canvas.drawPath(topRightPath, cornerPaint);
        }
        // 左下
        if (bottomLeftRadius > 0) {
            // With height 100 and r = 12, the path runs (0, 88) to (0, 100) to (12, 100), and the
            // arc from 90° to 180° returns to (0, 88).
            height = getHeight();
            Path bottomLeftPath = new Path();
            bottomLeftPath.moveTo(0, height - bottomLeftRadius);
            bottomLeftPath.lineTo(0, height);
            bottomLeftPath.lineTo(bottomLeftRadius, height);
            bottomLeftPath.arcTo(
                    new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius
                            * 2, height), 90, 90);
            bottomLeftPath.close();
            canvas.drawPath(bottomLeftPath, cornerPaint);
        }
        // 右下
        if (bottomRightRadius > 0) {
            // With 200×100 and r = 12, the path runs (188, 100) to (200, 100) to (200, 88), and
            // the arc from 0° to 90° on the oval (176, 76, 200, 100) returns to (188, 100).
            height = getHeight();
            width = getWidth();
            Path bottomRightPath = new Path();
            bottomRightPath.moveTo(width - bottomRightRadius, height);
            bottomRightPath.lineTo(width, height);
            bottomRightPath.lineTo(width, height - bottomRightRadius);
            bottomRightPath.arcTo(
                    new RectF(width - bottomRightRadius * 2, height
                            - bottomRightRadius * 2, width, height), 0, 90);
            bottomRightPath.close();
            canvas.drawPath(bottomRightPath, cornerPaint);
        }
        // restore composites the layer, with its corners cleared, onto the canvas below.
        canvas.restore();
    }
}
