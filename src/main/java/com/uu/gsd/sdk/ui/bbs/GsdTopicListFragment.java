/*
 * Shows the forum topic list and the publishing progress of a topic being uploaded. initViews
 * registers this fragment as an observer of VoiceUploadManager and as a local broadcast receiver.
 * It also builds the adapter over the shared topics and photos lists and creates the page loader
 * and uploader, and onContentReady then loads the first page. addPendingTopic puts a placeholder
 * for the draft at index 0. Upload events then update the progress text, finish the placeholder or
 * show a retry link. onDestroy undoes the registrations.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.ImageSizeDimens;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.ImageItem;
import com.uu.gsd.sdk.ui.bbs.audio.TopicDraft;
import com.uu.gsd.sdk.ui.bbs.audio.VoiceUploadManager;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.Setting;
import com.uu.gsd.sdk.utils.PageLoader;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import obfuse.NPStringFog;

public class GsdTopicListFragment extends BaseTabFragment implements View.OnClickListener, Observer {
	/**
	 * The page loader for the topics list, created in initViews and first refreshed in
	 * onContentReady.
	 */
	PageLoader refresher;
	private RefreshListView listView;
	private View addTopicButton;
	ImageSizeDimens adapter;
	RedEnvelopeView uploader;
	/**
	 * hasPendingUpload is true while a draft placeholder sits at topics index 0. isUploading is
	 * set by startUploading and cleared when an upload succeeds or fails.
	 */
	boolean hasPendingUpload, isUploading;
	TextView progressText, retryView;
	ImageView bottleIcon;
	/**
	 * Passed to the uploader once in initViews, so it must be set before then. A later setCallback
	 * only changes this field.
	 */
	private RedEnvelopeView.OnStateListener callback;

	/**
	 * Shared with the adapter. Index 0 holds the upload placeholder while one exists.
	 */
	List topics = new ArrayList();
	List photos = new ArrayList();
	HashSet selectedIds = new HashSet();

	/**
	 * Registered in initViews and unregistered in onDestroy.
	 */
	private BroadcastReceiver uploadReceiver = new TopicReceiver(this);

	// Resets the progress text to zero, whatever position is passed.
	static void resetProgress(GsdTopicListFragment fragment, int position) {
		fragment.updateProgress(0);
	}

	/**
	 * Clears the pending flag and returns the new value, which is always false.
	 */
	static boolean clearPendingUpload(GsdTopicListFragment fragment, boolean value) {
		fragment.hasPendingUpload = false;
		return false;
	}

	/**
	 * Sets the uploading flag and returns the new value, which is always true.
	 */
	static boolean startUploading(GsdTopicListFragment fragment, boolean value) {
		fragment.isUploading = true;
		return true;
	}

	@Override
	protected final String getLayoutName() {
		return NPStringFog.decode("");
	}

	@Override
	protected final boolean useCustomLayout() {
		return true;
	}

	@Override
	public final void initViews() {
		super.initViews();
		VoiceUploadManager.getInstance().addObserver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(NPStringFog.decode(""));
		filter.addAction(NPStringFog.decode(""));
		GsdSdkHelper.registerLocalReceiver(uploadReceiver, filter);

		addTopicButton = findView(NPStringFog.decode(""));
		bottleIcon = (ImageView) findView(NPStringFog.decode(""));
		// The bottle icon is hidden once the bottle page has been visited or when there is no
		// account name.
		if (Setting.getInstance(context).hadEnterBottle() || TextUtils.isEmpty(SdkSession.getInstance().accountName)) {
			bottleIcon.setVisibility(View.GONE);
		}

		adapter = new ImageSizeDimens(getActivity(), photos, topics);
		listView = (RefreshListView) contentView.findViewWithTag(NPStringFog.decode(""));
		progressText = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		retryView = (TextView) contentView.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
		retryView.setOnClickListener(this);
		listView.setOnTouchListener(HashUtil.createTouchListener(listView, addTopicButton));

		refresher = new TopicListPageListener(this, listView, adapter, false);
		uploader = new TopicListPage(this, context);
		uploader.setListener(callback);

		listView.setOnItemClickListener(new TopicItemClickListener(this));
		addTopicButton.setOnClickListener(new PublishClickListener(this));
	}

	@Override
	protected final void onContentReady() {
		super.onContentReady();
		// The first topics load starts only after the base class has finished its own setup.
		refresher.refresh();
	}

	/**
	 * Requests the forum list for topicId and type, and hands topicId to the response listener.
	 */
	public final void submitTopic(String topicId, String type) {
		ForumClient.getInstance(context).getForumList(this, topicId, type,
				new TopicListRequestListener(this, context, topicId));
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof VoiceUploadManager) {
			// The event object is cast without a check, so the manager is expected to send
			// UploadEvent instances.
			VoiceUploadManager.UploadEvent event = (VoiceUploadManager.UploadEvent) data;
			// Type 1 means success. updateProgress runs with the full count, so 3 selected gives
			// 3*100/3 = 100 percent. The selection is cleared only afterwards, because
			// updateProgress reads its count.
			if (event.type == 1) {
				int progress = SelectionHolder.getInstance().getSelectedCount();
				updateProgress(progress);

				String title = event.path;
				ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
				isUploading = false;
				((GsdArticle) topics.get(0)).title = title;
				progressText.setVisibility(View.GONE);
				progressText.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), 0));
				SelectionHolder.getInstance().clear();
			} else if (event.type == 2) {
				ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
				isUploading = false;
				progressText.setVisibility(View.GONE);
				retryView.setVisibility(View.VISIBLE);
			} else if (event.type == 3) {
				// Type 3 means progress. event.position is the number of items done so far.
				updateProgress(event.position);
			}
		}
	}

	/**
	 * Turns a done count into a whole percent of the selected items with integer division. For
	 * example, 2 of 3 gives 200/3 = 66.
	 */
	final void updateProgress(int position) {
		int count = SelectionHolder.getInstance().getSelectedCount();
		// Returning early on zero selections avoids a division by zero.
		if (count == 0) {
			return;
		}

		int percent = position * 100 / count;
		// progressText is null until initViews has run.
		if (progressText != null) {
			progressText.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")), percent));
		}
	}

	@Override
	public void onDestroy() {
		// The uploader is null if initViews never ran.
		if (uploader != null) {
			uploader.stop();
		}
		GsdSdkHelper.unregisterLocalReceiver(uploadReceiver);
		// deleteObservers detaches every observer of the shared manager, not only this fragment.
		VoiceUploadManager.getInstance().deleteObservers();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Retry reopens the add page in mode 100 with the flag true.
		if (view == retryView) {
			addFragment(GsdTopicAddFragment.newInstance(100, true));
			return;
		}
	}

	public final void setCallback(RedEnvelopeView.OnStateListener callback) {
		this.callback = callback;
	}

	// Puts the topic that is being uploaded at the top of the list, replacing an earlier one.
	static void addPendingTopic(GsdTopicListFragment fragment) {
		// An existing placeholder is removed only when both the draft is pending and a placeholder
		// is present, so repeated calls replace it instead of stacking.
		if (TopicDraft.getInstance().isPending() && fragment.hasPendingUpload) {
			fragment.topics.remove(0);
		}
		TopicDraft draft = TopicDraft.getInstance();
		GsdUser user = SdkSession.getInstance().getUser();
		GsdArticle article = new GsdArticle();
		article.isTop = false;
		article.subject = draft.title;
		article.message = draft.body;
		article.time = NPStringFog.decode("");
		article.replyCount = NPStringFog.decode("");
		article.authorName = user.nickName;
		article.authorAvatar = user.avatar;
		article.viewCount = NPStringFog.decode("");
		SelectionHolder gallery = SelectionHolder.getInstance();
		// Adds one ImageItem per selected image, holding its local path. The paths list must have
		// at least count entries.
		int count = gallery.getSelectedCount();
		List paths = gallery.getSelectedPaths();
		article.images = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			ImageItem image = new ImageItem();
			image.url = (String) paths.get(i);
			article.images.add(image);
		}
		// Inserting at index 0 and setting the flag lets the success event later write its title
		// into this same article.
		fragment.topics.add(0, article);
		fragment.hasPendingUpload = true;
		fragment.adapter.notifyDataSetChanged();
	}
}
