/*
 * Relays adapter notifications to a HorizontalListView: a change sets its dataChanged flag under
 * the view's lock, an invalidation resets it, and both then redraw and relayout.
 */
package com.uu.gsd.sdk.view;

import android.database.DataSetObserver;

final class AdapterDataObserver
extends DataSetObserver
{
	private HorizontalListView listView;

	AdapterDataObserver(HorizontalListView view)
	{
		this.listView = view;
	}

	public final void onChanged()
	{
		synchronized (this.listView)
		{
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	public final void onInvalidated()
	{
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
