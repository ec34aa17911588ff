/*
 * The constructor calls createView after setting context but before any subclass field
 * initialisers or constructor bodies have run, so createView may use context but must not rely on
 * subclass fields.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** A popup whose view its subclass makes from the data it is given. */
public abstract class BasePopupWindow extends PopupWindow {
	public Context context;

	public BasePopupWindow(Context context, Object data) {
		super(context);
		this.context = context;
		setContentView(createView(data));
	}

	protected abstract View createView(Object data);
}
