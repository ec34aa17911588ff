/*
 * Turns taps inside the topic-detail grid into actions on the owning fragment. Each tap either
 * calls back into the fragment or pushes a new fragment or activity, built from Bundle or Intent
 * extras. Several taps also report a numbered custom event through the SDK helper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.PhotoGrid;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.video.GsdOnlyVideoPlayActivity;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class TopicDetailItemListener implements PhotoGrid.ItemListener {

	private GsdTopicDetailFragment fragment;

	TopicDetailItemListener(GsdTopicDetailFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onDelete(int position) {
		fragment.showDeleteConfirm(position);
	}

	@Override
	public final void onAvatarClick(String playerId) {
		((GsdSdkMainActivity) fragment
				.getActivity()).goToPlayerInfoCenter(playerId);
		GsdSdkHelper.reportCustomEvent(62, null);
	}

	@Override
	public final void onReplyClick(String topicId, String replyId) {
		GsdTopicDetailFragment.openReplyPage(fragment, topicId, replyId);
	}

	@Override
	public final void onVideoClick(GsdArticle article) {
		// Here caption supplies the video id and subtitle supplies the playable URL.
		String videoId = article.caption;
		// Reported before the checks, so taps that play nothing are counted too.
		GsdSdkHelper.reportCustomEvent(176, null);
		// A caption equal to the decoded string shows a toast and stops before any playback.
		if (videoId.equals(NPStringFog.decode(""))) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, NPStringFog.decode("")));
			return;
		}

		String videoUrl = article.subtitle;
		// A null or empty URL does nothing, with no toast.
		if (!TextUtils.isEmpty(videoUrl)) {
			Intent intent = new Intent(fragment.getActivity(),
					GsdOnlyVideoPlayActivity.class);
			// Only the URL is set on the info passed to the player activity.
			GsdVideoInfo info = new GsdVideoInfo();
			info.url = videoUrl;
			intent.putExtra(NPStringFog.decode(""), info);
			fragment.startActivity(intent);
		}
	}

	@Override
	public final void onRefresh() {
		fragment.loader.refresh();
	}

	@Override
	public final void onPraiseClick() {
		// The praise list gets the current topic's id as its single argument and is pushed through
		// this fragment's addFragment.
		GsdPraiseListFragment frag = new GsdPraiseListFragment();
		Bundle bn = new Bundle();
		bn.putString(NPStringFog.decode(""), fragment.topicId);
		frag.setArguments(bn);
		fragment.addFragment(frag);
		GsdSdkHelper.reportCustomEvent(56, null);
	}

	@Override
	public final void onTopicClick(String topicId) {
		// A linked topic opens in a fresh detail fragment stacked on top of this one rather than
		// reusing it.
		GsdTopicDetailFragment frag = new GsdTopicDetailFragment();
		Bundle bn = new Bundle();
		bn.putString(NPStringFog.decode(""), topicId);
		frag.setArguments(bn);
		fragment.addFragment(frag);
	}
}
