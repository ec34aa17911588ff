/*
 * Lets the user describe a local video file and upload it. onCreateView reads the file path from
 * the arguments and shows a square thumbnail. startUpload requests an upload signature.
 * uploadVideo builds an upload task and hands it to UploadClient, and it needs uploadPath,
 * authKey, uploadAppId and busiMsg already set. onUploadComplete reports success, deletes the
 * local file and closes the screen.
 */
package com.uu.gsd.sdk.ui.special;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.UploadClient;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.File;

import obfuse.NPStringFog;

public class SpecUploadVideoFragment extends BaseFragment {
	
	EditText descInput;
	private ImageView thumbView;
	private Bitmap thumbBitmap;
	File videoFile;
	
	/**
	 * Remote directory. uploadVideo appends a fixed suffix to it when the path doesn't already end
	 * with that suffix.
	 */
	String uploadPath;
	String authKey;
	String uploadAppId;
	String busiMsg;
	String extraInfo;
	ApiClient uploader;
	boolean uploading = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
		findView(NPStringFog.decode("")).setVisibility(View.GONE);
		findView(NPStringFog.decode("")).setOnClickListener(new UploadCancelClickListener(this));
		View button = findView(NPStringFog.decode(""));
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new UploadClickListener(this));
        TextView text = (TextView) findView(NPStringFog.decode(""));
        text.setText(MR.getStringByName(context, NPStringFog.decode("")));
        ImageView image = (ImageView) findView(NPStringFog.decode(""));
        image.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
        descInput = (EditText) findView(NPStringFog.decode(""));
        thumbView = (ImageView) findView(NPStringFog.decode(""));
        uploader = ApiClient.getInstance(context);
        
        Bundle data = getArguments();
        if (data != null) {
        	String path = data.getString(NPStringFog.decode(""));
        	if (!TextUtils.isEmpty(path)) {
        		videoFile = new File(path);
        		// The thumbnail is cropped to a 123dp square, which is about 369px at density 3.
        		int size = DisplayUtil.dip2px(context, 123.0F);
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                // createVideoThumbnail can return null, which leaves the thumbnail view unchanged.
                // OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
                thumbBitmap = (thumb == null) ? null :
                	ThumbnailUtils.extractThumbnail(thumb, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                if (thumbBitmap != null) {
                	thumbView.setImageBitmap(thumbBitmap);
                }
        	}
        }
        return contentView;
    }

	static void startUpload(SpecUploadVideoFragment fragment) {
		// Calls are ignored while the loading indicator is showing, so repeated taps don't start a
		// second signature request.
		if (!fragment.isLoading()) {
			fragment.showLoading();
			fragment.uploader.getUploadSign(fragment, new UploadSignRequestListener(fragment, fragment.context));
		}
	}

	static void uploadVideo(SpecUploadVideoFragment fragment, File file) {
		// A null or missing file only shows a toast and leaves the loading state untouched.
		if (file != null && file.exists()) {
			VideoAttr attr = new VideoAttr();
			String absolutePath = file.getAbsolutePath();
			attr.isCheck = false;
			attr.title = file.getName();
			if (!fragment.uploadPath.endsWith(NPStringFog.decode(""))) {
				fragment.uploadPath = fragment.uploadPath + NPStringFog.decode("");
			}
			Dentry dentry = new Dentry(3).setPath(fragment.uploadPath);
			// started stays 1 only when a task is built and UploadClient accepts it. Every other
			// branch sets it to 0.
			int started = 1;
			// The guard rejects types -1, 0 and 2. Type 1 builds a plain file task, type 3 builds
			// a video task carrying attr, and any other type yields no task.
			if (dentry != null && dentry.type != -1 && dentry.type != 0 && dentry.type != 2) {
				String path = dentry.path;
				String attribute = dentry.attribute;
				UploadTaskListener listener = new UploadTaskListener(fragment);
				UploadTask task;
				if (dentry.type == 1) {
					task = new FileUploadTask(fragment.uploadAppId, absolutePath, path, attribute, listener);
				} else if (dentry.type == 3) {
					task = new VideoUploadTask(fragment.uploadAppId, absolutePath, path, attribute, attr, listener);
				} else {
					task = null;
				}
				if (task != null) {
					int taskId = task.getTaskId();
					task.setAuth(fragment.authKey);
					task.setBusiMsg(fragment.busiMsg);
					if (UploadClient.getInstance(fragment.context).upload(task)) {
						Log.i(fragment.tag, NPStringFog.decode("") + taskId + NPStringFog.decode("")
								+ absolutePath + NPStringFog.decode("") + path);
					} else {
						started = 0;
					}
				} else {
					started = 0;
				}
			} else {
				started = 0;
			}
			// On any failure, the fragment's stored video file is deleted, loading is dismissed
			// and uploading is cleared.
			if (started == 0) {
				fragment.videoFile.delete();
				fragment.dismissLoading();
				fragment.uploading = false;
			}
			return;
		}
		ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
	}

	/**
	 * Shows a success toast and deletes the local file. The screen is popped only if it is still
	 * visible.
	 */
	static void onUploadComplete(SpecUploadVideoFragment fragment) {
		ToastUtil.ToastShort(fragment.context,
				MR.getStringByName(fragment.context, NPStringFog.decode("")));
		fragment.dismissLoading();
		fragment.videoFile.delete();
		if (fragment != null && fragment.isVisible()) {
			fragment.popBackStackSafely();
		}
	}
	
}
