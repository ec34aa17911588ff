/*
 * A popup window that lists charge ways as 40dp centred text rows with 1-pixel divider lines
 * between them. Tapping a row goes through GsdChargeWayItemClickListener, which gets this popup
 * and that row's ListItemInfo. A separate view in the inflated layout gets
 * GsdChargeWayPopupClickListener. createView inflates the layout and assigns itemContainer, which
 * setItems fills, so createView must have run before setItems.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ListItemInfo;
import com.uu.gsd.sdk.listener.GsdSelectChargeListener;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.BasePopupWindow;

import java.util.List;

import obfuse.NPStringFog;

public final class GsdChargeWayPopup extends BasePopupWindow {

    private LinearLayout itemContainer;
    private List<ListItemInfo> items;
    /**
     * Selection callback from the public constructor, left package-private so other classes in
     * this package can reach it.
     */
    GsdSelectChargeListener listener;

    private GsdChargeWayPopup(Context context) {
        super(context, null);
    }

    /**
     * Whatever height is passed, the popup height is always wrap content; the width is applied as
     * given.
     */
    public GsdChargeWayPopup(int width, int height, Context context,
            GsdSelectChargeListener listener) {
        this(context);
        this.setWidth(width);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.listener = listener;
    }

    public final void setItems(List<ListItemInfo> items) {
        // Rows are built only on the first call that finds items unset; later calls change
        // nothing, even with a different list. A null first list leaves items null, so a later
        // call can still build rows. An empty first list is stored, builds no rows and blocks
        // every later call.
        if (null == this.items) {
            this.items = items;
            if (this.items != null && this.items.size() > 0) {
                itemContainer.removeAllViews();
                int size = this.items.size();
                for (int i = 0; i < size; i++) {
                    TextView tv = new TextView(context);
                    LayoutParams tvParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    tvParams.height = DisplayUtil.dpToPx(context, 40);
                    final ListItemInfo item = items.get(i);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(MR.getColorByName(context, NPStringFog.decode("")));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv.setText(item.name);
                    tv.setOnClickListener(new GsdChargeWayItemClickListener(
                            this, item));
                    itemContainer.addView(tv, tvParams);
                    // A divider follows every row but the last, so n ways give n rows and n - 1
                    // lines; for example, three ways give two lines.
                    if (i != (size - 1)) {
                        View line = new View(context);
                        LayoutParams lineParams = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        lineParams.height = 1;
                        line.setBackgroundColor(MR.getColorByName(context,
                                NPStringFog.decode("")));

                        itemContainer.addView(line, lineParams);
                    }
                }
            }
        }
    }

    @Override
    protected final View createView(Object obj) {

        View view = LayoutInflater.from(context).inflate(
                MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
        setAnimationStyle(MR.getIdByStyle(context, NPStringFog.decode("")));

        itemContainer = (LinearLayout) view.findViewById(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        view.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")))
                .setOnClickListener(new GsdChargeWayPopupClickListener(this));
        return view;
    }



}
