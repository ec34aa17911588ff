/*
 * Popup window that shows a list of items in a grid, with a footer view, inflated from a named
 * layout. The public constructor sizes the window and installs a transparent background. It then
 * wires footer clicks and grid item clicks to listeners that receive this window, and binds the
 * list through a VideoGridAdapter.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.VideoGridAdapter;

import java.util.List;

import obfuse.NPStringFog;

public final class VideoGridPopupWindow extends PopupWindow {

    private GridView gridView;

    private View footerView;

    private VideoGridAdapter adapter;

    Context context;

    List items;

    /**
     * Only stored by setClickListener. This class does not attach it to any view itself.
     */
    View.OnClickListener itemClickListener;

    public final void setClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Base constructor. It only records the context, and the public constructor does the rest of
     * the setup.
     */
    private VideoGridPopupWindow(Context context) {
        super(context, null);
        this.context = context;
    }

    public VideoGridPopupWindow(int width, int height, Context context, List items) {
        this(context);
        this.items = items;
        setWidth(width);
        setHeight(height);

        View view = LayoutInflater.from(this.context)
                .inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both view ids are looked up by name in the inflated layout before any listener is
        // attached.
        gridView = (GridView) view.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        footerView = view.findViewById(MR.getIdByIdName(this.context, NPStringFog.decode("")));
        footerView.setOnClickListener(new PopupFooterClickListener(this));
        gridView.setOnItemClickListener(new PopupGridItemClickListener(this));
        adapter = new VideoGridAdapter(this.items, this.context);
        gridView.setAdapter(adapter);
    }
}
