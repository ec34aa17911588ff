/*
 * Inflates the personal centre, wires each entry view to a small listener class that receives this
 * fragment, and loads the profile when the view is created. The listener classes reach back into
 * the package-visible fields and static helpers, such as setMedals and setTopicImages, which
 * rebuild their rows from scratch. When a page opened above this one closes, onPageHidden
 * schedules a Timer task after refreshDelay. Timer runs that task on a background thread, so
 * UpdateHandler, which holds the fragment weakly, posts MyProfileUpdateRunnable back on its own
 * looper. Head taps feed clickCount toward the version toast.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdMedalInfor;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import obfuse.NPStringFog;

/**
 * The personal centre's tab: the user's profile, counts, medals and topic images, and the entries to the
 * pages of the user (friends, attention, fans, topics, videos, achievements, medals, dress-up, points, mall,
 * chat, settings).
 */
public class MyProFileFragment extends BaseTabFragment {
	GsdUser user;
	private HeadImageView headView;
	/**
	 * These views are package-visible so the listener classes in this package can fill them.
	 */
	TextView nicknameText, signatureText, scoreText, rankText, nameText, levelText, accountText;
	TextView menuTextOne, menuTextTwo, menuTextThree, menuTextFour, menuTextFive, menuTextSix;
	private TextView vipText;
	GsdNetworkImageView bannerImage, coverImage;
	ImageView vipIcon;
	private View secondDot, unreadDot, menuView;
	private LinearLayout medalLayout, topicImageLayout;
	List topicImages = new ArrayList();
	// two taps closer than refreshDelay count as one series; a page closed above this one refreshes it
	// after the same delay
	long lastClickTime;
	long refreshDelay = 500;
	/**
	 * This counts the taps in the current series; updateClickCounter resets it to 0 once it
	 * reaches 5.
	 */
	int clickCount;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that constructs the
	 * fragment.
	 */
	final Handler updateHandler = new UpdateHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the container only supplies layout parameters. contentView is
		// assigned before any findView call and is returned at the end.
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		headView = (HeadImageView) findView(NPStringFog.decode(""));
		nicknameText = (TextView) findView(NPStringFog.decode(""));
		signatureText = (TextView) findView(NPStringFog.decode(""));
		scoreText = (TextView) findView(NPStringFog.decode(""));
		rankText = (TextView) findView(NPStringFog.decode(""));
		nameText = (TextView) findView(NPStringFog.decode(""));
		levelText = (TextView) findView(NPStringFog.decode(""));
		accountText = (TextView) findView(NPStringFog.decode(""));
		vipText = (TextView) findView(NPStringFog.decode(""));
		menuTextOne = (TextView) findView(NPStringFog.decode(""));
		menuTextTwo = (TextView) findView(NPStringFog.decode(""));
		menuTextThree = (TextView) findView(NPStringFog.decode(""));
		menuTextFour = (TextView) findView(NPStringFog.decode(""));
		menuTextFive = (TextView) findView(NPStringFog.decode(""));
		menuTextSix = (TextView) findView(NPStringFog.decode(""));
		bannerImage = (GsdNetworkImageView) findView(NPStringFog.decode(""));
		coverImage = (GsdNetworkImageView) findView(NPStringFog.decode(""));
		vipIcon = (ImageView) findView(NPStringFog.decode(""));
		secondDot = findView(NPStringFog.decode(""));
		unreadDot = findView(NPStringFog.decode(""));
		menuView = findView(NPStringFog.decode(""));
		medalLayout = (LinearLayout) findView(NPStringFog.decode(""));
		topicImageLayout = (LinearLayout) findView(NPStringFog.decode(""));

		// Each listener keeps this fragment and calls back into it, so all view fields above are
		// set before any tap can arrive.
		headView.setOnClickListener(new ClickCounterListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new ModifyProfileOpenClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MyProfileRefreshClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MyProfileToggleClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new UserFriendClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new AttentionClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new FunsClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new UserTopicClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MyVideoClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MyAchieveClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MedalPavilionClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new PersonalityDressedClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new PointTaskClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new MallClickListener(this));
		findView(NPStringFog.decode("")).setOnClickListener(new ChatRecentClickListener(this));
		// The web entry's target string is resolved from a named resource once, at view creation.
		findView(NPStringFog.decode("")).setOnClickListener(new WebViewClickListener(this,
				MR.getStringByName(context, NPStringFog.decode(""))));
		// The first load shows the loading indicator.
		refreshData(true);
		return contentView;
	}

	/** Loads the user's profile again. */
	final void refreshData(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		// Each call builds a new MyProfileLoadListener and sends its own request, so overlapping
		// calls are not merged.
		SocialApiClient.getInstance(context).getProfileDefault(this, new MyProfileLoadListener(this, context), null);
	}

	/** A page opened from this one was closed: the profile is loaded again a moment later. */
	@Override
	public void onPageHidden() {
		// The task runs on the Timer's background thread after refreshDelay, 500 ms by default, so
		// it must not touch views itself.
		new Timer().schedule(new MyProfileTimerTask(this), refreshDelay);
	}

	/**
	 * The listener is set before the URL so that a load finishing at once still reaches
	 * AvatarImageListener.
	 */
	final void setUserHead(GsdUser user) {
		headView.setImageLoaderListener(new AvatarImageListener(this));
		headView.setHeadImageUrl(user.avatarUrl);
	}

	final void openSettings() {
		addFragment(new GsdActSettingFragment());
	}

	/**
	 * Only VISIBLE counts as shown, so an INVISIBLE menu becomes VISIBLE on the next toggle.
	 */
	final void toggleMenuVisibility() {
		menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	final void setSecondDotVisible(boolean visible) {
		secondDot.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setUnreadDotVisible(boolean visible) {
		unreadDot.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	final void setClickCount(int count) {
		clickCount = count;
	}

	/** Five quick taps on the head show the community's version. */
	final void updateClickCounter() {
		// At 5 or more the count is reset to 0 before the toast shows GSD_SDK_VERSION.
		if (clickCount >= 5) {
			clickCount = 0;
			ToastUtil.ToastShort(context, GsdSdkPlatform.GSD_SDK_VERSION);
		}
	}

	/**
	 * Static helpers take the fragment explicitly, so listener classes can call them with the
	 * instance they hold.
	 */
	static void setVipText(MyProFileFragment fragment, String text) {
		fragment.vipText.setText(text);
	}

	/**
	 * A null list only clears the row. Each icon is added with default layout parameters.
	 */
	static void setMedals(MyProFileFragment fragment, List medals) {
		fragment.medalLayout.removeAllViews();
		for (int i = 0; medals != null && i < medals.size(); i++) {
			GsdNetworkImageView icon = new GsdNetworkImageView(fragment.context);
			icon.setTopicListImageUrl(((GsdMedalInfor) medals.get(i)).iconUrl);
			fragment.medalLayout.addView(icon);
		}
	}

	/**
	 * The list must be non-null, since size() is read without a check, and each entry must be a
	 * String URL for the cast.
	 */
	static void setTopicImages(MyProFileFragment fragment, List images) {
		fragment.topicImageLayout.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			GsdNetworkImageView image = new GsdNetworkImageView(fragment.context);
			image.setTopicListImageUrl((String) images.get(i));
			fragment.topicImageLayout.addView(image);
		}
	}

	/** Runs the refresh that the timer task asks for on the main thread. */
	static final class UpdateHandler extends Handler {
		/**
		 * The reference is weak so a message still queued does not keep a closed fragment alive;
		 * once it is cleared, the message is dropped.
		 */
		private WeakReference fragmentRef;

		UpdateHandler(MyProFileFragment fragment) {
			fragmentRef = new WeakReference(fragment);
		}

		@Override
		public final void handleMessage(Message message) {
			MyProFileFragment fragment = (MyProFileFragment) fragmentRef.get();
			if (fragment != null) {
				// The message's content is ignored. The update is posted, so it runs as a later
				// step on the same looper.
				post(new MyProfileUpdateRunnable(fragment));
			}
		}
	}
}
