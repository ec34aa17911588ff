package com.uu.gsd.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.ArticleItem;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdTopicInfo;
import com.uu.gsd.sdk.listener.GsdShareResultListener;
import com.uu.gsd.sdk.ui.bbs.PhotoViewerDialog;
import com.uu.gsd.sdk.util.ShareHelper;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.VoteView;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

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
	final String threadId;
	private final List replies;
	PhotoViewerDialog viewerDialog;
	ItemListener listener;
	VoteOptionCallback refreshListener;
	GsdShareResultListener shareListener;
	private ArticleItem article;
	private GsdTopicInfo topicInfo;
	private boolean replyEnabled;
	private String time;
	private String editTime;
	private String location;
	private List likeUsers;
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

	public final void setTimeInfo(String time, String editTime) {
		this.time = time;
		this.editTime = editTime;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setLikeUsers(List likeUsers) {
		this.likeUsers = likeUsers;
	}

	public final void setSortReversed(boolean sortReversed) {
		this.sortReversed = sortReversed;
	}

	public final void setShareBundle(Bundle shareBundle) {
		this.shareBundle = shareBundle;
	}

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

	/** Shows the share targets for the topic. */
	final void share(View anchor) {
		if (shareBundle != null) {
			ShareHelper.getInstance().share(context, shareBundle, anchor, shareListener, false, 2);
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
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), parent, false);
			holder = new ItemHolder(this, convertView);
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
		if (article != null) {
			holder.titleView.setText(article.title);
			holder.coverView.setTopicDetailImageUrl(article.cover);
		}
		holder.timeView.setText(sortReversed ? editTime : time);
		holder.locationView.setText(location);
		holder.contentView.setText(post.message);
		holder.praiseView.setText(String.valueOf(likeUsers == null ? 0 : likeUsers.size()));
		holder.replyView.setEnabled(replyEnabled);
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
		public final PhotoGrid owner;
		final TextView titleView;
		final GsdNetworkImageView coverView;
		final TextView timeView;
		final TextView locationView;
		final TextView contentView;
		final TextView praiseView;
		final View replyView;
		final View shareView;
		final VoteView voteView;

		HeaderHolder(PhotoGrid owner, View view) {
			this.owner = owner;
			Context context = owner.context;
			titleView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			coverView = (GsdNetworkImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			timeView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			locationView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			contentView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			praiseView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			praiseView.setOnClickListener(new PraiseClickListener(owner));
			replyView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			shareView = MR.getViewByIdName(context, view, NPStringFog.decode(""));
			shareView.setOnClickListener(new TopicShareClickListener(owner));
			voteView = (VoteView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		}
	}

	/** The views of a reply. */
	public static final class ItemHolder {
		public final PhotoGrid owner;
		final XCRoundRectImageView avatarView;
		final TextView nameView;
		final TextView timeView;
		final TextView contentView;

		ItemHolder(PhotoGrid owner, View view) {
			this.owner = owner;
			Context context = owner.context;
			avatarView = (XCRoundRectImageView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			nameView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			timeView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
			contentView = (TextView) MR.getViewByIdName(context, view, NPStringFog.decode(""));
		}

		final void bind(GsdArticle reply, int position) {
			avatarView.setHeadImageUrl(reply.authorAvatar);
			avatarView.setOnClickListener(new ReplyActionClickListener(owner, reply, position, ReplyActionClickListener.AVATAR));
			nameView.setText(reply.authorName);
			timeView.setText(reply.timeText);
			contentView.setText(reply.message);
			contentView.setOnClickListener(new ReplyActionClickListener(owner, reply, position, ReplyActionClickListener.REPLY));
			contentView.setOnLongClickListener(new ReplyDeleteLongClickListener(owner, position));
		}
	}
}
