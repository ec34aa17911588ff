/*
 * Shows one cover image page per video item in a ViewPager. Each page is a new image view, added
 * on instantiate and removed on destroy. Clicks go to a listener made with this adapter and the
 * page's position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.uu.gsd.sdk.data.VideoContentItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

/**
 * 视频首页顶部轮播：每页一张封面图，点击回调所在位置
 */
public final class GsdVideoBannerAdapter extends PagerAdapter {

    private Context context;
    private List items;
    /**
     * Package-visible and null until set.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public GsdVideoBannerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final int getCount() {
        // A null list means no pages.
        return items == null ? 0 : items.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        GsdNetworkImageView imageView = new GsdNetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every entry must be a VideoContentItem, or the cast fails.
        imageView.setTopicListImageUrl(((VideoContentItem) items.get(position)).imageUrl);
        imageView.setOnClickListener(new VideoBannerItemClickListener(this, position));
        // The view itself is the page's key, which isViewFromObject compares by identity.
        container.addView(imageView);
        return imageView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
