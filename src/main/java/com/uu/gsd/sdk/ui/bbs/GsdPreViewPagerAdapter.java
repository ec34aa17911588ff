/*
 * Pages through the currently selected images at full size. The path list is taken once from the
 * SelectionHolder singleton when the adapter is built. Each page inflates a layout, loads its path
 * through GlideImageLoader.loadImage, attaches a PreviewImageClickListener and adds itself to the
 * container. destroyItem removes that same view, which also serves as the page key.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;
import com.uu.gsd.sdk.util.GlideImageLoader;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 图片预览的adapter
 */
public class GsdPreViewPagerAdapter extends PagerAdapter {
  private Context context;
  private List<String> imageUrls;

  public GsdPreViewPagerAdapter(Context context) {
    this.context = context;
    // The list is read only here, and getCount calls size on it, so it must not be null.
    imageUrls = SelectionHolder.getInstance().getSelectedPaths();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
    ImageView imageView = (ImageView)itemView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
    // Out-of-range positions and null or empty paths still get an inflated, clickable page, just
    // with no image loaded.
    if (position < imageUrls.size()) {
      String imgUrl = imageUrls.get(position);
      if (!TextUtils.isEmpty(imgUrl)) {
        GlideImageLoader glideImageLoader= GlideImageLoader.getInstance();
        glideImageLoader.loadImage(imgUrl, imageView);
      }
    }
    imageView.setOnClickListener(new PreviewImageClickListener(this));
    container.addView(itemView);
    return itemView;
  }

  @Override
  public int getCount() {
    return imageUrls.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated view itself, so an identity check matches a page to its
    // view.
    return view == object;
  }

  /**
   * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged instead of keeping
   * the old views.
   */
  public int getItemPosition(Object object) {
    return super.POSITION_NONE;
  }
}
