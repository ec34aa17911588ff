/*
 * Image view that draws its parent's output into an offscreen bitmap, then draws that shrunk by
 * padding and, when a pendant is set or flagged, by a dp inset, with the pendant stretched over
 * the full view on top. createMask gives MaskedImage an opaque rounded rectangle, and
 * setHeadPendant passes the URL to the image loader with a PendantImageListener bound to this
 * view.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.RequestManager;
import com.uu.gsd.sdk.util.DisplayUtil;

import obfuse.NPStringFog;

public class XCRoundRectImageView extends MaskedImage {

	private Context context;
	/**
	 * Corner radius in pixels, 5 dp by default; createMask uses it for both corner radii.
	 */
	private int roundRadius;
	private Paint paint;
	private Rect srcRect;
	private Rect dstRect;

	private boolean pendantFlag = false;
	private int pendantPaddingDp = 9;// 默认的头像挂件边距（dp）

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The layout editor returns here, leaving paint, both rects and roundRadius unset.
		if (isInEditMode()) {
			return;
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		srcRect = new Rect();
		dstRect = new Rect();
		roundRadius = DisplayUtil.dpToPx(context, 5);
	}

	public void setRoundDp(int roundDp) {
		roundRadius = DisplayUtil.dpToPx(context, roundDp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// srcRect's left and top are never set and stay 0, so it spans the whole view.
		srcRect.bottom = getHeight();
		srcRect.right = getWidth();

		// Skip until layout gives a size; Bitmap.createBitmap throws IllegalArgumentException for
		// a zero width or height.
		if ((srcRect.bottom <= 0) || (srcRect.right <= 0)) {
			return;
		}

		int offSet = 0;
		if (pendantBitmap != null || pendantFlag) {// 设置头像挂件的透明边框距离
			offSet = DisplayUtil.dpToPx(context, pendantPaddingDp);
		}

		// Example: a 100x100 view without padding and an inset that dpToPx turns into 18 px gives
		// dstRect 18,18 to 82,82, so the head is drawn at 64x64.
		dstRect.left = getPaddingLeft() + offSet;
		dstRect.top = getPaddingTop() + offSet;
		dstRect.bottom = getHeight() - getPaddingBottom() - offSet;
		dstRect.right = getWidth() - getPaddingRight() - offSet;

		// A full-size ARGB_8888 bitmap is allocated on each draw; the parent draws into it so the
		// result can be scaled from srcRect into dstRect.
		Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas0 = new Canvas(result);
		super.onDraw(canvas0);

		canvas.drawBitmap(result, srcRect, dstRect, paint);

		if (pendantBitmap != null) {
			Matrix m = new Matrix();
			// The pendant is scaled to the whole view, ignoring padding and the inset, so it
			// surrounds the shrunken head.
			RectF viewDrawableRect = new RectF(0, 0, getWidth(), getHeight());
			RectF bitmapDrawableRect = new RectF(0, 0, pendantBitmap.getWidth(), pendantBitmap.getHeight());

			m.setRectToRect(bitmapDrawableRect, viewDrawableRect, Matrix.ScaleToFit.FILL);
			Bitmap suitableBitmap = Bitmap.createBitmap(pendantBitmap, 0, 0, pendantBitmap.getWidth(), pendantBitmap.getHeight(), m, true);
			canvas.drawBitmap(suitableBitmap, null, viewDrawableRect, paint);
			suitableBitmap.recycle();// 回收非原bitmap
		}
	}

	@Override
	public final Bitmap createMask() {
		int width = getWidth();
		int height = getHeight();
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF000000);
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
		return mask;
	}

	@Override
	public void setHeadImageUrl(String maskUrl) {//头像初始的默认底图
		// The default image resource is set before the parent receives the URL.
		int resId = MR.getIdByDrawableName(context, NPStringFog.decode(""));
		setDefaultImageResId(resId);
		super.setHeadImageUrl(maskUrl);
	}

	Bitmap pendantBitmap;

	public void setHeadAndPendant(String url, String pendantUrl, boolean showPendant, int paddingDp, boolean initBackImg) {
		// Without initBackImg the previous pendant stays drawn until a new one arrives; an empty
		// pendantUrl loads nothing.
		if (initBackImg) {
			pendantBitmap = null;// 还原
		}
		pendantFlag = showPendant;
		pendantPaddingDp = paddingDp;
		setHeadImageUrl(url);

		setHeadPendant(pendantUrl);
	}

	public void setHeadPendantBitmap(Bitmap pendantBitmap, boolean showPendant, int paddingDp) {
		pendantFlag = showPendant;
		pendantPaddingDp = paddingDp;
		this.pendantBitmap = pendantBitmap;
		postInvalidate();
	}

	public void setHeadPendant(String pendantImgUrl) {
		if (TextUtils.isEmpty(pendantImgUrl)) {
			return;
		}
		RequestManager rm = RequestManager.getInstance(context);
		rm.getImageLoader().get(pendantImgUrl, new PendantImageListener(this));
	}

	public final void setPendantState(boolean redraw, boolean showPendant, int paddingDp) {
		// Always drops the pendant bitmap; with redraw false the change shows only at the next
		// draw.
		pendantBitmap = null;
		pendantFlag = showPendant;
		pendantPaddingDp = paddingDp;
		if (redraw) {
			postInvalidate();
		}
	}

}
