/*
 * Feeds a ListView with two kinds of row: an optional header holding the pinned photo topics, and
 * one row per forum topic. Positions are offset by the header: headerCount is 1 when there are
 * photos, so position 0 is then the header and topic rows start at 1. Topic rows load the first
 * image through Glide into a target that gets this adapter and the row's holder. Clicks on the
 * avatar, the image and the image count go to listeners built with this adapter.
 */
package com.uu.gsd.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.bbs.PhotoViewerDialog;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * The topics of a forum: first a row of the pinned photo topics (one, or all once expanded), then a row
 * for each topic with its author and its first image, sized to the longer side it has.
 */
public class ImageSizeDimens extends BaseAdapter {
	public static final String MAX_WIDTH_LANDSCAPE = NPStringFog.decode("");
	public static final String MAX_HEIGHT_LANDSCAPE = NPStringFog.decode("");
	public static final String MAX_WIDTH_PORTRAIT = NPStringFog.decode("");
	public static final String MAX_HEIGHT_PORTRAIT = NPStringFog.decode("");
	/**
	 * Landscape bounds are 200 by 150 dp and portrait ones 150 by 200, the same sizes swapped.
	 */
	static final float LANDSCAPE_MAX_WIDTH_DP = 200f;
	static final float LANDSCAPE_MAX_HEIGHT_DP = 150f;
	static final float PORTRAIT_MAX_WIDTH_DP = 150f;
	static final float PORTRAIT_MAX_HEIGHT_DP = 200f;

	final Activity activity;
	final Context context;
	private final List photos;
	private final List topics;
	/**
	 * False at first, which shows one pinned title; the header reads it every time it is bound.
	 */
	boolean expanded;
	/**
	 * Turns a view half a turn about its centre and back. Fill-after, set in the constructor,
	 * keeps the view at the end angle once the animation stops.
	 */
	final Animation expandAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
	final Animation collapseAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);

	public ImageSizeDimens(Activity activity, List photos, List topics) {
		this.activity = activity;
		this.context = activity;
		this.photos = photos;
		this.topics = topics;
		expandAnimation.setFillAfter(true);
		collapseAnimation.setFillAfter(true);
	}

	private int headerCount() {
		return photos.isEmpty() ? 0 : 1;
	}

	@Override
	public int getCount() {
		// For example, 3 photos and 10 topics give 11 rows; with no photos, the same topics give
		// 10.
		return headerCount() + topics.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCount()) {
			return photos.get(0);
		}
		// With a header, position 5 gives topics.get(4); without one, it gives topics.get(5).
		return topics.get(position - headerCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the ListView hand back only views of the same kind, which getView relies
		// on when it casts the tag.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < headerCount() ? 0 : 1;
	}

	/** The player whose page opens when a topic names none: the user. */
	final String getDefaultPlayerId() {
		GsdUser user = SdkSession.getInstance().getUser();
		// Null when no user is signed in.
		return user == null ? null : user.uid;
	}

	/** Shows the images from the one at the index on, a page each. */
	final void viewImage(List images, int index) {
		PhotoViewerDialog dialog = new PhotoViewerDialog(activity, images, index);
		// The first page is chosen before the dialog shows.
		dialog.showPage(index);
		dialog.show();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCount()) {
			return getPhotosView(convertView, parent);
		}
		ImageViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the row's layout params come
			// from the list.
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), parent, false);
			holder = new ImageViewHolder(context, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		GsdArticle topic = (GsdArticle) getItem(position);
		holder.titleView.setText(topic.subject);
		holder.nameView.setText(topic.authorName);
		holder.avatarView.setHeadImageUrl(topic.authorAvatar);
		holder.avatarView.setOnClickListener(new PlayerInfoClickListener(this, topic.author, context));
		if (topic.images == null || topic.images.isEmpty()) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageCountView.setVisibility(View.GONE);
		} else {
			// Hidden but still laid out while the first image loads as a bitmap.
			holder.imageView.setVisibility(View.INVISIBLE);
			// The first image entry is turned into a string to serve as the load address.
			Glide.with(context).load(String.valueOf(topic.images.get(0))).asBitmap()
					.into(new BitmapSizeTarget(this, holder));
			holder.imageView.setOnClickListener(new ImageClickListener(this, topic.images, 0));
			// The count shows only for more than one image: 3 images show "3", and a single image
			// hides it.
			holder.imageCountView.setVisibility(topic.images.size() > 1 ? View.VISIBLE : View.GONE);
			holder.imageCountView.setText(String.valueOf(topic.images.size()));
			holder.imageCountView.setOnClickListener(new ImageListClickListener(this, topic.images));
		}
		return convertView;
	}

	private View getPhotosView(View convertView, ViewGroup parent) {
		ExpandHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), parent, false);
			holder = new ExpandHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExpandHolder) convertView.getTag();
		}
		StringBuilder titles = new StringBuilder();
		// For example, expanded with 3 photos gives three titles joined by line breaks; collapsed,
		// it shows only the first.
		int shown = expanded ? photos.size() : 1;
		for (int i = 0; i < shown; i++) {
			if (i > 0) {
				titles.append('\n');
			}
			titles.append(((GsdArticle) photos.get(i)).subject);
		}
		holder.titlesView.setText(titles);
		// With a single photo there is nothing to expand, so the toggle is hidden.
		holder.toggleView.setVisibility(photos.size() > 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** The views of a topic's row. */
	static final class ImageViewHolder {
		final ImageView imageView;
		final TextView imageCountView;
		final TextView titleView;
		final TextView nameView;
		final XCRoundRectImageView avatarView;

		ImageViewHolder(Context context, View view) {
			imageView = (ImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			imageCountView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			titleView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			nameView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			avatarView = (XCRoundRectImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		}
	}

	/** The views of the pinned photo topics' row. */
	static final class ExpandHolder {
		/**
		 * Lets the toggle listener, which is given this holder, reach the adapter.
		 */
		final ImageSizeDimens owner;
		final TextView titlesView;
		final View toggleView;

		ExpandHolder(ImageSizeDimens owner, View view) {
			this.owner = owner;
			titlesView = (TextView) MR.getViewByIdName(owner.context, view, NPStringFog.decode(""));
			toggleView = MR.getViewByIdName(owner.context, view, NPStringFog.decode(""));
			// Set once when the header is inflated, so reusing the header adds no new listeners.
			toggleView.setOnClickListener(new ExpandToggleClickListener(this));
		}
	}
}
