/*
 * Builds the screen for composing a forum topic, with a title field, a body typed in an emoji
 * keyboard, an image grid, an optional video and an optional voice clip. Topic type 100 shows the
 * image grid; on send it either returns to the previous page when images are selected or posts the
 * thread directly. Topic type 102 attaches a picked video: send first requests user info, and the
 * upload credential fields are then read by uploadVideo, whose listener drives the transfer before
 * ensureLoadingHelper posts the thread with topicId. Title and body are mirrored into the shared
 * TopicDraft singleton, and voice recording is timed by timerHandler ticking once per second.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.FileUploadTask;
import com.tencent.upload.task.impl.VideoUploadTask;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.client.UploadClient;
import com.uu.gsd.sdk.ui.bbs.audio.AudioRecorder;
import com.uu.gsd.sdk.ui.bbs.audio.TopicDraft;
import com.uu.gsd.sdk.ui.gallery.GalleryImageAdapter;
import com.uu.gsd.sdk.ui.gallery.SelectionHolder;
import com.uu.gsd.sdk.ui.gallery.GsdAlbumAllFragment;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.ChatManager;
import com.uu.gsd.sdk.utils.InputUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.DateUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;
import com.uu.gsd.sdk.view.VoicePlayWidget;
import com.uu.gsd.sdk.view.WaveRecordWidget;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiKeyboard;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import obfuse.NPStringFog;

/**
 * Acts as click listener for its own buttons and as Observer so that selection changes can refresh
 * the image grid.
 */
public class GsdTopicAddFragment extends BaseFragment implements View.OnClickListener, Observer {

    private View addVideoView;
    private View videoContainer;
    private View removeVideoView;

    private ImageView videoThumb;

    private NoneScrollGridView imageGrid;
    GalleryImageAdapter imageAdapter;
    /**
     * Defaults to 100; onCreateView overwrites it from the arguments. Only 100 and 102 have send
     * branches in onClick.
     */
    private int topicType = 100;
    private View sendButton;
    private View albumButton;

	private EmojiKeyboard emojiKeyboard;
    EditText contentEdit;

    private String titleText;
    private String bodyText;

    LoadingProgressDialog loadingDialog;

    private boolean editMode;
    /**
     * Shared singleton, so text saved here is still there when this fragment is recreated in edit
     * mode.
     */
    private TopicDraft draft;
    
    FragmentHandler uiHandler;

    /**
     * Local path of the chosen video; null means the send path posts the thread without any
     * upload.
     */
    String videoPath;
    /**
     * True while a type 102 submission is running; written only through setSubmitLocked, whose
     * argument is inverted.
     */
    private boolean submitting;
    UploadTask uploadTask;

    /**
     * Credentials and target for uploadVideo; they must be filled before it runs, and remotePath
     * may get a suffix appended there.
     */
    String uploadAuth, uploadExtra, uploadBusiMsg, remotePath, uploadBucket;
    /**
     * When a video is attached and this is non-empty, send skips the user info request and posts
     * straight away; removing the video clears it.
     */
    String topicId;

    /**
     * The two argument keys written here must match the ones read in onCreateView, or the type
     * falls back to 100 and edit mode to false.
     */
    public static GsdTopicAddFragment newInstance(int type, boolean editMode) {
        Bundle args = new Bundle();
        args.putInt(NPStringFog.decode(""), type);
        args.putBoolean(NPStringFog.decode(""), editMode);
        GsdTopicAddFragment fragment = new GsdTopicAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        // Registered here and unregistered in onDestroy, so each created view pairs with one
        // destroy.
        GsdSdkHelper.registerLocalReceiver(receiver, new IntentFilter(NPStringFog.decode("")));

        Bundle bundle = getArguments();

        // Every view lookup sits inside this block, so the fragment must be built with
        // newInstance; the listener wiring below uses fields set only here.
        if (bundle != null) {
            topicType = bundle.getInt(NPStringFog.decode(""), 100);
            editMode = bundle.getBoolean(NPStringFog.decode(""));
            // The singleton draft records edit mode so other screens sharing it can see it.
            TopicDraft.getInstance().setEditMode(editMode);

            View rootView = findView(NPStringFog.decode(""));
            rootView.setBackgroundColor(MR.getColorByName(context, NPStringFog.decode("")));

            TextView titleTextView = (TextView) findView(NPStringFog.decode(""));
            titleTextView.setText(MR.getStringByName(context, NPStringFog.decode("")));

            albumButton = findView(NPStringFog.decode(""));
            sendButton = findView(NPStringFog.decode(""));
            sendButton.setVisibility(View.VISIBLE);

            TextView saveTextView = (TextView) findView(NPStringFog.decode(""));
            saveTextView.setText(MR.getStringByName(context, NPStringFog.decode("")));
            ImageView saveImageView = (ImageView) findView(NPStringFog.decode(""));
            saveImageView.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));


            emojiKeyboard = (EmojiKeyboard) findView(NPStringFog.decode(""));
            emojiKeyboard.setFragmentType(0);
            emojiKeyboard.showTab(topicType);

            contentEdit = (EditText) findView(NPStringFog.decode(""));
            // Only image topics build the keyboard sub-panel and grid; the grid uses 7 columns in
            // landscape and 4 in portrait.
            if (topicType == 100) {
                emojiKeyboard.initSubViews(100);
                emojiKeyboard.showSubPanel(0);
                imageGrid = emojiKeyboard.getGridView();
                if (imageGrid != null) {
                	if(SdkSession.getInstance().isLandscape()){
                		imageGrid.setNumColumns(7);
                	}else{
                		imageGrid.setNumColumns(4);
                	}
                }
            }

            addVideoView = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            videoContainer = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            videoThumb = (ImageView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            removeVideoView = MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            recordIcon = (ImageView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            timeText = (TextView) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            voicePlayer = (VoicePlayWidget) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            recordLayout = (LinearLayout) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            waveRecorder = (WaveRecordWidget) MR.getViewByIdName(context, contentView, NPStringFog.decode(""));
            timeText.setText(NPStringFog.decode(""));
        }

        loadingDialog = new LoadingProgressDialog(context);
        uiHandler = new FragmentHandler(this);

        draft = TopicDraft.getInstance();
        // In edit mode the saved title and body come back from the draft, so a user returning from
        // the album keeps their text.
        if (editMode) {
            contentEdit.setText(draft.title);
            emojiKeyboard.getEditText().setText(draft.body);
        }

        // The adapter is always created, but it is attached to a grid only for type 100, where
        // imageGrid exists.
        imageAdapter = new GalleryImageAdapter(context);
        if (imageGrid != null)
            imageGrid.setAdapter(imageAdapter);

        albumButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        addVideoView.setOnClickListener(this);
        removeVideoView.setOnClickListener(this);
        if (imageAdapter != null) {
            imageAdapter.setGalleryListener(new TopicAddGalleryListener(this));
        }

        recordIcon.setOnClickListener(new TopicAddClickListener(this));
        voicePlayer.setOnAudioDeleteListener(new TopicAddVoiceDeleteListener(this));
		HashUtil.setContext(this.getActivity());

        return contentView;
    }

    /**
     * Shows loading and posts the thread with topicId, which is null when no video was uploaded,
     * plus the title and body currently typed.
     */
    public final void ensureLoadingHelper() {
        showLoading();
        ForumClient.getInstance(context)
                .newThread(this,
                        topicId,
						contentEdit.getText().toString(),
						emojiKeyboard.getEditText().getText().toString(),
                        NPStringFog.decode(""),
                        new NewThreadRequestListener(this, context));
    }

    @Override
    public void onClick(View v) {
        // Every click, including removing a video, is ignored with a toast while the network is
        // down.
        if (!HashUtil.isNetworkConnected()) {
            ToastUtil.ToastShort(context, MR.getIdByStringName(context, NPStringFog.decode("")));
            return;
        }
        if (v == sendButton) {
            titleText = NPStringFog.decode("");
            bodyText = NPStringFog.decode("");

            titleText = contentEdit.getText().toString();
            bodyText = emojiKeyboard.getEditText().getText().toString();

        	if(TextUtils.isEmpty(titleText)) {
        		ToastUtil.ToastShort(context, NPStringFog.decode(""));
        		return;
        	}
        	// The limit counts bytes in the platform default charset, not characters: under UTF-8,
        	// three CJK characters make 9 bytes and pass, while seven ASCII letters make 7 and are
        	// rejected.
        	if(bodyText.getBytes().length < 8){
        		ToastUtil.ToastShort(context, NPStringFog.decode(""));
        		return;
        	}
            // The draft is written before dispatching, so the text survives leaving for the album
            // or a failed request.
            draft.title = titleText;
            draft.body = bodyText;

            InputUtil.hideKeyboardFromActivity(context);
            if (topicType == 100) {
                // With images selected, send returns to the previous page and clears the draft
                // instead of creating the thread here; only without images is createThread called.
                if (SelectionHolder.getInstance().getSelectedCount() > 0) {
                    popBackStackSafely();
                    draft.clear();
                } else {
                    showLoading();
                    ForumClient.getInstance(context)
                            .createThread(this,titleText, bodyText, new TopicAddRequestListener(this, context));
                }
            } else if (topicType == 102) {
            		// Blocks a second submission while the first is still running.
            		if(this.submitting){
	                    ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
            			return;
            		}

            		// Passing false sets submitting to true; the early return below passes true to
            		// clear it again.
            		setSubmitLocked(false);
            		 // This local shadows the field and reads the title box, which must hold at
            		 // least 2 characters.
            		 String bodyText = contentEdit.getText().toString();
                    if (TextUtils.isEmpty(bodyText) || bodyText.length() < 2) {
                        ToastUtil.ToastShort(context, MR.getIdByStringName(context, NPStringFog.decode("")));

                        setSubmitLocked(true);
                        return;
                    }


                    // Three cases: no video posts at once, a video with topicId already set posts
                    // at once, otherwise user info is requested, but only when no loading
                    // indicator is visible.
                    if (videoPath == null) {
                    	ensureLoadingHelper();
                    }else if (!TextUtils.isEmpty(topicId)) {
                    	ensureLoadingHelper();
                    } else {
                    	if(!isLoading() && !loadingDialog.isShowing()){
                    		loadingDialog.show();
                    		loadingDialog.setMessage(MR.getStringByName(context, NPStringFog.decode("")));
                    		ApiClient.getInstance(context).requestUserInfo(this, new TopicAddUserInfoCallback(this,context));
                    	}
                    }
                    GsdSdkHelper.reportCustomEvent(48, null);
            }

        } else if (v == removeVideoView) {
            // Resets every piece of video state so the next send takes the no-video path.
            videoPath = null;
            videoThumb.setImageBitmap(null);
            emojiKeyboard.setHasVideo(false);
            topicId=null;
            videoContainer.setVisibility(View.GONE);
            addVideoView.setVisibility(View.VISIBLE);
        } else if (v == addVideoView) {
            GsdSdkHelper.reportCustomEvent(175, null);
            final Intent videoIntent = new Intent(NPStringFog.decode(""));
            videoIntent.setType(NPStringFog.decode(""));
            // Request code 9 is the one onActivityResult matches.
            startActivityForResult(videoIntent, 9);
        } else if (v == albumButton)

        {
            InputUtil.hideKeyboardFromActivity(context);
            popBackStackSafely();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + requestCode + NPStringFog.decode("") + resultCode + NPStringFog.decode("") + data);

        // Only a successful result for request 9 is handled; data is used without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {
            Uri selectedVideoUri = data.getData();
            MediaMetadataRetriever retriever;
            Bitmap bitmap;

            // Cleared first so a URI that cannot be resolved leaves no video attached.
            videoPath = null;

            // One scheme is resolved through a content resolver column, the other by stripping a
            // prefix from the URI string.
            if (selectedVideoUri.getScheme().compareTo(NPStringFog.decode("")) == 0) {
                Cursor cursor = context.getContentResolver().query(selectedVideoUri, null, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(NPStringFog.decode(""));

                    videoPath = cursor.getString(columnIndex);
                    cursor.close();
                }
            } else if (selectedVideoUri.getScheme().compareTo(NPStringFog.decode("")) == 0) {
                videoPath = selectedVideoUri.toString().replace(NPStringFog.decode(""), "");
            }

            if (!TextUtils.isEmpty(videoPath)) {
                LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + videoPath);
                // Only two file suffixes are accepted; for those, a frame picked by the retriever
                // becomes the thumbnail and the video box replaces the add button.
                if (videoPath.endsWith(NPStringFog.decode("")) || videoPath.endsWith(NPStringFog.decode(""))) {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    bitmap = retriever.getFrameAtTime();

                    videoContainer.setVisibility(View.VISIBLE);
                    addVideoView.setVisibility(View.GONE);
                    videoThumb.setImageBitmap(bitmap);
                    emojiKeyboard.setHasVideo(true);
                    
                } else {
                    ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the grid whenever the selection holder reports a change; other observables are
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof SelectionHolder) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts TopicAddRunnable on the UI thread, since uploadVideo may run off it.
     */
    final void runOnUi() {
        getActivity().runOnUiThread(new TopicAddRunnable(this));
    }

    AudioRecorder audioRecorder;

    /**
     * Inverted flag: true clears submitting, false sets it.
     */
    private void setSubmitLocked(boolean unlock){
    	submitting = !unlock;
    }

    private BroadcastReceiver receiver = new TopicAddReceiver(this);

    ImageView recordIcon;
    TextView timeText;
    LinearLayout recordLayout;
    VoicePlayWidget voicePlayer;
    WaveRecordWidget waveRecorder;

    File recordDir;

    @Override
    public void onDestroy() {
        GsdSdkHelper.unregisterLocalReceiver(receiver);
        // Pending messages are dropped before loadingDialog is nulled below, so FragmentHandler
        // cannot dismiss a null dialog.
        uiHandler.removeCallbacksAndMessages(null);
        
        super.onDestroy();
        
        if(loadingDialog != null){
        	loadingDialog.dismiss();
        	loadingDialog = null;
        }
        // Cancelling the upload stops its listener from calling back into a destroyed fragment.
        if(uploadTask != null){
			uploadTask.cancel();
		}
        
        // Stops the one-second ticks so tickRecordTime no longer touches views after destroy.
        timerHandler.removeCallbacksAndMessages(null);
        // The player is a static shared field, so it is released and nulled here rather than left
        // for the next screen.
        if(ChatManager.player!=null) {
            ChatManager.player.release();
            ChatManager.player=null;
        }
    }

    boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page clears paused and pauses the shared player if it is playing.
        paused = false;
        if (ChatManager.player!=null&&ChatManager.player.isPlaying()) {
            ChatManager.player.pause();
        }
    }

    @Override
    public final void onPageShown() {
        super.onPageShown();
        if (imageAdapter != null)
            imageAdapter.notifyDataSetChanged();
    }

    /**
     * Filled by stopRecording with the shown duration text and the recorder's output path.
     */
    HashMap voiceInfo = null;

    /**
     * Counts milliseconds despite the name; starting at -1000 means the first tick shows 0.
     */
    long recordSeconds = -1000;

    /**
     * Drives the recording timer; tickRecordTime re-sends message 1 every second until removed.
     */
    Handler timerHandler = new TopicAddHandler(this);

    /**
     * Returns the timer to -1000 so the next tick restarts the display at zero; the time argument
     * is not read.
     */
    static long resetRecordTime(GsdTopicAddFragment fragment, long time) {
        fragment.recordSeconds = -1000L;
        return -1000L;
    }

    /**
     * Always clears submitting; the unlock argument is not read.
     */
    static void unlockSubmit(GsdTopicAddFragment fragment, boolean unlock) {
        fragment.setSubmitLocked(true);
    }

    /**
     * Always sets paused to true and returns true, whatever value is passed.
     */
    static boolean markPaused(GsdTopicAddFragment fragment, boolean value) {
        fragment.paused = true;
        return true;
    }

    /**
     * Hides the keyboard before pushing the album page in its all-media mode.
     */
    static void openAlbum(GsdTopicAddFragment fragment) {
        InputUtil.hideKeyboardFromActivity(fragment.context);
        fragment.addFragment(GsdAlbumAllFragment.newInstance(GsdAlbumAllFragment.MODE_ALL, null, null));
    }

    /**
     * Records into a folder under external storage, creating it when missing; without external
     * storage recordDir stays null and nothing is recorded.
     */
    static void startRecording(GsdTopicAddFragment fragment) {
        if (AppFolderUtils.isExternalStorageAvailable()) {
            String dirPath = Environment.getExternalStorageDirectory().toString() + File.separator
                    + NPStringFog.decode("");
            fragment.recordDir = new File(dirPath);
            if (!fragment.recordDir.exists()) {
                fragment.recordDir.mkdirs();
            }
        } else {
            fragment.recordDir = null;
        }
        if (fragment.recordDir != null) {
            fragment.audioRecorder = AudioRecorder.getInstance(fragment.recordDir.getAbsolutePath());
            // The callback is set before startRecording so no recorder event is missed.
            fragment.audioRecorder.callback = new TopicAddRecordListener(fragment);
            fragment.audioRecorder.startRecording();
        }
    }

    /**
     * Stops the wave and recorder, stores duration and path in voiceInfo, hands the path to the
     * player, then stops the timer and swaps the record layout for the player.
     */
    static void stopRecording(GsdTopicAddFragment fragment) {
        fragment.waveRecorder.stopWave();
        fragment.audioRecorder.stopRecording();
        fragment.paused = false;
        fragment.voiceInfo = new HashMap<>();
        fragment.voiceInfo.put(NPStringFog.decode(""), fragment.timeText.getText().toString());
        fragment.voiceInfo.put(NPStringFog.decode(""), fragment.audioRecorder.getOutputPath());
        fragment.voicePlayer.setPath(fragment.audioRecorder.getOutputPath());
        if (fragment.voiceInfo == null) {
            return;
        }
        fragment.timerHandler.removeCallbacksAndMessages(null);
        fragment.voicePlayer.setVisibility(View.VISIBLE);
        fragment.voicePlayer.setTvTime((String) fragment.voiceInfo.get(NPStringFog.decode("")));
        fragment.timeText.setText(NPStringFog.decode(""));
        fragment.recordLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the voice area to its idle look: player hidden and cleared, record icon reset,
     * record layout shown.
     */
    static void resetVoice(GsdTopicAddFragment fragment) {
        fragment.waveRecorder.stopWave();
        fragment.voicePlayer.setTvTime(NPStringFog.decode(""));
        fragment.voicePlayer.setVisibility(View.GONE);
        fragment.recordIcon.setImageDrawable(MR.getDrawableByName(fragment.context,
                NPStringFog.decode("")));
        fragment.recordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires uploadBucket, uploadAuth, uploadBusiMsg and remotePath to be set; a missing file
     * shows a toast, clears submitting and posts the UI runnable if still attached.
     */
    static void uploadVideo(GsdTopicAddFragment fragment, File file) {
        if (file != null && file.exists()) {
            VideoAttr attr = new VideoAttr();
            String absolutePath = file.getAbsolutePath();
            boolean started = false;
            attr.isCheck = false;
            attr.title = file.getName();
            // The suffix is added only when absent, so repeated uploads do not stack it.
            if (!fragment.remotePath.endsWith(NPStringFog.decode(""))) {
                fragment.remotePath = fragment.remotePath + NPStringFog.decode("");
            }
            Dentry dentry = new Dentry(3).setPath(fragment.remotePath);
            // only plain files (type 1) and videos (type 3) are uploaded
            if (dentry != null && dentry.type != -1 && dentry.type != 0 && dentry.type != 2) {
                String path = dentry.path;
                String attribute = dentry.attribute;
                TopicAddUploadListener listener = new TopicAddUploadListener(fragment);
                // Type 1 makes a plain file task and type 3 a video task that also carries the
                // VideoAttr.
                if (dentry.type == 1) {
                    fragment.uploadTask = new FileUploadTask(fragment.uploadBucket, absolutePath, path, attribute, listener);
                } else if (dentry.type == 3) {
                    fragment.uploadTask = new VideoUploadTask(fragment.uploadBucket, absolutePath, path, attribute, attr, listener);
                }
                if (fragment.uploadTask != null) {
                    int taskId = fragment.uploadTask.getTaskId();
                    // Auth and business message must be on the task before UploadClient.upload
                    // takes it.
                    fragment.uploadTask.setAuth(fragment.uploadAuth);
                    fragment.uploadTask.setBusiMsg(fragment.uploadBusiMsg);
                    if (UploadClient.getInstance(fragment.context).upload(fragment.uploadTask)) {
                        Log.i(NPStringFog.decode(""),
                                NPStringFog.decode("") + taskId + NPStringFog.decode("") + absolutePath
                                + NPStringFog.decode("") + path);
                        started = true;
                    }
                }
            }
            // If no task was created or the client refused it, loading is hidden here, since no
            // upload listener will ever fire.
            if (!started) {
                fragment.hideLoading();
            }
            return;
        }
        ToastUtil.ToastShort(fragment.context, NPStringFog.decode(""));
        unlockSubmit(fragment, true);
        if (fragment != null && fragment.isAdded()) {
            fragment.runOnUi();
        }
    }

    /**
     * Adds 1000 ms, shows the formatted time and schedules the next tick: from -1000, three ticks
     * give 0, 1000 and 2000.
     */
    static void tickRecordTime(GsdTopicAddFragment fragment) {
        fragment.recordSeconds += 1000L;
        String time = DateUtil.formatElapsed(fragment.recordSeconds).toString();
        LogUtil.i(NPStringFog.decode(""),
                NPStringFog.decode("") + fragment.recordSeconds + NPStringFog.decode("") + time);
        fragment.timeText.setText(time);
        fragment.timerHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive; any
     * message dismisses the loading dialog.
     */
    static final class FragmentHandler extends Handler {

        private WeakReference fragmentRef;

        public FragmentHandler(GsdTopicAddFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public final void handleMessage(Message message) {
            GsdTopicAddFragment fragment = (GsdTopicAddFragment) fragmentRef.get();
            if (fragment != null) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
