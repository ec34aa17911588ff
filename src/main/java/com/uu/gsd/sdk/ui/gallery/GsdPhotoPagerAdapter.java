/*
 * Pager adapter that inflates one page per photo path and loads the image into it with
 * GlideImageLoader. Taps on each image go to a PhotoPageClickListener built with this adapter,
 * which can reach the PhotoClickListener stored by setListener.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdPhotoPagerAdapter extends PagerAdapter {
    public interface PhotoClickListener {
        void onPhotoClick();
    }
    private Context context;
    private List photos;
    public GsdPhotoPagerAdapter(Context context, List photos) {
        this.photos = new ArrayList<>();
        // The passed list replaces the new empty one, so the adapter shares the caller's list and
        // getCount follows its size.
        this.photos = photos;
        this.context = context;
    }
    @Override
    public int getCount() {
        return this.photos.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own root view, which instantiateItem returns.
        return view == o;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 生成布局
        View bannerView = LayoutInflater.from(this.context).inflate(MR.getIdByLayoutName(this.context,
                NPStringFog.decode("")), container, false);
        // 获取对应控件
        ImageView ivBanner = (ImageView) bannerView.findViewById(MR.getIdByIdName(this.context,
                NPStringFog.decode("")));
        String image = (String) photos.get(position);
        GlideImageLoader.getInstance();
        GlideImageLoader.loadImage(image, ivBanner);
        ivBanner.setOnClickListener(new PhotoPageClickListener(this));
        // PagerAdapter leaves adding the page to the container to the adapter, and destroyItem
        // removes it again.
        container.addView(bannerView);
        return bannerView;
    }
    /**
     * Package-visible so the page click listener can read it; null until setListener is called.
     */
    PhotoClickListener listener;
    public final void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除view
        container.removeView((View) object);
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so changes to the list
        // reach the screen.
        return POSITION_NONE;
    }
}
