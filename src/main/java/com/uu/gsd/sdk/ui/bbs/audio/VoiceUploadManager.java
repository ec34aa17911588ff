/*
 * Uploads the files selected in SelectionHolder one at a time, then commits their URLs as a new
 * forum thread, and reports progress to observers as UploadEvent objects. The upload callbacks
 * call onFileUploaded or onUploadFailed, which either send the next file, start the commit after
 * the last one, or reset. The singleton keeps index, total and uploadedUrls between these
 * callbacks.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

import android.content.Context;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;
import com.uu.gsd.sdk.util.BitmapUtils;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import obfuse.NPStringFog;

/**
 * 图片上传管理器
 */
public class VoiceUploadManager extends Observable {

	private static final String TAG = "";

	private static VoiceUploadManager instance;
	private String token;
	private String userId;
	private List<String> uploadedUrls = new ArrayList<String>();
	/**
	 * Position of the file being uploaded. It must be 0 when startUpload runs, which holds for a
	 * new instance and after reset.
	 */
	private int index = 0;
	private int total;

	private VoiceUploadManager() {

	}

	/** 上传事件的数据结构 */
	public static final class UploadEvent {
		public int type;
		public int position;
		public String path;
	}

	public static VoiceUploadManager getInstance() {
		if (instance == null) {
			synchronized (VoiceUploadManager.class) {
				if (instance == null) {
					instance = new VoiceUploadManager();
				}
			}
		}
		return instance;
	}

	public final void startUpload() {
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		if (context == null) {
			return;
		}
		userId = UploadParams.getInstance().userId;
		token = UploadParams.getInstance().token;
		GsdSdkHelper.sendBroadcastWithFlagIfTrue(context, false);
		total = SelectionHolder.getInstance().getSelectedCount();
		uploadFile(SelectionHolder.getInstance().getSelectedPaths().get(index));
	}
	
	public final static int TYPE_FAIL = 2;
	public final static int TYPE_UPLOADING = 3;
	public final static int TYPE_SUCCESS = 1;
    /**
     * Fills only the field its type uses: position for TYPE_UPLOADING and path for TYPE_SUCCESS,
     * while a TYPE_FAIL event keeps position 0 and path null.
     */
    public static UploadEvent createEvent(int type, String message, int currentUpload, String imagePath){
        UploadEvent event = new UploadEvent();
        event.type = type;
        if (type == TYPE_UPLOADING){
            event.position = currentUpload;
        } else if (type == TYPE_FAIL){
        } else if (type == TYPE_SUCCESS){
            event.path = imagePath;
        }
        return event;
    }
	public final void publish(UploadEvent event){
		// java.util.Observable delivers nothing unless setChanged is called before
		// notifyObservers.
		setChanged();
		notifyObservers(event);
	}

	final void reset() {
		uploadedUrls.clear();
		index = 0;
		total = 0;
	}

	public final void onFileUploaded(String url) {
		uploadedUrls.add(url);
		// Example: with 3 files, the first URL raises index to 1, publishes uploading position 1
		// and sends file 1; after the third file index equals total and the commit runs.
		index += 1;
		if (index < total) {
            publish(createEvent(TYPE_UPLOADING, null, index, null));
			String path = SelectionHolder.getInstance().getSelectedPaths().get(index);
			uploadFile(path);
		} else {
			LogUtil.d(TAG, NPStringFog.decode(""));
			Context context = GsdSdkPlatform.getInstance()
					.getApplicationContext();
			if (context == null) {
				onUploadFailed(NPStringFog.decode(""));
				return;
			}
			ForumClient.getInstance(context)
					.newThreadWithImages(
							this,
							userId,
							token,
							uploadedUrls,
							new UploadCommitListener(this, context));
		}

	}

	/**
	 * 上传失败后重置状态并通知观察者
	 */
	public final void onUploadFailed(String message) {
		// State is cleared before observers hear of the failure, so an observer that restarts the
		// upload begins from index 0.
		this.reset();
		LogUtil.e(TAG, message);
        publish(createEvent(TYPE_FAIL, message, -1, null));
	}

	private void uploadFile(String path) {
		File imageFile = new File(path);
		if (!imageFile.exists()) {
			onUploadFailed(NPStringFog.decode(""));
			return;
		}
		// The file returned by BitmapUtils.saveBitmapToFile is uploaded, not the original, and a
		// null return fails the batch.
		File compressed = BitmapUtils.saveBitmapToFile(path, 80);
		if (compressed == null) {
			onUploadFailed(NPStringFog.decode(""));
			return;
		}
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		if (context == null) {
			onUploadFailed(NPStringFog.decode(""));
			return;
		}
		ForumClient.getInstance(context).uploadImageAttach(compressed,
				new UploadSuccessListener(this, context));
	}
}
