/*
 * Supplies the pages of an image pager from the inherited data list. Each page is inflated from a
 * layout looked up by name, and the string at its position is loaded as a thumbnail into the
 * page's GsdNetworkImageView. The page is then stored in the inherited view cache. Every image
 * gets a PhotoPagerClickListener that holds this adapter. The clickListener field is set through
 * setClickListener.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.AbsBasePagerAdapter;
import com.uu.gsd.sdk.util.GlideImageLoader;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 多页图片的Adapter
 */
public class GsdMultiPageAdapter extends AbsBasePagerAdapter {
    private Context context;
    View.OnClickListener clickListener;

    public int getCount() {
        return super.getCount();
    }

    public GsdMultiPageAdapter(Context context, List<?> content) {
        super(context, content);
        this.context = context;
    }

    @Override
    public final View createView(int position) {

        // Positions at or beyond the list size get no inflated page, so null is cached and
        // returned for them.
        int count = dataList.size();

        View rootView = null;

        if (position < count) {

            rootView = inflater.inflate(
                MR.getIdByLayoutName(context, NPStringFog.decode("")), null);

            // 取view具现化
            PageViewHolder holder = new PageViewHolder();
            holder.imageView =
                (GsdNetworkImageView) MR.getViewByIdName(context, rootView,
                    NPStringFog.decode(""));

            // Each item is cast to String, so the constructor's list must hold strings. A null or
            // empty item loads no image, but the view still gets its click listener.
            final String item = (String)dataList.get(position);
            if (!TextUtils.isEmpty(item)) {
                GlideImageLoader glideImageLoader=GlideImageLoader.getInstance();
                glideImageLoader.loadThumbnail(item, holder.imageView);
            }

            holder.imageView.setOnClickListener(new PhotoPagerClickListener(this));
        }

        // This runs even for out-of-range positions, where rootView is still null.
        viewCache.put(position, rootView);
        return rootView;
    }

    private static final class PageViewHolder {
        GsdNetworkImageView imageView; // 图片
    }

    /**
     * With POSITION_NONE, the pager treats every page as changed on notifyDataSetChanged and
     * rebuilds all pages instead of reusing them.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.POSITION_NONE;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
    	this.clickListener = clickListener;
    }
}
