/*
 * Runs a one-to-one chat screen. It builds the input bar (text field, emoji panel, hold-to-talk
 * voice button and a "more" panel with camera and file picker), turns each input into a TIMMessage
 * and sends it on the C2C TIMConversation opened for the friend passed in the arguments. After
 * every send, and whenever update receives a message for the current peer, loadMessages asks the
 * conversation for the newest page of history through HistoryLoadCallback. Camera shots and picked
 * images go through PhotoPreviewActivity before sendMediaFile, and message menus report their
 * choice back through onActivityResult. Voice notes need startRecording then stopRecording, which
 * turns recordTime from a start timestamp into whole seconds before sendMediaFile reads it.
 */
package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.chat.event.ChatEventCenter;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.EmojSelectView;
import com.uu.gsd.sdk.view.MicroRecordView;
import com.uu.gsd.sdk.view.SpecTopbar;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import obfuse.NPStringFog;

/**
 * Serves as the click listener for every input-bar button, and as an Observer whose update is
 * handed each new TIMMessage.
 */
public class ChatDetailFragment extends BaseFragment implements
		View.OnClickListener, Observer {
	/**
	 * Request code whose result Intent carries a picked image Uri, which resolveImagePath turns
	 * into a file path.
	 */
	private static final int SELECT_IMG = 7;
	/**
	 * Menu result code meaning delete; it has the same value 2 as RESEND_DELETE, so both constants
	 * select the same branch.
	 */
	final static int RESEND_NEGATIVE = 2;
	/**
	 * Menu result code meaning resend in TEXT_MENU; it has the same value 3 as RESEND_RESEND.
	 */
	private final static int RESEND_POSITIVE = 3;
	/**
	 * Menu result code meaning copy; for TEXT_MENU it copies the text, and for FILE_MENU it just
	 * returns.
	 */
	private final static int RESEND_COPY = 1;
	public final static int RESEND_DELETE = 2;
	public final static int RESEND_RESEND = 3;
	/**
	 * FILE_MENU result code that downloads the file element through FileDownloadCallback.
	 */
	public final static int RESEND_SAVE = 4;
	/**
	 * Default number of history messages fetched per loadMessages call, copied into pageSize.
	 */
	final static int HISTORY_MSG_COUNT = 20;
	/**
	 * Request code for PhotoPreviewActivity; its result carries the image path and a send-original
	 * flag.
	 */
	final static int IMAGE = 4;
	/**
	 * Request code for the system camera; the photo is written to cameraPath rather than returned
	 * in the Intent.
	 */
	private final static int CAMERA = 2;
	// request code of the text message action dialog
	private final static int TEXT_MENU = 5;
	// request code of the file message action dialog
	private final static int FILE_MENU = 6;
	// image compression level: 0 for the original image
	private int imageQuality = 1;
	ListView messageList;
	ImageButton voiceButton;
	MediaRecorder mediaRecorder = null;
	ProgressBar progressBar;
	Button sendButton;
	Chronometer recordTimer;
	View headerView;
	LinearLayout morePanel;
	ImageButton emojiToggleButton;
	ImageButton moreToggleButton;
	Button pressToTalkButton;
	EditText inputEditText;
	RelativeLayout emojiPanel;
	TIMConversation conversation;
	/**
	 * Backing list shared with messageAdapter; indexes returned by the menu dialogs point into it,
	 * so removing from it must be followed by notifyDataSetChanged.
	 */
	List messages;
	ChatMessageAdapter messageAdapter;
	/**
	 * Set just before the camera is launched and read back in onActivityResult, because the camera
	 * result does not carry the file path.
	 */
	private String cameraPath;
	boolean scrollPending;
	float scrollOffset;
	/**
	 * Holds two things in turn: the start time in milliseconds while recording, then the duration
	 * in whole seconds once stopRecording succeeds.
	 */
	long recordTime;
	/**
	 * Temp file that the recorder writes to; startRecording deletes the previous one before making
	 * a new one.
	 */
	File audioFile;
	boolean recordingCancelled = false;
	/**
	 * Set to 0 in onCreateView, the only mode handled, in which the friend is read from the
	 * arguments.
	 */
	private int chatMode;
	/**
	 * The friend's sign, used both to open the conversation and to filter incoming messages in
	 * update; it stays null when no friend was passed.
	 */
	String peerId;
	boolean hasMoreHistory = true;
	UiHandler uiHandler;
	/**
	 * Count passed to getMessage; each reload fetches this many of the latest messages, not an
	 * extra page.
	 */
	int pageSize = HISTORY_MSG_COUNT;
	boolean autoScroll = true;
	boolean keyboardVisible;
	public Callback2 refreshCallback;
	private ClipboardManager clipboardManager;
	private Button photoButton;
	private Button albumButton;
	private SpecTopbar topbar;
	protected MicroRecordView microRecordView;
	private String friendName;
	private GsdChooseResendListener resendListener;
	private String playerInfoId;
	private String friendIconUrl;
	private String friendIconName;
	private InputMethodManager inputMethodManager;

	/**
	 * Builds the helper listeners up front so onCreateView and the adapter can attach them;
	 * layoutListener is later removed in onDestroyView.
	 */
	public ChatDetailFragment() {
		new NewMessageListener(this);
		layoutListener = new KeyboardLayoutListener(this);
		resendListener = new ResendChoiceListener(this);
	}

	/**
	 * Added to the content view's tree observer only in portrait mode.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some view
	 * holds focus; the focused view's window token is required by hideSoftInputFromWindow, so
	 * without the focus check getCurrentFocus could return null here.
	 */
	final void hideKeyboard() {
		if (((Activity) context).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& ((Activity) context).getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Each branch compares the clicked id against an id looked up by resource name on every click.
	 * The first two lines reset voice to visible and send to hidden, so a branch must swap them
	 * back when the text field still holds text.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		voiceButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);

		// Emoji toggle: shows or hides the emoji panel, closes the more panel and hold-to-talk,
		// and resets the more button image.
		if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			hideKeyboard();
			if (emojiPanel.getVisibility() == View.GONE) {
				emojiPanel.setVisibility(View.VISIBLE);
				emojiToggleButton
						.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));
			} else {
				emojiPanel.setVisibility(View.GONE);
				emojiToggleButton
						.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));
			}
			moreToggleButton
					.setImageResource(MR.getIdByDrawableName(context,
					NPStringFog.decode("")));

			inputEditText.setVisibility(View.VISIBLE);
			pressToTalkButton.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			// With an empty field the voice button stays; otherwise the send button replaces it so
			// the pending text can still be sent.
			if (inputEditText.getText().toString().isEmpty()) {
				voiceButton.setBackgroundResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else {
				voiceButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			}
			GsdSdkHelper.reportCustomEvent(144, null);
		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			// More toggle: shows or hides the panel with the camera and file buttons, closes the
			// emoji panel and resets the emoji button image.
			hideKeyboard();
			emojiPanel.setVisibility(View.GONE);
			inputEditText.setVisibility(View.VISIBLE);
			if (morePanel.getVisibility() == View.GONE) {
				morePanel.setVisibility(View.VISIBLE);
				moreToggleButton.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else {
				morePanel.setVisibility(View.GONE);
				moreToggleButton.setImageResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			}
			emojiToggleButton.setImageResource(MR.getIdByDrawableName(context,
							NPStringFog.decode("")));
			if (inputEditText.getText().toString().isEmpty()) {
				voiceButton.setBackgroundResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else {
				voiceButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			}
			GsdSdkHelper.reportCustomEvent(145, null);
		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			// Voice toggle checks connectivity first and returns before any panel changes, so the
			// input bar stays as it was when offline.
			if (!HashUtil.isNetworkConnected()) {
				ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
				return;
			}
			hideKeyboard();
			emojiPanel.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			// Switches between the hold-to-talk button and the text field; exactly one of the two
			// is visible after either path.
			if (pressToTalkButton.getVisibility() == View.GONE){
				pressToTalkButton.setVisibility(View.VISIBLE);
				voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
				inputEditText.setVisibility(View.GONE);
			}else {
				pressToTalkButton.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				voiceButton.setBackgroundResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			}

			morePanel.setVisibility(View.GONE);
			emojiToggleButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			moreToggleButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));

		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {

			// Tapping the text field scrolls to the last message and closes every panel so the
			// keyboard gets the space.
			messageList.smoothScrollToPosition(messages.size() - 1);

			inputEditText.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.GONE);
			pressToTalkButton.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			emojiToggleButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
			moreToggleButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));

			if (inputEditText.getText().toString().isEmpty()) {
				voiceButton.setBackgroundResource(MR.getIdByDrawableName(
						context, NPStringFog.decode("")));
			} else {
				voiceButton.setVisibility(View.GONE);
				sendButton.setVisibility(View.VISIBLE);
			}

		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			// input button (for send)
			String text;
			// Send branch: resets the toggle images and panels, then hands the text to sendText.
			emojiToggleButton.setImageResource(MR.getIdByDrawableName(context,
					NPStringFog.decode("")));
			moreToggleButton.setImageResource(MR.getIdByDrawableName(context,
					NPStringFog.decode("")));

			voiceButton.setBackgroundResource(MR.getIdByDrawableName(context,
					NPStringFog.decode("")));
			emojiPanel.setVisibility(View.GONE);
			pressToTalkButton.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			text = inputEditText.getText().toString();
			// sendText does its own empty and size checks; the field is cleared below even when
			// sendText rejects the text.
			sendText(text);
			inputEditText.setText(NPStringFog.decode(""));
			GsdSdkHelper.reportCustomEvent(142, null);

		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			// Camera branch: needs mounted storage, storage permission and a matching external
			// storage state before launching capture; each failure shows its own toast.
			if (HashUtil.isSdCardMounted()) {
				if (!HashUtil.hasStoragePermission()) {
					// 暂无存储权限
					ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
				} else {
					if (Environment.getExternalStorageState().equals(
							NPStringFog.decode("")) == true) {
						Intent intentCamera = new Intent(
								NPStringFog.decode(""));
						try {
							File imagePath = AppFolderUtils.getFolder(AppFolderUtils.FileType.IMAGE);
							if(!imagePath.exists()){
								imagePath.mkdirs();
							}
							// The photo file gets a generated name inside the app image folder,
							// and its absolute path is kept in cameraPath for the result handler.
							imagePath = new File(imagePath, DisplayUtil.createImageFileName());
							cameraPath = imagePath.getAbsolutePath();
							LogUtil.d(tag, NPStringFog.decode("") + cameraPath);
							// From API 24 (N) on the output Uri is a FileProvider content Uri
							// under the package name plus a suffix, because file Uris may no
							// longer be passed to other apps; older versions use a plain file Uri.
							if (imagePath != null) {
								// 显式的指定传递的文件路径和名字
								intentCamera.putExtra(
										NPStringFog.decode(""),
										Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
												? FileProvider.getUriForFile(context,
												context.getPackageName() + NPStringFog.decode(""),
												imagePath)
												: Uri.fromFile(imagePath)
								);
							}
							startActivityForResult(intentCamera, CAMERA);
						} catch (Exception e) {
							ToastUtil.ToastShort(context, MR.getStringByName(context,NPStringFog.decode("")));
						}
					} else {
						Toast.makeText(context, MR.getStringByName(context,
								NPStringFog.decode("")), 1).show();
					}
				}
			} else {
				ToastUtil.ToastShort(context, MR.getStringByName(context,NPStringFog.decode("")));
			}
			GsdSdkHelper.reportCustomEvent(147, null);

		} else if (id == MR.getIdByIdName(context, NPStringFog.decode(""))) {
			// File picker branch checks only storage permission, not whether storage is mounted.
			if (!HashUtil.hasStoragePermission()) {
				// 暂无存储权限
				ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
			} else {
				DisplayUtil.openFilePicker(this);
			}
			GsdSdkHelper.reportCustomEvent(146, null);
		}
	}

	/**
	 * Requests the newest pageSize messages from the conversation with a null anchor message; the
	 * result arrives in HistoryLoadCallback. The progress bar is hidden as soon as the request is
	 * made, not when results come back. With no conversation open it only logs.
	 */
	final void loadMessages() {
		LogUtil.d(tag, NPStringFog.decode(""));
		if (conversation == null) {
			LogUtil.e(tag, NPStringFog.decode(""));
			return;
		}
		conversation.getMessage(pageSize, null, new HistoryLoadCallback(this));
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Checks the network, hands the message to the conversation with ImSendErrorCallback, then
	 * reloads history at once without waiting for the send to finish.
	 */
	private void sendMessage(TIMMessage msg) {
		LogUtil.d(tag, NPStringFog.decode(""));
		// 检测网络是否可用
		if (!HashUtil.isNetworkAvailable(context)) {
			ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
			return;
		}
		conversation.sendMessage(msg, new ImSendErrorCallback(this));
		loadMessages();
	}

	/**
	 * Rejects empty text, and text whose encoded form exceeds 1024 bytes, with a toast that shows
	 * the limit; a failure while encoding also aborts. The text goes into one TIMTextElem, and a
	 * nonzero addElement return aborts before the send event is reported.
	 */
	void sendText(String text) {
		if (text.length() == 0) {
			return;
		}
		try {
			// The limit counts encoded bytes, not characters, so a string under 1024 characters
			// can still be refused.
			int strLen = text.getBytes(NPStringFog.decode("")).length;
			// 提示文字的大小
			if (strLen > 1024) {
				ToastUtil.ToastShort(context, String.format(MR.getStringByName(context, NPStringFog.decode("")), 1024));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		TIMMessage msg = new TIMMessage();
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);

		int ret = msg.addElement(elem);

		if (ret != 0) {
			LogUtil.d(tag, NPStringFog.decode("") + ret);
			return;
		}

		// 发送统计
		GsdSdkHelper.reportCustomEvent(193, null);

		sendMessage(msg);
	}

	/**
	 * Turns an image result Intent into a file path. When the Intent has no Uri, the Bitmap extra
	 * is inserted into MediaStore to obtain one. The Uri is then queried for one column; with no
	 * cursor the Uri's own path is used. Any exception yields null, and the cursor is closed in
	 * finally on every path.
	 */
	private String resolveImagePath(Intent data) {
		Uri selectedImage;
		ContentResolver contentResolver;
		Cursor cursor;
		int columnIndex;
		String picturePath;

		selectedImage = data.getData();

		if (selectedImage == null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get(NPStringFog.decode(""));
			String path = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, null, null);
			selectedImage = Uri.parse(path);
		}

		contentResolver = context.getContentResolver();
		cursor = null;
		try {
			cursor = contentResolver.query(selectedImage,
					new String[] { NPStringFog.decode("") }, null, null, null);
			
			if (cursor != null) {

				columnIndex = cursor
						.getColumnIndexOrThrow(NPStringFog.decode(""));
				cursor.moveToFirst();
				picturePath = cursor.getString(columnIndex);
				return picturePath;
			} else {
				picturePath = selectedImage.getPath();
				return picturePath;
			}
		} catch (Exception e) {
			LogUtil.e(tag, NPStringFog.decode("") + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Works in two stages. Camera, preview and picker results are handled only on RESULT_OK. The
	 * menu handling below runs for any result code, because the menu dialogs return the chosen
	 * action as the result code itself.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e(tag, NPStringFog.decode("") + requestCode);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CAMERA) {
				// An empty or missing cameraPath, or a file the camera never wrote, ends here
				// without opening the preview.
				if (cameraPath == null || cameraPath.length() == 0) {
					LogUtil.e(tag, NPStringFog.decode(""));
					return;
				}
				File file = new File(cameraPath);
				if (!file.exists()) {
					LogUtil.e(tag, NPStringFog.decode(""));
					return;
				}
				Intent intent = new Intent(context,
						PhotoPreviewActivity.class);
				intent.putExtra(NPStringFog.decode(""), cameraPath);
				startActivityForResult(intent, IMAGE);
			} else if (requestCode == IMAGE) {
				if (data == null) {
					return;
				}
				// A true send-original flag sets imageQuality to 0; nothing here sets it back, so
				// later images in this fragment also go at level 0.
				boolean sendOriginal = data.getBooleanExtra(NPStringFog.decode(""), false);
				String imagePath = data.getStringExtra(NPStringFog.decode(""));
				LogUtil.d(tag, NPStringFog.decode("") + sendOriginal + NPStringFog.decode("") + imagePath);

				if (imagePath == null)
					return;
				if (sendOriginal == true) {
					imageQuality = 0;
				}
				sendMediaFile(imagePath, TIMElemType.Image);
			} else if (requestCode == SELECT_IMG) {
				// Picked images also pass through PhotoPreviewActivity, whose IMAGE result then
				// does the actual send.
				String path = resolveImagePath(data);
				if (path != null) {
					Intent intent = new Intent(context,
							PhotoPreviewActivity.class);
					intent.putExtra(NPStringFog.decode(""), path);
					startActivityForResult(intent, IMAGE);
				}
			}
		}
		if (requestCode == TEXT_MENU) {
			if (data == null) {
				return;
			}
			// The dialog returns the list index of the message it was opened for; -1 is the
			// default when the extra is absent.
			int index = data.getIntExtra(NPStringFog.decode(""), -1);

			ChatMessageItem message = (ChatMessageItem) messageAdapter
					.getItem(index);
			if (null == message) {
				LogUtil.e(tag, NPStringFog.decode("") + index);
				return;
			}

			// Copy assumes a text element and puts its text on the clipboard.
			if (resultCode == RESEND_COPY) { // copy
				LogUtil.d(tag, NPStringFog.decode("") + index);
				TIMTextElem elem = (TIMTextElem) message.getElem();
				if (null != elem) {
					LogUtil.d(tag, NPStringFog.decode("") + elem.getText());
					clipboardManager.setText(elem.getText());
				}
				messageAdapter.notifyDataSetChanged();

			} else if (resultCode == RESEND_NEGATIVE) { // delete
				// The message is dropped from the local list only when msg.remove() reports
				// success; either way the adapter is refreshed.
				TIMMessage msg = message.getMessage();
				if (msg.remove()) {
					messages.remove(index);
					LogUtil.d(tag, NPStringFog.decode("") + msg.getSender() + NPStringFog.decode("") + msg.getMsgId());
				} else {
					LogUtil.e(tag, NPStringFog.decode("") + msg.getSender() + NPStringFog.decode("") + msg.getMsgId());
				}
				messageAdapter.notifyDataSetChanged();

				// 选中被删除消息的前一条
				messageList.requestFocusFromTouch();
				// Selects the row before the deleted one; deleting index 5 selects 4, and deleting
				// index 0 passes -1.
				messageList.setSelection(index - 1);
				LogUtil.d(tag, NPStringFog.decode("") + index);

			} else if (resultCode == RESEND_POSITIVE) { // resend
				// Resend goes through sendMessage, so the network check and history reload apply
				// to it too.
				sendMessage(message.getMessage());
			}
		} else if (requestCode == FILE_MENU) {
			if (data == null) {
				return;
			}

			// Same index protocol as TEXT_MENU, but the message returned by getItem is used
			// without a null check.
			int index = data.getIntExtra(NPStringFog.decode(""), -1);
			ChatMessageItem message = (ChatMessageItem) messageAdapter
					.getItem(index);

			if (resultCode == RESEND_COPY) {
				return;

			} else if (resultCode == RESEND_NEGATIVE) { // delete
				TIMMessage msg = message.getMessage();
				if (msg.remove()) {
					messages.remove(index);
					LogUtil.d(tag, NPStringFog.decode("") + msg.getSender() + NPStringFog.decode("") + msg.getMsgId());
				} else {
					LogUtil.e(tag, NPStringFog.decode("") + msg.getSender() + NPStringFog.decode("") + msg.getMsgId());
				}
				messageAdapter.notifyDataSetChanged();

				// 选中被删除消息的前一条
				messageList.requestFocusFromTouch();
				messageList.setSelection(index - 1);
				LogUtil.d(tag, NPStringFog.decode("") + index);

			} else if (resultCode == RESEND_SAVE) { // save
				// Save assumes a file element and downloads its data through FileDownloadCallback,
				// which receives the element.
				TIMFileElem elem = (TIMFileElem) message.getElem();
				elem.getFile(new FileDownloadCallback(this, elem));
			} else if (resultCode == RESEND_RESEND) { // resend
				sendMessage(message.getMessage());
				return;
			}
		} else if (requestCode == SELECT_IMG) {// 相册选择照片
			// Reached for SELECT_IMG whatever its result code, after the RESULT_OK stage above has
			// run.
			loadMessages();
		}
	}

	/**
	 * Sends an image, sound or file from disk. It returns early when offline, when the path is
	 * empty, or when the file has length 0, which also covers a missing file. An exception while
	 * building the element is only logged, and the send below still runs.
	 */
	void sendMediaFile(String path, TIMElemType type) {

		LogUtil.d(tag, NPStringFog.decode(""));

		if (!HashUtil.isNetworkAvailable(context)) {
			ToastUtil.ToastShort(context, MR.getStringByName(context, NPStringFog.decode("")));
			return;
		}

		if (path.length() == 0) {
			return;
		}

		File file = new File(path);
		LogUtil.d(tag, NPStringFog.decode("") + file.length());
		if (file.length() == 0) {
			LogUtil.e(tag, NPStringFog.decode(""));
			return;
		}

		// Reads the whole file into one array sized by its length cast to int; images read the
		// bytes here but are sent by path.
		byte[] bytes = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(bytes);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		TIMMessage msg = new TIMMessage();
		try {

			if (type == TIMElemType.Image) {

				TIMImageElem elem = new TIMImageElem();
				LogUtil.d(tag, NPStringFog.decode("") + imageQuality);

				// imageQuality is 1 by default, or 0 once an original image was chosen.
				elem.setLevel(imageQuality);
				elem.setPath(path);

				if (msg.addElement(elem) != 0) {
					LogUtil.e(tag, NPStringFog.decode(""));
					return;
				}

				// 统计
				GsdSdkHelper.reportCustomEvent(194, null);

			} else if (type == TIMElemType.Sound) {

				TIMSoundElem elem = new TIMSoundElem();

				elem.setData(bytes);
				// recordTime here must already be in seconds, as set by a successful
				// stopRecording.
				elem.setDuration(recordTime);
				LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + bytes.length);
				if (msg.addElement(elem) != 0) {
					LogUtil.e(tag, NPStringFog.decode(""));
					return;
				}

				// 统计
				GsdSdkHelper.reportCustomEvent(195, null);

			} else if (type == TIMElemType.File) {

				TIMFileElem elem = new TIMFileElem();

				// The file name is the part after the last separator, so a path with no separator
				// keeps its full text.
				elem.setFileName(path.substring(path.lastIndexOf(NPStringFog.decode("")) + 1));
				elem.setData(bytes);
				// The limit is 28 * 1024 * 1024 = 29,360,128 bytes; it is checked after setData,
				// but the message is only sent when the check passes.
				if (bytes.length > 28 * 1024 * 1024) {
					Toast.makeText(context, MR.getStringByName(context,
							NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
					return;
				}
				LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + bytes.length);
				if (msg.addElement(elem) != 0) {
					LogUtil.e(tag, NPStringFog.decode(""));
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.d(tag, NPStringFog.decode("") + type);
		// Media sends use SendMessageCallback, while text and menu resends go through sendMessage
		// with ImSendErrorCallback.
		conversation.sendMessage(msg, new SendMessageCallback(this));
		loadMessages();
	}

	/**
	 * Returns true only when a recording of at least one second ended cleanly. It hides and resets
	 * the timer, removes the error listener before stopping so a stop failure does not reach
	 * RecorderErrorListener, and releases the recorder on every path so the next startRecording
	 * builds a new one.
	 */
	final boolean stopRecording() {
		recordTimer.setVisibility(View.GONE);// 主动说让计时器消除
		recordTimer.stop();
		recordTimer.setBase(SystemClock.elapsedRealtime());// 计时器清0
		// 去除错误回调
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			try {
				mediaRecorder.stop();
			} catch (IllegalStateException e) {
				LogUtil.e(tag, NPStringFog.decode("") + e.getMessage());
				mediaRecorder.release();
				mediaRecorder = null;
				return false;
			} catch (Exception e) {
				LogUtil.e(tag, NPStringFog.decode("") + e.getMessage());
				mediaRecorder.release();
				mediaRecorder = null;
				return false;
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}

		// 录制时间太短,取消录制
		recordTime = System.currentTimeMillis() - recordTime;
		if (recordTime < 1000) {
			Toast.makeText(context, MR.getStringByName(context, NPStringFog.decode("")),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			LogUtil.d(tag, NPStringFog.decode("") + SystemClock.elapsedRealtime());
		}

		// Integer division truncates: 2,700 ms becomes 2 seconds.
		recordTime = recordTime / 1000;
		return true;
	}

	/**
	 * Stops and releases the player held statically by ChatMessageAdapter so a voice message does
	 * not keep playing after the screen is paused; it is nulled so no code here touches the
	 * released player.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (ChatMessageAdapter.mediaPlayer != null) {
			ChatMessageAdapter.mediaPlayer.stop();
			ChatMessageAdapter.mediaPlayer.release();
			ChatMessageAdapter.mediaPlayer = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Unregisters from ChatEventCenter and clears every pending UiHandler message so no update or
	 * amplitude call reaches a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		ChatEventCenter.getInstance().deleteObserver(this);
		uiHandler.removeCallbacksAndMessages(null);// 移除所有发送过的消息
		super.onDestroy();
	}

	/**
	 * On API 23 and up, asks for three runtime permissions in one request with code 0, listing
	 * only those not yet granted. Views and listeners are wired only when arguments exist;
	 * otherwise only the top bar handler is set. Without a friend argument conversation stays
	 * null, and loadMessages just logs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent;
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

		//在Android6.0以上，开启动态获取权限
		List<String> permissions = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (context.checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(NPStringFog.decode(""));
			}
			if (context.checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(NPStringFog.decode(""));
			}
			if (context.checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(NPStringFog.decode(""));
			}
			if (permissions.size() != 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
			}
		}
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The right image of the top bar stays hidden unless the friend has a uid, which also
		// feeds ensureLoadingHelper.
		topbar = (SpecTopbar)findView(NPStringFog.decode(""));
		topbar.setLeftImgVisiable(View.VISIBLE);
		topbar.setRightNoneBackground();
		topbar.setRightTextVisiable(View.GONE);
		topbar.setRightVisiable(View.GONE);
		topbar.setRightImg(MR.getIdByDrawableName(context, NPStringFog.decode("")));
		parent = contentView;
		uiHandler = new UiHandler(this);
		Bundle arg = getArguments();
		
		if (arg != null) {

			// The global layout listener that tracks the keyboard is attached only in portrait
			// mode.
			if (!SdkSession.getInstance().isLandscape()) {
				contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
				headerView = parent.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));
			}

			emojiToggleButton = (ImageButton) parent
					.findViewById(MR.getIdByIdName(context,	NPStringFog.decode("")));
			emojiToggleButton.setOnClickListener(this);

			moreToggleButton = (ImageButton) parent
					.findViewById(MR.getIdByIdName(context,	NPStringFog.decode("")));
			moreToggleButton.setOnClickListener(this);

			inputEditText = (EditText) parent.findViewById(MR.getIdByIdName(
					context, NPStringFog.decode("")));
			inputEditText.setOnClickListener(this);
			
			sendButton = (Button) parent.findViewById(MR.getIdByIdName(
					context, NPStringFog.decode("")));
			sendButton.setOnClickListener(this);

			voiceButton = (ImageButton) parent.findViewById(MR.getIdByIdName(
					context, NPStringFog.decode("")));
			voiceButton.setOnClickListener(this);

			pressToTalkButton = (Button) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			recordTimer = (Chronometer) parent.findViewById(MR.getIdByIdName(
					context, NPStringFog.decode("")));
			
			morePanel = (LinearLayout) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			

			albumButton = (Button) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			albumButton.setOnClickListener(this);
			
			photoButton = (Button) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			photoButton.setOnClickListener(this);
			
			// The layout must use EmojSelectView for this panel, since it is cast and linked to
			// inputEditText so that chosen emoji land in the field.
			emojiPanel = (RelativeLayout) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			((EmojSelectView) this.emojiPanel).setEditText(this.inputEditText);
			

			microRecordView  = (MicroRecordView)parent.findViewById(MR
			    .getIdByIdName(context, NPStringFog.decode("")));


			messageList = (ListView) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));
			progressBar = (ProgressBar) parent.findViewById(MR
					.getIdByIdName(context, NPStringFog.decode("")));

			parent.findViewById(MR.getIdByIdName(context, NPStringFog.decode("")));

			inputMethodManager = (InputMethodManager) context
					.getSystemService(NPStringFog.decode(""));

			((Activity) context).getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			
			clipboardManager = (ClipboardManager) context
					.getSystemService(NPStringFog.decode(""));
			// 消息来源
			chatMode = 0;

			if (chatMode == 0) {
				// The friend arrives as a Serializable argument; sign becomes peerId, remark the
				// title, uid playerInfoId, and nickname and avatar the icon values given to the
				// adapter.
				GsdChatFriend friend = (GsdChatFriend) arg.getSerializable(NPStringFog.decode(""));

				if (friend != null) {
					peerId = friend.sign;
					friendName = friend.remark;
					playerInfoId = friend.uid;
					if (playerInfoId != null) {
						topbar.setRightVisiable(View.VISIBLE);
					}
					friendIconUrl = friend.nickname;
					friendIconName = friend.avatar;
					topbar.setCenterTitle(friendName != null ? friendName : NPStringFog.decode(""));
					// A C2C conversation keyed by the friend's sign; every send and history load
					// uses it.
					conversation = TIMManager.getInstance().getConversation(
							TIMConversationType.C2C, peerId);
				}
			}

			// A fresh list and adapter each time the view is created; history arrives later
			// through loadMessages.
			messages = new ArrayList<>();
			messageAdapter = new ChatMessageAdapter(context, messages);
			if (friendIconUrl != null) {
				messageAdapter.setFriendIcon(friendIconUrl,friendIconName);
			}
			messageAdapter.setSelfName(SdkSession.getInstance().getUserName());
			messageList.setAdapter(messageAdapter);

			if (messageList.getCount() > 1) {
				messageList.setSelection(messageList.getCount() - 1);
			}

			// The adapter forwards resend choices from message rows to ResendChoiceListener.
			messageAdapter.setResendListener(resendListener);

			// 聊天系统登录
			ChatLoginManager.getInstance().init(context,
					new IMInitListener(this));

			// Text changes, the editor send action, hold-to-talk touches, list touches and
			// scrolling each get a helper that calls back into this fragment.
			inputEditText.addTextChangedListener(new InputTextWatcher(this));

			inputEditText
					.setOnEditorActionListener(new SendActionListener(this));

			// handles voice record touch events.
			pressToTalkButton
					.setOnTouchListener(new VoiceRecordTouchListener(this));

			messageList.setOnTouchListener(new InputTouchListener(this));
			messageList
					.setOnScrollListener(new HistoryScrollListener(this));
		}
		topbar.setOnTopbarClickListener(new DialogActionHandler(this));
		return contentView;
	}



	
	public final int dpToPx(float p_dpValue) {
		return (int) (context.getResources().getDisplayMetrics().density
				* 10.0F + 0.5f);
	}

	
	/**
	 * SHOW_FORCED with toggleSoftInput flips the keyboard, so it hides the keyboard when it is
	 * already shown.
	 */
	public final static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(NPStringFog.decode(""));
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	
	/**
	 * Single-method callback type of refreshCallback.
	 */
	public interface Callback2 {
		void onResult();
	}

	/**
	 * 查看好友信息
	 */
	public final void ensureLoadingHelper() {
		((GsdSdkMainActivity)this.context).goToPlayerInfoCenter(playerInfoId);
	}
	
	
	/**
	 * removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), hence the version check.
	 */
	@Override
	public void onDestroyView() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			if (contentView != null && layoutListener != null)
				contentView.getViewTreeObserver().removeOnGlobalLayoutListener(
						layoutListener);
		}
		super.onDestroyView();
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// arg1 must be a TIMMessage; only messages whose conversation peer equals peerId trigger a
		// reload, and the reload fetches the whole latest page instead of appending one item.
		TIMMessage newMsg = (TIMMessage) arg1;
		if (peerId.equals(newMsg.getConversation().getPeer())) {// 是否为当前聊天
			loadMessages();
		}
	}

	// current recording level in the range 0..1
	private float getAmplitude() {
		if (mediaRecorder == null) {
			return 0.0F;
		}
		// getMaxAmplitude returns the peak since its last call, at most 32767, so dividing by
		// 32768 keeps the value below 1; a peak of 16384 gives 0.5.
		return mediaRecorder.getMaxAmplitude() / 32768.0F;
	}

	/**
	 * Deletes the previous temp file, creates a new one, and builds and prepares a recorder if
	 * none exists. It then starts the timer, stores the start time in recordTime and starts
	 * recording. Failures are only logged, and the timer may already be running when start fails.
	 */
	final void startRecording() {
		try {
			if (audioFile != null && audioFile.exists()) {
				LogUtil.d(tag, NPStringFog.decode(""));
				audioFile.delete();
			}
			audioFile = File.createTempFile(NPStringFog.decode(""), "");
			// The calls run in the order MediaRecorder requires (source, format, output, encoder,
			// prepare); calling them out of order throws IllegalStateException.
			if (mediaRecorder == null) {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mediaRecorder.setPreviewDisplay(null);
				mediaRecorder.prepare();
			}
			recordTimer.setVisibility(View.VISIBLE);
			recordTimer.setBase(SystemClock.elapsedRealtime());
			recordTimer.start();
			recordTime = System.currentTimeMillis();
			mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
			mediaRecorder.start();
		} catch (IOException e) {
			LogUtil.e(tag, NPStringFog.decode("") + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.e(tag, NPStringFog.decode("") + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Guards the empty case, where the last position would be -1.
	 */
	final void scrollToBottom() {
		if (messageAdapter.getCount() > 0) {
			messageList.smoothScrollToPosition(messageAdapter.getCount() - 1);
		}
	}

	/**
	 * Checks the network and that the item still holds a message, then resends it with
	 * ResendMessageCallback, which receives the message, and reloads history at once.
	 */
	final void resendMessage(ChatMessageItem item) {
		LogUtil.d(tag, NPStringFog.decode(""));
		if (!HashUtil.isNetworkAvailable(context)) {
			ToastUtil.newToastShort(NPStringFog.decode(""));
			return;
		}
		TIMMessage msg = item.getMessage();
		if (msg == null) {
			ToastUtil.newToastShort(NPStringFog.decode(""));
			return;
		}
		conversation.sendMessage(msg, new ResendMessageCallback(this, msg));
		loadMessages();
	}

	/**
	 * Holds the fragment weakly so queued messages do not keep a destroyed fragment in memory. Any
	 * message it receives, whatever its what value, pushes the current recording amplitude into
	 * microRecordView.
	 */
	static final class UiHandler extends Handler {
		private WeakReference fragmentRef;

		public UiHandler(ChatDetailFragment fragment) {
			super();
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public final void handleMessage(Message message) {
			// Null once the fragment has been collected, in which case the message is ignored.
			ChatDetailFragment fragment = (ChatDetailFragment) fragmentRef.get();
			if (fragment != null && fragment.microRecordView != null) {
			    fragment.microRecordView.setAmplitude(fragment.getAmplitude());
			}
		}
	}

}
