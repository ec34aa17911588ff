/*
 * Backs a list whose row 0 is a detail header built from a ProgramInfo and whose other rows are
 * PostItem entries. Two view types keep recycled header and post views from mixing. getView fills
 * the header texts, adds one image view per image URL, and lazily creates a nested UserHeadAdapter
 * for a horizontal list; the nested adapter's count gates the more button. Clicks go through small
 * listener classes in this package, which read the package-private listener fields when a click
 * happens, so the setters may be called before or after rows are bound.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PostItem;
import com.uu.gsd.sdk.data.ProgramInfo;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.HorizontalListView;

import java.util.List;

import obfuse.NPStringFog;

/**
 * 列表适配器：第一行为头部详情，其余为列表项
 */
public final class TopicHeaderAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Post rows; row position p maps to index p - 1. A null or empty list still yields one row,
	 * the header.
	 */
	private List items;

	/**
	 * Read by getView and, at click time, by HeaderAvatarClickListener, so replacing it through
	 * setHeaderData also changes the avatar's click tag.
	 */
	ProgramInfo headerData;

	/**
	 * Created on the first header bind from that header's tags list and kept afterwards. Later
	 * binds only call notifyDataSetChanged on it and pass it no new header's tags.
	 * MoreClickListener reads its count, and getView creates it before attaching that listener.
	 */
	UserHeadAdapter nestedAdapter;

	private View.OnClickListener onImageClickListener;

	/**
	 * Package-private so that the listener classes can read these fields when a click happens.
	 */
	View.OnClickListener onMoreClickListener;

	View.OnClickListener onHeadClickListener;

	/**
	 * Receives left and right clicks from the header's follow and fans count views.
	 */
	DetailActionListener detailActionListener;

	public final void setOnMoreClickListener(View.OnClickListener moreClickListener) {
		this.onMoreClickListener = moreClickListener;
	}

	public final void setOnHeadClickListener(View.OnClickListener headClickListener) {
		this.onHeadClickListener = headClickListener;
	}

	public final void setOnImageClickListener(View.OnClickListener imageClickListener) {
		this.onImageClickListener = imageClickListener;
	}

	public final void setDetailActionListener(DetailActionListener detailActionListener) {
		this.detailActionListener = detailActionListener;
	}

	public interface DetailActionListener {

		void onLeftClick(View v);

		void onRightClick(View v);
	}

	public TopicHeaderAdapter(Context context, List items, ProgramInfo headData) {
		this.context = context;
		this.items = items;
		this.headerData = headData;
	}

	public final void setHeaderData(ProgramInfo headerData) {
		this.headerData = headerData;
	}

	/**
	 * Example: three posts give four rows; a null or empty list gives one row, the header alone.
	 */
	public final int getCount() {
		if (items != null && items.size() > 0) {
			return items.size() + 1;
		} else {
			return 1;
		}
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 returns the header even when it is null. Other positions assume items is
	 * non-null, which holds because getCount reports only the header in that case.
	 */
	public final Object getItem(int position) {
		if (position == 0) {
			return headerData;
		} else {
			return items.get(position - 1);
		}
	}

	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returned values must stay within 0 to getViewTypeCount() - 1, so only 0 and 1 are used.
	 */
	public final int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		HeaderHolder headerHolder;
		ListItemHolder holder;
		// The framework only hands back a recycled view of the same view type as this position, so
		// the tag cast in each branch matches its holder class.
		View contentView = convertView;
		int i = getItemViewType(position);
		Object topic = getItem(position);
		switch (i) {
		case 0:
			if (contentView == null) {
				headerHolder = new HeaderHolder();
				contentView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
				headerHolder.avatar = (HeadImageView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				headerHolder.nickname = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				headerHolder.signature = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				headerHolder.level = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				headerHolder.postCount = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				headerHolder.vipBadge = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				headerHolder.imageContainer = (LinearLayout) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));

				headerHolder.followCount = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				headerHolder.fansCount = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				headerHolder.replyCount = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				headerHolder.joinDate = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));

				headerHolder.nestedList = (HorizontalListView) contentView.findViewById(MR.getIdByIdName(context,
						NPStringFog.decode("")));
				headerHolder.nestedList.setFocusable(false);
				headerHolder.listContainer = contentView.findViewById(MR.getIdByIdName(context,
						NPStringFog.decode("")));
				headerHolder.moreButton = contentView.findViewById(MR.getIdByIdName(context,
						NPStringFog.decode("")));
				headerHolder.emptyView = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				headerHolder.noDataView = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				contentView.setTag(headerHolder);
			} else {
				headerHolder = (HeaderHolder) contentView.getTag();
			}
			// The header is bound only when data is present and its cover is non-empty. Otherwise
			// the inflated or recycled view is returned without being filled.
			if (this.headerData != null && !TextUtils.isEmpty(this.headerData.cover)) {
				headerHolder.avatar.setHeadAndPendant(this.headerData.url, this.headerData.author, true, 6, true);

				// A new listener object is made on each bind; it reads the header's title when
				// clicked, not now.
				headerHolder.avatar.setOnClickListener(new HeaderAvatarClickListener(this));

				headerHolder.nickname.setText(this.headerData.cover);
				headerHolder.signature.setText(this.headerData.summary);
				headerHolder.level.setText(this.headerData.duration);
				headerHolder.postCount.setText(this.headerData.date);
				if (this.headerData.views == 2) {
					headerHolder.vipBadge.setVisibility(View.VISIBLE);
				}
				LinearLayout layout = headerHolder.imageContainer;
				// Clears images from a previous bind so that a recycled header does not pile up
				// duplicates.
				layout.removeAllViews();
				// the container's own layout params are reused for every image added to it
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
				// Because these are the container's own params, the container also takes the 10dp
				// top margin, converted to pixels for the screen density.
				layoutParams.setMargins(0, DisplayUtil.dip2px(this.context, 10.0F), 0, 0);
				// One image view per URL, in list order; an empty list leaves the container empty.
				for (int j = 0; j < this.headerData.getImageUrls().size(); j++) {
					GsdNetworkImageView imageView = new GsdNetworkImageView(this.context);
					imageView.setLayoutParams(layoutParams);
					imageView.setTopicDetailImageUrl(this.headerData.getImageUrls().get(j));
					layout.addView(imageView);
					// Each image is tagged with its URL so the shared image listener can tell
					// images apart. With no listener set, images get neither a tag nor a listener.
					if (this.onImageClickListener != null) {
						imageView.setTag(this.headerData.getImageUrls().get(j));
						imageView.setOnClickListener(this.onImageClickListener);
					}
				}
				// Marks at most one of the two count views as selected, depending on which of two
				// strings the header type matches.
				if (this.headerData.type.equals(NPStringFog.decode(""))) {
					headerHolder.followCount.setSelected(true);
				} else if (this.headerData.type.equals(NPStringFog.decode(""))) {
					headerHolder.fansCount.setSelected(true);
				}
				// Each format string is looked up by name and filled with one header field.
				headerHolder.followCount.setText(String.format(
						MR.getStringByName(context, NPStringFog.decode("")), this.headerData.tag));
				headerHolder.fansCount.setText(String.format(
						MR.getStringByName(context, NPStringFog.decode("")), this.headerData.source));

				headerHolder.replyCount.setText(String.format(
						MR.getStringByName(context, NPStringFog.decode("")), this.headerData.tag));
				headerHolder.joinDate.setText(String.format(
						MR.getStringByName(context, NPStringFog.decode("")), this.headerData.category));

				// The first header bind creates the nested adapter and attaches it with an empty
				// view; later binds only notify it of changes.
				if (this.nestedAdapter == null) {
					this.nestedAdapter = new UserHeadAdapter(this.context, this.headerData.getTags());
					headerHolder.nestedList.setAdapter(this.nestedAdapter);
					headerHolder.nestedList.setEmptyView(headerHolder.emptyView);
				} else {
					this.nestedAdapter.notifyDataSetChanged();
				}
				// With entries, the empty view is detached and hidden and the list container is
				// shown; with none, the whole container is hidden.
				if (this.nestedAdapter.getCount() > 0) {
					headerHolder.nestedList.setEmptyView(null);
					headerHolder.emptyView.setVisibility(View.GONE);
					headerHolder.listContainer.setVisibility(View.VISIBLE);
				} else {
					headerHolder.listContainer.setVisibility(View.GONE);
				}
				// The more button's listener checks the nested count again at click time.
				headerHolder.moreButton.setOnClickListener(new MoreClickListener(this));
				// The no-data view in the header reflects whether there are any post rows.
				if (this.items == null || this.items.size() <= 0) {
					headerHolder.noDataView.setVisibility(View.VISIBLE);
				} else {
					headerHolder.noDataView.setVisibility(View.GONE);
				}
				// The follow and fans counts report as left and right clicks respectively.
				headerHolder.followCount.setOnClickListener(new DetailLeftClickListener(this));
				headerHolder.fansCount.setOnClickListener(new DetailRightClickListener(this));
			}
			break;
		case 1:
			if (contentView == null) {
				holder = new ListItemHolder();
				contentView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, NPStringFog.decode("")), null);
				holder.avatar = (HeadImageView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				holder.nameText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				holder.timeText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				holder.contentText = (TextView) MR.getViewByIdName(context, contentView,
						NPStringFog.decode(""));
				holder.countText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
				contentView.setTag(holder);
			} else {
				holder = (ListItemHolder) contentView.getTag();
			}
			// Rows after 0 are taken to be PostItem; any other element type fails this cast.
			PostItem postItem = (PostItem) topic;
			holder.avatar.setHeadAndPendant(postItem.avatarUrl, postItem.pendantUrl, true, 5, true);

			holder.nameText.setText(postItem.nickname);
			// The text is the row position (1 for the first post) followed by a string looked up
			// by name.
			holder.timeText.setText(position + MR.getStringByName(context, NPStringFog.decode("")));
			holder.contentText.setText(postItem.content);
			holder.countText.setText(postItem.count);
			// Clicking a post avatar tags the view with that post's uid, while the header avatar
			// gets the title instead.
			holder.avatar.setOnClickListener(new ListItemClickListener(this, postItem));
			break;
		}
		return contentView;
	}

	/**
	 * Also refreshes the nested avatar list, if it has been created, so both lists redraw
	 * together.
	 */
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (this.nestedAdapter != null) {
			this.nestedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Caches the header row's child views in its tag so the lookups run only when the header is
	 * first inflated.
	 */
	final class HeaderHolder {

		HeadImageView avatar;

		TextView nickname;

		TextView signature;

		TextView level;

		TextView replyCount;

		TextView postCount;

		View vipBadge;

		LinearLayout imageContainer;

		TextView followCount;

		TextView fansCount;

		TextView joinDate;

		HorizontalListView nestedList;

		View listContainer;

		View moreButton;

		View noDataView;

		View emptyView;
	}

	/**
	 * Child views of a post row, cached the same way.
	 */
	final class ListItemHolder {

		HeadImageView avatar;

		TextView nameText;

		TextView timeText;

		TextView contentText;

		TextView countText;

	}
}
