/*
 * Draws an EditText as four outlined boxes and shows each typed character inside its box, either
 * as text or, in password mode, as a filled dot. onTextChanged stores the current text and length,
 * requests a redraw and, when exactly four characters are present, passes the text to the
 * registered OnInputFinishListener. onDraw then lays out the boxes and characters from the view's
 * current size.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import obfuse.NPStringFog;

/**
 * 分格输入框.支持密码/明码模式
 */
public class CodeEditText extends AppCompatEditText {
    /**
     * 密码每位间的间距
     */
    private final int PWD_SPACING = 36;
    /**
     * Radius in pixels of the dot drawn for each character in password mode.
     */
    private final int PWD_SIZE = 20;
    /**
     * 密码位数
     */
    private final int PWD_LENGTH = 4;
    /**
     * 绘制区域宽高
     */
    private int mWidth, mHeight;

    /**
     * 是否是密码模式
     */
    private boolean isPassword = false;

    /**
     * 当前密码位置
     */
    private Rect mRect;
    private Paint mPwdPaint, mPwdPaintText, mRectPaint;
    private String text;
    private int mInputLength;
    Paint drawPaint = new Paint();
    /**
     * 密码输入完毕后的接口回调
     */
    private OnInputFinishListener mOnInputFinishListener;
    /**
     * Box rectangles are created on the first draw only, so a later size change does not move the
     * outlines.
     */
    Rect[] mRects = new Rect[4];

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor(NPStringFog.decode("")));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor(NPStringFog.decode("")));
        mPwdPaintText.setTextSize(60);


        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
        mRectPaint.setColor(Color.parseColor(NPStringFog.decode("")));
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ten pixels on the right are left out of the drawing width.
        mWidth = getWidth() - 10;
        mHeight = getHeight();

        drawPaint.setColor(0);
        canvas.drawRect(0, 0, mWidth, mHeight, drawPaint);
        // Example: view width 400 gives mWidth 390 and pwdWidth (390-108)/4 = 70. The box lefts
        // are then 1, 107, 213 and 319, and the rights 71, 177, 283 and 389.
        int pwdWidth = (mWidth - PWD_SPACING * 3) / PWD_LENGTH;
        //绘制密码框
        for (int i = 0; i < PWD_LENGTH; i++) {
            int left = i * pwdWidth + PWD_SPACING * i + 1;
            int right = left + pwdWidth;
            int top = 2;
            int bottom = mHeight - 2;
            if (mRects[i] == null) {
                mRects[i] = new Rect(left, top, right, bottom);
            }
            canvas.drawRect((mRects[i]), mRectPaint);
        }

        //绘制密码点
        for (int i = 0; i < mInputLength; i++) {
            // Each character is drawn 15 pixels left of its box centre and 15 pixels below
            // mid-height; with pwdWidth 70, x is 20, 126, 232 and 338.
            int x = i * pwdWidth + pwdWidth / 2 + PWD_SPACING * i - 15;
            int y = mHeight / 2 + 15;
            if (isPassword) {
                canvas.drawCircle(x, y, PWD_SIZE, mPwdPaint);
            } else {
                canvas.drawText(String.valueOf(text.charAt(i)), x, y, mPwdPaintText);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // The length and text are stored before invalidate, so the next onDraw sees the new
        // values.
        mInputLength = text.toString().length();
        this.text = text.toString();
        invalidate();
        // Fires each time the text changes to exactly four characters, so deleting and retyping a
        // character triggers it again.
        if (mInputLength == PWD_LENGTH) {
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }

    /**
     * 设置输入完毕的接口回调
     *
     * @param onInputFinishListener 回调接口
     */
    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        // Passing null removes the listener, and no callback is then made.
        mOnInputFinishListener = onInputFinishListener;
    }

    /**
     * 输入完成时的接口回调
     */
    public interface OnInputFinishListener {
        /**
         * 密码输入完成时进行回调
         *
         * @param pwd 用户输入的密码
         */
        void onInputFinish(String pwd);
    }

}
