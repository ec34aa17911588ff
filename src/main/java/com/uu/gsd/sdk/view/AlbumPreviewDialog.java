/*
 * Shows one bitmap in a dialog with the SDK's style. A tap anywhere on the content closes it. The
 * delete key's click goes to PreviewDeleteClickListener, which is given this dialog and so can
 * reach the listener set later through setListener.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdAlbumListener;

import obfuse.NPStringFog;

/** A picked picture shown over the screen, with a key that removes it from the pick. */
public class AlbumPreviewDialog extends Dialog {
	/**
	 * Package-visible, and null until setListener is called.
	 */
	GsdAlbumListener listener;

	public AlbumPreviewDialog(Context context, Bitmap bitmap) {
		super(context, MR.getIdByStyle(context, NPStringFog.decode("")));
		View view = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
		setContentView(view);
		((ImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""))).setImageBitmap(bitmap);
		MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new PreviewDeleteClickListener(this));
		view.setOnClickListener(new DismissOnClickListener(this));
	}

	public final void setListener(GsdAlbumListener listener) {
		this.listener = listener;
	}
}
