/*
 * Keeps a current index into an ArrayWheelAdapter and draws visibleItems texts centred on it.
 * Touch moves turn drag distance into whole item steps and go through setCurrentItem, which wraps
 * or clamps the index, skips unchanged values and tells each listener the old index before
 * redrawing.
 */
package com.uu.gsd.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uu.gsd.sdk.view.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: its items in a column, the current one in the middle. Dragging turns it an item
 * for each item height moved; a cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private boolean cyclic;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		this.visibleItems = count;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// Cyclic wrap also works below zero: with 10 items, -1 becomes 9 and 12 becomes 2; a
			// plain wheel clamps to 0..count-1.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : listeners) {
			listener.onChanged(this, old);
		}
		invalidate();
	}

	private float itemHeight() {
		return (float) getHeight() / visibleItems;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Steps truncate toward zero and lastY moves by whole items only, keeping the
			// remainder: item height 50 and a 120 px upward drag give 2 steps and leave 20 px for
			// the next move.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				lastY -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		float height = itemHeight();
		paint.setTextSize(height / 2);
		int count = adapter.getItemsCount();
		// With 5 visible items i runs from -2 to 2; indexes off the ends are skipped unless the
		// wheel is cyclic.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Text is half an item tall, so a baseline a quarter item below the row centre roughly
			// centres it.
			float y = getHeight() / 2f + i * height + height / 4;
			canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y, paint);
		}
	}
}
