/*
 * Shows one forum topic with its replies in a refreshable list and handles sharing, replying,
 * deleting and reversing the reply order. initViews binds the title bar, the hidden share bar and
 * the send button, then shows loading. onContentReady reads the topic id and owner flag from the
 * arguments, builds the adapter on the shared replies list and starts the first page load. Each
 * page request goes through submitReply with the current sort order. The listener classes call the
 * static helpers to act on this fragment's state.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PhotoGrid;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.ArticleItem;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.SimpleInfo;
import com.uu.gsd.sdk.listener.GsdTitleBarBackPressListener;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.ShareHelper;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.PageLoader;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.RefreshListView;
import com.uu.gsd.sdk.view.TopicDetailPopup;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdTopicDetailFragment extends BaseFragment {
	static final String TAG = "";

	private RefreshListView listView;
	LinearLayout bottomBar;
	TextView shareTarget;
	TextView sendButton;
	/**
	 * Built in onContentReady on the replies list, so it renders whatever is put into that list.
	 */
	PhotoGrid adapter = null;
	/**
	 * The same list object is handed to the adapter, and requestDeleteReply indexes into it by
	 * adapter position.
	 */
	List replies = new ArrayList();
	ArticleItem topic = null;
	boolean isLoading = false;
	private boolean isOwner = false;
	/**
	 * Cleared whenever a page request starts and set again through enableReply. While it is false,
	 * toggleSortOrder refuses to change the order.
	 */
	boolean replyEnabled = false;
	/**
	 * Kept in step with sortOrder: false goes with 0 and true goes with 1.
	 */
	boolean sortReversed = false;
	/**
	 * Sent to the server as a string with every page request.
	 */
	int sortOrder = 0;
	String topicId;
	PageLoader loader;

	GsdTitleBarBackPressListener backPressListener = null;
	/**
	 * Created the first time showPopup runs and reused after that.
	 */
	TopicDetailPopup popupWindow = null;
	/**
	 * Together with shareContent, this feeds buildShareBundle.
	 */
	String shareTitle = NPStringFog.decode("");
	String shareContent = NPStringFog.decode("");

	// Always enables the reply state, whatever value is passed.
	static boolean enableReply(GsdTopicDetailFragment fragment, boolean value) {
		fragment.replyEnabled = true;
		return true;
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final void onContentReady() {
		// With no arguments, topicId stays null and isOwner stays false.
		Bundle bundle = getArguments();
		if (bundle != null) {
			topicId = bundle.getString(NPStringFog.decode(""));
			isOwner = bundle.getBoolean(NPStringFog.decode(""));
		}

		adapter = new PhotoGrid(this, context, replies);
		adapter.setShareListener(new TopicShareListener(this));
		// Uses listView, which initViews assigns, so initViews must already have run when this is
		// created.
		loader = new TopicDetailPageListener(this, listView, adapter);
		adapter.setItemListener(new TopicDetailItemListener(this));
		adapter.setRefreshClickListener(new TopicDetailRefreshClickListener(this));

		View replyButton = findView(NPStringFog.decode(""));
		replyButton.setOnClickListener(new TopicDetailReplyClickListener(this));
		listView.setOnTouchListener(HashUtil.createTouchListener(listView, replyButton));

		// Starts the first load only after the adapter and all its listeners are wired.
		loader.refresh();
	}

	@Override
	public final void initViews() {
		// The list is looked up by view tag rather than by id.
		listView = (RefreshListView) contentView.findViewWithTag(NPStringFog.decode(""));

		View titleBar = findView(NPStringFog.decode(""));
		titleBar.setBackgroundColor(MR.getColorByName(context, NPStringFog.decode("")));
		TextView titleTextView = (TextView) findView(NPStringFog.decode(""));
		titleTextView.setText(MR.getStringByName(context, NPStringFog.decode("")));

		findView(NPStringFog.decode("")).setOnClickListener(new TopicDetailBackClickListener(this));

		bottomBar = (LinearLayout) findView(NPStringFog.decode(""));
		ImageView icon = (ImageView) findView(NPStringFog.decode(""));
		shareTarget = (TextView) findView(NPStringFog.decode(""));

		// The share bar starts hidden.
		bottomBar.setVisibility(View.GONE);
		shareTarget.setText(MR.getStringByName(context, NPStringFog.decode("")));
		icon.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
		bottomBar.setOnClickListener(new TopicDetailShareClickListener(this));

		sendButton = (TextView) findView(NPStringFog.decode(""));
		sendButton.setText(MR.getStringByName(context, NPStringFog.decode("")));
		sendButton.setOnClickListener(new TopicDetailOptionClickListener(this));

		// The loading indicator stays up while the first page is fetched.
		showLoading();
		GsdSdkHelper.reportCustomEvent(185, null);
	}

	/**
	 * Asks before deleting the reply at pos. Yes passes pos on to TopicDeleteConfirmListener.
	 */
	public final void showDeleteConfirm(final int pos) {
		new AlertDialog.Builder(context).setMessage(MR.getStringByName(context, NPStringFog.decode("")))
				.setPositiveButton(android.R.string.yes, new TopicDeleteConfirmListener(this, pos))
				.setNegativeButton(android.R.string.no, new TopicDialogCancelListener(this)).show();
	}

	/**
	 * Asks before deleting the whole topic. Yes goes to TopicDetailDeleteListener.
	 */
	public final void showDeleteTopicConfirm() {
		new AlertDialog.Builder(context).setMessage(MR.getStringByName(context, NPStringFog.decode("")))
				.setPositiveButton(android.R.string.yes, new TopicDetailDeleteListener(this))
				.setNegativeButton(android.R.string.no, new TopicDialogDismissListener(this)).show();
	}

	public final void submitReply(String k) {
		// k must be a decimal page key, because Integer.valueOf throws NumberFormatException for
		// anything else. The parsed value goes to the response listener.
		final int from = Integer.valueOf(k);
		String sortOrder = String.valueOf(this.sortOrder);
		// Sort toggling is blocked until this request's flow calls enableReply.
		replyEnabled = false;
		LogUtil.d(TAG, new StringBuilder(NPStringFog.decode("")).append(k).append(NPStringFog.decode("")).append(topicId).toString());

		ForumClient client = ForumClient.getInstance(context);
		client.viewThread(this, isOwner, topicId, k, sortOrder,
				new TopicDetailPageRequestListener(this, context, from));
	}

	public final void setBackPressListener(GsdTitleBarBackPressListener listener) {
		backPressListener = listener;
	}

	/**
	 * Builds the share payload from the stored title and content. The image falls back to a string
	 * resource while the topic has not loaded or has an empty cover. For example, sharing before
	 * the first page arrives, with topic still null, always uses the fallback.
	 */
	final Bundle buildShareBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(NPStringFog.decode(""), shareContent);
		bundle.putString(NPStringFog.decode(""), shareTitle);
		if (topic != null && !TextUtils.isEmpty(topic.cover)) {
			bundle.putString(NPStringFog.decode(""), topic.cover);
		} else {
			bundle.putString(NPStringFog.decode(""), MR.getStringByName(context, NPStringFog.decode("")));
		}
		return bundle;
	}

	static void showShareWindow(GsdTopicDetailFragment fragment) {
		// The share UI is anchored to the shareTarget view, and the result is reported to
		// ShareResultListener.
		ShareHelper.getInstance().share(fragment.context, fragment.buildShareBundle(), fragment.shareTarget,
				new ShareResultListener(fragment), false, 2);
	}

	/**
	 * pos must be a valid index into replies, or get throws. The reply id comes from the
	 * GsdArticle stored there, and pos is passed on so the listener knows which row was removed.
	 */
	static void requestDeleteReply(GsdTopicDetailFragment fragment, int pos) {
		fragment.showLoading();
		String replyId = ((GsdArticle) fragment.replies.get(pos)).id;
		ForumClient.getInstance(fragment.context).deleteReply(fragment, fragment.topicId, replyId,
				new ReplyDeleteRequestListener(fragment, fragment.context, pos));
	}

	/**
	 * Deletes the entire thread, not a single reply.
	 */
	static void requestDeleteTopic(GsdTopicDetailFragment fragment) {
		fragment.showLoading();
		ForumClient.getInstance(fragment.context).deleteThread(fragment, fragment.topicId,
				new TopicDeleteRequestListener(fragment, fragment.context));
	}

	// Shows the popup centered over the content, only once replies are loaded.
	static void showPopup(GsdTopicDetailFragment fragment, SimpleInfo data) {
		if (fragment.replies != null && fragment.replies.size() > 0) {
			// Built lazily so that repeated calls reuse one popup and only replace its data.
			if (fragment.popupWindow == null) {
				fragment.popupWindow = new TopicDetailPopup(fragment.context);
			}
			fragment.popupWindow.setData(data);
			fragment.popupWindow.showAtLocation(fragment.contentView, Gravity.CENTER, 0, 0);
			fragment.popupWindow.update();
		}
	}

	static void openReplyPage(GsdTopicDetailFragment fragment, String threadId, String replyId) {
		// Goes on only when showSetAvatarAndName returns false. The cast assumes the host activity
		// is GsdSdkMainActivity.
		if (!((GsdSdkMainActivity) fragment.getActivity()).showSetAvatarAndName()) {
			GsdReplyAddFragment replyFragment = new GsdReplyAddFragment();
			// ReplyAddedListener lets the reply page call back into this fragment when a reply is
			// added.
			replyFragment.setRefreshListener(new ReplyAddedListener(fragment));
			Bundle bundle = new Bundle();
			bundle.putString(NPStringFog.decode(""), threadId);
			// A null or empty replyId leaves the key out, which makes the page a reply to the
			// thread itself.
			if (!TextUtils.isEmpty(replyId)) {
				bundle.putString(NPStringFog.decode(""), replyId);
			}
			replyFragment.setArguments(bundle);
			fragment.addFragment(replyFragment);
		}
	}

	/**
	 * Reverses the reply order and reloads. While replyEnabled is false, it shows a toast and
	 * changes nothing.
	 */
	static void toggleSortOrder(GsdTopicDetailFragment fragment) {
		if (!fragment.replyEnabled) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}
		// Flips the flag. For example, false becomes true, giving sortOrder 1, and the refresh
		// then requests pages in that order.
		fragment.sortReversed ^= true;
		if (fragment.sortReversed) {
			fragment.sortOrder = 1;
		} else {
			fragment.sortOrder = 0;
		}
		fragment.loader.refresh();
	}
}
