/*
 * An AdapterView that builds every item at once, with no recycling and no scrolling. A new adapter
 * or a data change only drops the children, marks dataChanged and requests layout. onLayout then
 * rebuilds all the children from the adapter and places them left to right at their measured
 * widths, top-aligned. Items past the right edge are still laid out, just outside the visible
 * area.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list whose items stand side by side in a row. */
public class HorizontalListView extends AdapterView<ListAdapter> {
	/**
	 * Set by reset and cleared once onLayout has rebuilt the children.
	 */
	boolean dataChanged;
	private ListAdapter adapter;
	/**
	 * Registered with each adapter set here and unregistered when that adapter is replaced, so an
	 * old adapter no longer reaches this view.
	 */
	private final DataSetObserver observer = new AdapterDataObserver(this);

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the previous adapter comes before the swap, while its reference is still
		// held.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		reset();
	}

	/** Drops the item views; they are made again from the adapter at the next layout. */
	final synchronized void reset() {
		removeAllViewsInLayout();
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// No selection is kept, so there is never a selected view.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// With no adapter, children are neither built nor placed.
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			removeAllViewsInLayout();
			// getView gets a null convertView, so every rebuild makes a new view for each item:
			// 100 items means 100 views each time.
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Items without params get wrap-content width and the full height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout with preventRequestLayout true adds children without requesting
				// another layout pass while this one runs.
				addViewInLayout(child, -1, params, true);
			}
			dataChanged = false;
		}
		int x = 0;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is allowed at most the list's full width and height, measured as AT_MOST.
			child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			// Children are placed end to end: widths 40 and 60 give spans 0–40 and 40–100, each
			// starting at the top.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}
}
