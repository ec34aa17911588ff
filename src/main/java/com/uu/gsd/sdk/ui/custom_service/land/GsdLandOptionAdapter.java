/*
 * Binds each ProfileInfo item to one TextView in a list row. The text gets a resource color unless
 * the item's signature field holds a color string, and its content is nickname and avatar joined
 * by a fixed separator string.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

public final class GsdLandOptionAdapter extends SimpleListAdapter {

    @Override
    public final void bindView(ItemViewHolder holder, Object data, int position) {
        ProfileInfo info = (ProfileInfo) data;
        // Null items return early and leave the row's views untouched.
        if (info == null) {
            return;
        }

        TextView tv = (TextView) holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        tv.setTextColor(MR.getColorByName(context, NPStringFog.decode("")));
        if (!TextUtils.isEmpty(info.signature)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a
            // non-empty signature must be a valid color such as "#FF0000".
            tv.setTextColor(Color.parseColor(info.signature));
        }

        tv.setText(info.nickname + NPStringFog.decode("") + info.avatar);
    }

    public GsdLandOptionAdapter(Context paramContext, int paramInt) {
        super(paramContext, paramInt);
    }

}
