/*
 * Lets the user give a title to a local video and upload it. The host sets the file path (and
 * optionally a cover bitmap) before the view is created. onCreateView builds the File from that
 * path, and onActivityCreated shows the cover and opens the keyboard. startUpload shows loading
 * and asks the API client for upload parameters. uploadFile then uses appId, auth, busiMsg and
 * remotePath, which must already be set, to build a file or video upload task and submit it
 * through UploadClient. onUploadSuccess reports the event, notifies the user and leaves the
 * screen.
 */
package com.uu.gsd.sdk.ui.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.UploadClient;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.File;

import obfuse.NPStringFog;

public class GsdUploadVideoFragment extends BaseFragment {
    static final String TAG;
    String appId;
    String uploadAppId;
    String auth;
    String busiMsg;
    private Bitmap cover;
    private ImageView coverImage;
    private String filePath;
    String remotePath;
    String title;
    EditText titleEdit;
    ApiClient uploader;
    File videoFile;

    static {
        TAG = "";
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = layoutInflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), viewGroup, false);
        TextView textView = (TextView) findView(NPStringFog.decode(""));
        textView.setText(MR.getStringByName(this.context, NPStringFog.decode("")));
        textView = (TextView) findView(NPStringFog.decode(""));
        textView.setText(MR.getStringByName(this.context, NPStringFog.decode("")));
        ((ImageView) findView(NPStringFog.decode(""))).setImageResource(MR.getIdByDrawableName(this.context, NPStringFog.decode("")));
        findView(NPStringFog.decode("")).setOnClickListener(new UploadBackClickListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new UploadClickListener(this));
        this.coverImage = (ImageView) findView(NPStringFog.decode(""));
        this.titleEdit = (EditText) findView(NPStringFog.decode(""));
        this.uploader = ApiClient.getInstance(this.context);
        // setFilePath must run before this point, because new File(null) throws
        // NullPointerException.
        this.videoFile = new File(this.filePath);
        return this.contentView;
    }

    public final void setCover(Bitmap bitmap) {
        this.cover = bitmap;
    }

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.cover != null) {
            this.coverImage.setImageBitmap(this.cover);
        }
        this.titleEdit.requestFocus();
        ((InputMethodManager) this.titleEdit.getContext().getSystemService(NPStringFog.decode(""))).toggleSoftInput(0, 2);
    }

    static void startUpload(GsdUploadVideoFragment fragment) {
        // While loading is showing, further taps are ignored, so only one parameter request is in
        // flight at a time.
        if (!fragment.isLoading()) {
            fragment.showLoading();
            fragment.uploader.requestUploadParams(fragment, new UploadParamsListener(fragment, fragment.context));
        }
    }

    /**
     * Does nothing but show a toast when the file is null or missing. Otherwise it tries to submit
     * one upload task and tracks in started whether the submission went through.
     */
    static void uploadFile(GsdUploadVideoFragment fragment, File file) {
        if (file != null && file.exists()) {
            VideoAttr videoAttr = new VideoAttr();
            String absolutePath = file.getAbsolutePath();
            boolean started = false;
            videoAttr.isCheck = false;
            videoAttr.title = file.getName();
            // The ending is appended only when missing, so calling this again does not stack it
            // onto remotePath.
            if (!fragment.remotePath.endsWith(NPStringFog.decode(""))) {
                fragment.remotePath = fragment.remotePath + NPStringFog.decode("");
            }
            Dentry dentry = new Dentry(3).setPath(fragment.remotePath);
            // only file (1) and video (3) entries can be uploaded
            if (dentry != null && dentry.type != -1 && dentry.type != 0 && dentry.type != 2) {
                String path = dentry.path;
                String attribute = dentry.attribute;
                VideoUploadListener listener = new VideoUploadListener(fragment);
                UploadTask task;
                // Type 1 sends the file as-is. Type 3 also sends videoAttr, which uses the file
                // name as the title and has checking turned off.
                if (dentry.type == 1) {
                    task = new FileUploadTask(fragment.appId, absolutePath, path, attribute, listener);
                } else if (dentry.type == 3) {
                    task = new VideoUploadTask(fragment.appId, absolutePath, path, attribute, videoAttr, listener);
                } else {
                    task = null;
                }
                if (task != null) {
                    // The task id is read here for the log line written after a successful submit.
                    int taskId = task.getTaskId();
                    task.setAuth(fragment.auth);
                    task.setBusiMsg(fragment.busiMsg);
                    // upload reports with a boolean whether the task was accepted. Only acceptance
                    // marks the upload as started.
                    if (UploadClient.getInstance(fragment.context).upload(task)) {
                        Log.i(TAG, new StringBuilder(NPStringFog.decode(""))
                                .append(taskId).append(NPStringFog.decode("")).append(absolutePath)
                                .append(NPStringFog.decode("")).append(path).toString());
                        started = true;
                    }
                }
            }
            // When nothing was submitted, no upload callback will arrive, so the loading indicator
            // is cleared here. Otherwise it stays up for the upload listener.
            if (!started) {
                fragment.dismissLoading();
            }
            return;
        }
        ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
    }

    static void onUploadSuccess(GsdUploadVideoFragment fragment) {
        // Reports custom event 190 with no extra data.
        GsdSdkHelper.reportCustomEvent(190, null);
        ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
        fragment.dismissLoading();
        // The back stack is popped only while the fragment is visible, so a hidden fragment is not
        // removed.
        if (fragment != null && fragment.isVisible()) {
            fragment.popBackStackSafely();
        }
    }
}
