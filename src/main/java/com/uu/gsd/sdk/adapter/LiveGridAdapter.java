/*
 * Binds one live video per grid cell. The cell height is worked out once in the constructor from
 * the display width. Every bind then forces that height onto the cell and fills its cover image,
 * formatted title and subtitle.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import obfuse.NPStringFog;

public final class LiveGridAdapter extends SimpleListAdapter {

    public LiveGridAdapter(Context context, int layout) {
        super(context, layout);
        // The width is the display width less the px value DisplayUtil.dip2px gives for 50. For
        // example, 1080 less 150 gives 930, and the height is (int)(930 × 0.5538462) = 515.
        itemWidth = (SdkSession.getInstance().getDisplayWidth() - DisplayUtil
                .dip2px(context, 50.0F));
        itemHeight = (int) (itemWidth * 0.5538462F);
    }

    private int itemWidth;
    private int itemHeight;

    @Override
    public final void bindView(ItemViewHolder holder, Object item, int position) {
        GsdVideoLiveInfo video = (GsdVideoLiveInfo) item;
        TextView titleView = (TextView) holder.findView(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        TextView descView = (TextView) holder.findView(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        XCRoundRectImageView imageView = (XCRoundRectImageView) holder
                .findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        View item_live = holder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));

        // Setting the params on every bind keeps recycled cells at one fixed height.
        // AbsListView.LayoutParams is the params type used for a child of a list or grid.
        item_live.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        imageView.setTopicDetailImageUrl(video.imageUrl);
        titleView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")),
                video.title)); 
        descView.setText(video.subtitle);
    }

}
