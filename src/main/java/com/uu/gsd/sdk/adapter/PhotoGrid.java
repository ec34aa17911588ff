/*
 * Feeds a list view with a thread. Row 0 is drawn by HeaderHolder from the first post plus state
 * the page sets: article, times, location, like users, vote info and share bundle. Every later row
 * is drawn by ItemHolder from its reply. The page calls the setters, but only setArticle calls
 * notifyDataSetChanged itself; the others need one before they show. Holders build small click
 * listeners that hold the adapter and read its package fields, such as listener and viewerDialog,
 * at tap time, so a listener set after the rows exist still works.
 */
package com.uu.gsd.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ArticleItem;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdTopicInfo;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.ui.bbs.PhotoViewerDialog;
import com.uu.gsd.sdk.util.ShareHelper;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.GsdTopicDetailHideLayout;
import com.uu.gsd.sdk.view.VoteView;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * The posts of a topic: the first post is the topic itself, shown with its title, cover, time, place and
 * vote; the others are the replies.
 */
public class PhotoGrid extends BaseAdapter {

	/** What a tap in the topic asks of its page. */
	public interface ItemListener {
		void onDelete(int position);

		void onAvatarClick(String playerId);

		void onReplyClick(String topicId, String replyId);

		void onVideoClick(GsdArticle article);

		void onRefresh();

		void onPraiseClick();

		void onTopicClick(String topicId);
	}

	/** Told when a vote was given, so the topic is loaded again. */
	public interface VoteOptionCallback {
		void onRefresh();
	}

	public final BaseFragment fragment;
	public final Activity activity;
	public final Context context;
	/**
	 * Taken from the fragment's tag once, at construction.
	 */
	final String threadId;
	/**
	 * This is the page's own list, held by reference, so its changes show on the next
	 * notifyDataSetChanged. Element 0 must be the topic post, and every element is cast to
	 * GsdArticle in getView.
	 */
	private final List replies;
	/**
	 * Shared by showImageList, which always replaces it, and PhotoViewerClickListener, which
	 * builds it only when it is null.
	 */
	PhotoViewerDialog viewerDialog;
	/**
	 * Null until set; refresh and ReplyAvatarClickListener check it before calling.
	 */
	ItemListener listener;
	VoteOptionCallback refreshListener;
	GsdShareResultListener shareListener;
	/** The share window open over the topic. */
	PopupWindow dialog;
	/** The topic's like count, and the users who liked it. */
	String favoriteCount = "0";
	List owners = new ArrayList();
	private ArticleItem article;
	private GsdTopicInfo topicInfo;
	private boolean replyEnabled;
	private String time;
	private String editTime;
	private String location;
	private boolean sortReversed;
	private Bundle shareBundle;

	public PhotoGrid(BaseFragment fragment, Context context, List replies) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = context;
		this.threadId = fragment.tag;
		this.replies = replies;
	}

	public final void setShareListener(GsdShareResultListener listener) {
		this.shareListener = listener;
	}

	public final void setItemListener(ItemListener listener) {
		this.listener = listener;
	}

	public final void setRefreshClickListener(VoteOptionCallback listener) {
		this.refreshListener = listener;
	}

	/**
	 * The only setter that refreshes the rows; the others take effect on the next getView.
	 */
	public final void setArticle(ArticleItem article) {
		this.article = article;
		notifyDataSetChanged();
	}

	public final void setTopicInfo(GsdTopicInfo topicInfo) {
		this.topicInfo = topicInfo;
	}

	public final void setReplyEnabled(boolean replyEnabled) {
		this.replyEnabled = replyEnabled;
	}

	/**
	 * The header shows editTime when sortReversed is set, and time otherwise.
	 */
	public final void setTimeInfo(String time, String editTime) {
		this.time = time;
		this.editTime = editTime;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The count is the list size as text, so 3 users give "3". A null list sets owners to null,
	 * then throws NullPointerException and leaves favoriteCount unchanged.
	 */
	public final void setLikeUsers(List likeUsers) {
		this.owners = likeUsers;
		this.favoriteCount = String.valueOf(likeUsers.size());
	}

	public final void setSortReversed(boolean sortReversed) {
		this.sortReversed = sortReversed;
	}

	public final void setShareBundle(Bundle shareBundle) {
		this.shareBundle = shareBundle;
	}

	/**
	 * The header is the list's first element, so an empty list shows nothing, not even the header.
	 */
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep header and reply views in separate recycle pools. getView casts a
	 * recycled view's tag to HeaderHolder or ItemHolder, and that cast would fail if a reply view
	 * came back at position 0.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	/** Shows the images from the one at the index on, a page each. */
	public final void showImageList(List images, int index) {
		viewerDialog = new PhotoViewerDialog(activity, images, index);
		viewerDialog.showPage(index);
		viewerDialog.show();
	}

	/** Shows the share targets for the topic; the window closes when it loses the focus or the share ends. */
	final void share(View anchor) {
		// Without a share bundle nothing opens and dialog keeps its old value; the header also
		// disables its share view in that case.
		if (shareBundle != null) {
			dialog = ShareHelper.getInstance().share(context, shareBundle, anchor, new ShareResultListener(this), false, 2);
			dialog.getContentView().setOnFocusChangeListener(new FocusDismissListener(this));
		}
	}

	/** Loads the topic again. */
	public final void refresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GsdArticle post = (GsdArticle) replies.get(position);
		if (position == 0) {
			return getHeaderView(post, convertView, parent);
		}
		ItemHolder holder;
		if (convertView == null) {
			// Inflated against parent to get its layout params, but not attached, since the list
			// view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), parent, false);
			holder = new ItemHolder(this, convertView);
			// The holder is kept on the view's tag, so a recycled row skips the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.bind(post, position);
		return convertView;
	}

	private View getHeaderView(GsdArticle post, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), parent, false);
			holder = new HeaderHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// Without an article, the title and cover keep whatever the recycled view last showed.
		if (article != null) {
			holder.titleView.setText(article.title);
			holder.coverView.setTopicDetailImageUrl(article.cover);
		}
		holder.timeView.setText(sortReversed ? editTime : time);
		holder.locationView.setText(location);
		holder.contentLayout.setDetailData(post);
		if (post.images == null || post.images.isEmpty()) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageCountView.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the image slot in the layout while Glide loads the first image as a
			// bitmap into ImageResizeTarget, which also gets the holder.
			holder.imageView.setVisibility(View.INVISIBLE);
			Glide.with(context).load(String.valueOf(post.images.get(0))).asBitmap().into(new ImageResizeTarget(holder));
			holder.imageView.setOnClickListener(new PhotoViewerClickListener(holder, post.images, 0));
			// The count badge shows only for more than one image: 3 images show "3", while 1 image
			// hides it.
			holder.imageCountView.setVisibility(post.images.size() > 1 ? View.VISIBLE : View.GONE);
			holder.imageCountView.setText(String.valueOf(post.images.size()));
			holder.imageCountView.setOnClickListener(new ShowImageListClickListener(holder, post.images));
		}
		// favoriteCount comes from setLikeUsers and stays "0" until then.
		holder.countView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), favoriteCount));
		holder.favoriteView.setSelected(post.flagged);
		holder.replyView.setEnabled(replyEnabled);
		// The vote view appears only with topic info; refreshListener is passed along so a vote
		// can trigger a reload.
		if (topicInfo != null) {
			holder.voteView.setVisibility(View.VISIBLE);
			holder.voteView.setData(topicInfo, post, refreshListener);
		} else {
			holder.voteView.setVisibility(View.GONE);
		}
		holder.shareView.setEnabled(shareBundle != null);
		return convertView;
	}

	/** The views of the topic's own post. */
	public static final class HeaderHolder {
		/**
		 * owner, grid and photoGrid are always the same adapter, set together in the constructor.
		 */
		public final PhotoGrid owner;
		/** The same adapter, as its listeners name it. */
		public final PhotoGrid grid;
		public final PhotoGrid photoGrid;
		final TextView titleView;
		final GsdNetworkImageView coverView;
		final TextView timeView;
		final TextView locationView;
		final GsdTopicDetailHideLayout contentLayout;
		final ImageView imageView;
		final TextView imageCountView;
		final TextView countView;
		final View favoriteView;
		final View replyView;
		final View shareView;
		final VoteView voteView;

		/**
		 * Runs once per inflated header. Views are looked up and listeners attached here rather
		 * than in getHeaderView, so every rebind reuses them. The listeners hold this holder and
		 * read its adapter's state when tapped.
		 */
		HeaderHolder(PhotoGrid owner, View view) {
			this.owner = owner;
			this.grid = owner;
			this.photoGrid = owner;
			Context context = owner.context;
			titleView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			coverView = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			timeView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			locationView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			contentLayout = (GsdTopicDetailHideLayout) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			contentLayout.setGsdTopicLinkListener(new TopicLinkClickListener(this));
			imageView = (ImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			imageCountView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			countView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			countView.setOnClickListener(new ConfirmClickListener(this));
			favoriteView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			favoriteView.setOnClickListener(new SubmitClickListener(this));
			replyView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			// This view has no field; it only carries the RefreshClickListener.
			MR.getViewByIdName(context, view, NPStringFog.decode("")).setOnClickListener(new RefreshClickListener(this));
			shareView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			// The share listener holds the adapter, not the holder.
			shareView.setOnClickListener(new TopicShareClickListener(owner));
			voteView = (VoteView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		}
	}

	/** The views of a reply. */
	public static final class ItemHolder {
		public final PhotoGrid owner;
		/** The same adapter, as its listeners name it. */
		public final PhotoGrid photoGrid;
		final XCRoundRectImageView avatarView;
		final TextView nameView;
		final TextView timeView;
		final GsdTopicDetailHideLayout contentLayout;
		final GsdNetworkImageView imageView;
		final GsdNetworkImageView coverView;
		final TextView likeView;
		final View replyView;
		final View deleteView;

		/**
		 * Only looks up views; listeners are set in bind because they capture the reply and
		 * position.
		 */
		ItemHolder(PhotoGrid owner, View view) {
			this.owner = owner;
			this.photoGrid = owner;
			Context context = owner.context;
			avatarView = (XCRoundRectImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			nameView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			timeView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			contentLayout = (GsdTopicDetailHideLayout) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			imageView = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			coverView = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			likeView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			replyView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			deleteView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
		}

		/**
		 * Sets every view and listener on each call, so a recycled row never keeps the previous
		 * reply's text, images or click targets.
		 */
		final void bind(GsdArticle reply, int position) {
			avatarView.setHeadImageUrl(reply.authorAvatar);
			avatarView.setOnClickListener(new ReplyAvatarClickListener(owner, reply.author));
			nameView.setText(reply.authorName);
			timeView.setText(reply.timeText);
			contentLayout.setDetailData(reply);
			// TextUtils.isEmpty treats null and the empty string alike, so a reply without an
			// image hides the view.
			if (TextUtils.isEmpty(reply.imageUrl)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setTopicDetailImageUrl(reply.imageUrl);
				imageView.setOnClickListener(new ShowDialogClickListener(owner, reply.imageUrl));
			}
			if (TextUtils.isEmpty(reply.coverUrl)) {
				coverView.setVisibility(View.GONE);
			} else {
				coverView.setVisibility(View.VISIBLE);
				coverView.setTopicDetailImageUrl(reply.coverUrl);
				coverView.setOnClickListener(new ItemDetailClickListener(this, reply));
			}
			likeView.setText(String.valueOf(reply.count));
			// The like listener gets the reply id, the count as text and likeView itself.
			likeView.setOnClickListener(new LikeClickListener(owner, reply.id, String.valueOf(reply.count), likeView));
			replyView.setOnClickListener(new ShareClickListener(this, reply));
			// The delete tap carries the row position, which ItemSelectClickListener receives
			// along with the holder.
			deleteView.setOnClickListener(new ItemSelectClickListener(this, position));
		}
	}
}
