/*
 * Handles callbacks from the Tencent upload task for a special video upload. Progress and state
 * changes are ignored. A successful upload with a URL passes that URL and the typed description to
 * the fragment's uploader, then calls the fragment's completion step. A failure shows a toast,
 * clears the fragment's uploading flag and hides the loading indicator.
 */
package com.uu.gsd.sdk.ui.special;

import android.text.TextUtils;

import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class UploadTaskListener implements IUploadTaskListener {

	private SpecUploadVideoFragment fragment;
	
	UploadTaskListener(SpecUploadVideoFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onUploadProgress(long totalSize, long uploadedSize) {
	}
	
    @Override
	public final void onUploadStateChange(ITask.TaskState state) {
    }
    
    @Override
	public final void onUploadSucceed(FileInfo result) {
        // A null result or an empty URL leaves nothing to submit, so this path only shows a toast.
        // Unlike the failure callback, it does not clear the uploading flag or hide the loading
        // indicator.
        if (result == null || TextUtils.isEmpty(result.url)) {
            ToastUtil.ToastShort(fragment.context,
                    MR.getStringByName(fragment.context, NPStringFog.decode("")));
            return;
        }
        String description = fragment.descInput.getText().toString();
        
        // The description is read from the input at the moment the upload finishes, not when the
        // upload started.
        fragment.uploader.submit(fragment, result.url, description, null);
        SpecUploadVideoFragment.onUploadComplete(fragment);
    }
    
    @Override
	public final void onUploadFailed(int errorCode, String errorMsg) {
        ToastUtil.ToastShort(fragment.context,
        		MR.getStringByName(fragment.context, NPStringFog.decode("")));
        fragment.uploading = false;
        fragment.dismissLoading();
    }
}
