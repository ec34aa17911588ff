/*
 * Pager adapter that gives each player photo in a list its own inflated page. instantiateItem
 * builds a page and adds it to the container; destroyItem removes that same view again. A photo
 * that already has a bitmap is shown at once with its loading view hidden. Any other photo keeps
 * the loading view visible and is loaded from its url, with an AlbumImageListener attached.
 * getItemPosition returns POSITION_NONE, which makes the pager rebuild every page on
 * notifyDataSetChanged, so list changes show at once.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 浏览相册
 */
public class GsdViewAlbumAdapter extends PagerAdapter   {
	private List<GsdPlayerPhoto> photos;
	private Context context;
	/**
	 * Stays null until setClickListener is called.
	 */
	View.OnClickListener clickListener;
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public GsdViewAlbumAdapter(List<GsdPlayerPhoto> photos, Context context) {
		this.photos = photos;
		this.context = context;
	}
	
	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public int getCount() {
		// A null photo list counts as empty, so the pager shows no pages.
		if (photos != null) {
			return photos.size();
		}
		return 0;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so comparing by identity is
		// enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the root view inflated in instantiateItem, so it must be a FrameLayout for
		// this cast to succeed.
		FrameLayout layout = (FrameLayout) object;
		container.removeView(layout);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoViewHolder holder = new PhotoViewHolder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(NPStringFog.decode(""));
		View convertView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		
		holder.imageView = (GsdNetworkImageView) MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
		holder.loadingView = MR.getViewByIdName(context, convertView, NPStringFog.decode(""));
		
		GsdPlayerPhoto photo = photos.get(position);
		// Made visible first, then hidden only when a ready bitmap can be shown right away.
		holder.loadingView.setVisibility(View.VISIBLE);
		if(photo.getBitmap() != null) {
			holder.imageView.setImageBitmap(photo.getBitmap());
			holder.loadingView.setVisibility(View.GONE);
		}else{
			holder.imageView.setImageLoaderListener(new AlbumImageListener(this, holder));
			// fall back to the default url when no image url is set
			if (TextUtils.isEmpty(photo.getImageUrl())) {
				String playerUrl = photo.getDefaultUrl();
				// The default url is written back into the photo, so the next time this page is
				// built it has an image url and skips this fallback.
				photo.setImageUrl(playerUrl);
			}
			holder.imageView.setTopicDetailImageUrl(photo.getImageUrl());
		}
		holder.imageView.setOnClickListener(new AlbumClickListener(this));
		container.addView(convertView);
		return convertView;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	final class PhotoViewHolder {
		GsdNetworkImageView imageView;
		View loadingView;
	}
}
