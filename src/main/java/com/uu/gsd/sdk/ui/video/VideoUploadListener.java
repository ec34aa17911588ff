/*
 * Follows the upload of a video file. On success with a file url it publishes the video under the
 * title typed in the fragment and runs the fragment's success step; a missing url or a failure
 * shows a toast.
 */
package com.uu.gsd.sdk.ui.video;

import android.text.TextUtils;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class VideoUploadListener implements IUploadTaskListener {
	private GsdUploadVideoFragment fragment;

	VideoUploadListener(GsdUploadVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUploadProgress(long totalSize, long sendSize) {
	}

	@Override
	public void onUploadStateChange(ITask.TaskState state) {
	}

	@Override
	public void onUploadSucceed(FileInfo result) {
		if (result != null && !TextUtils.isEmpty(result.url)) {
			String title = fragment.titleEdit.getText().toString();
			fragment.uploader.publish(fragment, result.url, title, null);
			GsdUploadVideoFragment.onUploadSuccess(fragment);
		} else {
			// An upload that succeeds without a url only shows a toast; loading is not hidden on
			// this path.
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
		}
	}

	@Override
	public void onUploadFailed(int errorCode, String errorMessage) {
		ToastUtil.ToastShort(fragment.context,MR.getStringByName(fragment.context, NPStringFog.decode("")));
		// The log line joins the error code and the error message, so both appear together.
		LogUtil.e(GsdUploadVideoFragment.TAG, NPStringFog.decode("") + errorCode
				+ NPStringFog.decode("") + errorMessage);
		fragment.dismissLoading();
	}

}
