/*
 * Shows one image page per promo item in a ViewPager and reports a click on a page as its
 * position. Pages are not reused: each is a new image view, added on instantiate and removed on
 * destroy, and the view itself is the page's key.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.uu.gsd.sdk.data.PromoItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

/**
 * 首页推荐轮播：每页一张推荐图，点击回调所在位置
 */
public final class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<PromoItem> items;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BannerAdapter(Context context, List<PromoItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the list held by the adapter itself, not a copy.
     */
    public final List<PromoItem> getItems() {
        return items;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final Object instantiateItem(ViewGroup container, final int position) {
        GsdNetworkImageView imageView = new GsdNetworkImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTopicListImageUrl(items.get(position).imageUrl);
        // The listener field is read at click time, so a listener set after the pages exist still
        // gets clicks; with none set, the click is ignored.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only the position carries meaning: the parent is null and the id is always
                    // 0.
                    onItemClickListener.onItemClick(null, v, position, 0L);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
