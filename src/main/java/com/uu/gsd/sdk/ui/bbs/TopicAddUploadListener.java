/*
 * Listener for the cloud upload of the topic form's file. Progress and state changes are ignored.
 * Success stores the returned URL on the fragment, and failure toasts and lets the user submit
 * again.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.text.TextUtils;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

/** The topic's video upload: once it is stored, the topic is posted with it. */
final class TopicAddUploadListener implements IUploadTaskListener {
	private GsdTopicAddFragment fragment;

	TopicAddUploadListener(GsdTopicAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUploadProgress(long totalSize, long sendSize) {
	}

	@Override
	public final void onUploadStateChange(ITask.TaskState state) {
	}

	@Override
	public final void onUploadSucceed(FileInfo result) {
		fragment.hideLoading();
		// With a null result or an empty URL, only the loading indicator is hidden and nothing
		// else changes.
		if (result != null && !TextUtils.isEmpty(result.url)) {
			// topicId takes the uploaded file's URL before ensureLoadingHelper is called.
			fragment.topicId = result.url;
			fragment.ensureLoadingHelper();
		}
	}

	@Override
	public final void onUploadFailed(int errorCode, String errorMessage) {
		fragment.hideLoading();
		// Submit is unlocked again so the user can retry after the failure toast.
		GsdTopicAddFragment.unlockSubmit(fragment, true);
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
	}
}
