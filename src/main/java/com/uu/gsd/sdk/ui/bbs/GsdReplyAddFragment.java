/*
 * Builds a reply composer that sends text, emoji and at most one image as a reply to a post,
 * optionally quoting another entry. An image comes in through onActivityResult or through a worker
 * started by startImageTask, and loadImage turns a path into a downscaled preview. The send tap
 * reads the text, Base64-encodes the preview bitmap when a path is set, and passes both with
 * postId and quoteId to ForumClient. The shared fields imagePath, selectedBitmap, imageMode and
 * sendReady carry state between the picker, the worker thread and the send path. handleReplyResult
 * reads a reply response and shows the result dialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.ReplyResultData;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.Base64ImageEncoder;
import com.uu.gsd.sdk.util.BitmapUtils;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.InputUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.ImagePreviewDialog;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiKeyboard;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 添加回复页面
 */
public class GsdReplyAddFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Holds the text field plus the image preview and delete views used below.
	 */
	private EmojiKeyboard emojiKeyboard;
	ImageView imagePreview;
	private ImageView imageDeleteButton;
	private View imageButton;
	private ConfirmPopup attachMenu;

	String imagePath = null;
	Bitmap selectedBitmap;// 图片信息
	private String quoteId;
	private String postId;
	GsdNeedRefreshListener refreshListener;
	/**
	 * 1 means no image is loaded, so a tap on the preview opens the attach menu; 2 means an image
	 * is loaded, so a tap previews it.
	 */
	private int imageMode = 1;
	/**
	 * False while startImageTask's worker runs, so a send tapped in that window waits before
	 * encoding.
	 */
	boolean sendReady = true;

	static boolean markSendReady(GsdReplyAddFragment fragment, boolean ready) {
		fragment.sendReady = true;
		return true;
	}

	/**
	 * Lets code outside the instance pass a path into the private loadImage.
	 */
	static void onImageSelected(GsdReplyAddFragment fragment, String path) {
		fragment.loadImage(path);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		// 绑定控件
		findView(NPStringFog.decode("")).setBackgroundColor(
				MR.getColorByName(context, NPStringFog.decode("")));
		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		findView(NPStringFog.decode("")).setOnClickListener(new ReplyAddCloseClickListener(this));

		imageButton = findView(NPStringFog.decode(""));
		imageButton.setVisibility(View.VISIBLE);

		((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,
				NPStringFog.decode("")));
		((ImageView) findView(NPStringFog.decode("")))
				.setImageResource(MR.getIdByDrawableName(context,
						NPStringFog.decode("")));

		emojiKeyboard = ((EmojiKeyboard) findView(NPStringFog.decode("")));
		emojiKeyboard.setFragmentType(1);
		// Caps the input at 100 characters, 100 emoji and one image.
		emojiKeyboard.setMaxTextLength(100);
		emojiKeyboard.setMaxEmojiCount(100);
		emojiKeyboard.setMaxImageCount(1);
		// The preview and delete views belong to the keyboard, so they can only be fetched after
		// it is found.
		imagePreview = emojiKeyboard.getImageView();
		imageDeleteButton = emojiKeyboard.getImageDeleteView();

		// 参数
		Bundle bundle = getArguments();
		// Without arguments, postId and quoteId stay null and are sent as null.
		if (bundle != null) {
			postId = bundle.getString(NPStringFog.decode(""));
			quoteId = bundle.getString(NPStringFog.decode(""));
		}

		// Must run before onClick calls HashUtil.isClickAllowed.
		HashUtil.init(getActivity());

		// 按钮事件
		imageDeleteButton.setOnClickListener(this);
		imagePreview.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		return contentView;
	}

	public final void setRefreshListener(GsdNeedRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * The path is stored before the check, so an empty path still replaces imagePath. A valid path
	 * is decoded within BitmapUtils.maxImageSize, shown with the delete button, and switches the
	 * mode to 2.
	 */
	private void loadImage(String path) {
		this.imagePath = path;
		if (TextUtils.isEmpty(imagePath)) {
			ToastUtil.ToastLong(context, NPStringFog.decode(""));
			return;
		}
		selectedBitmap = BitmapUtils.decodeSampledBitmap(path,
				BitmapUtils.maxImageSize);
		imagePreview.setImageBitmap(selectedBitmap);
		imageDeleteButton.setVisibility(View.VISIBLE);
		imageMode = 2;
	}

	@Override
	public void onClick(View v) {
		// 发送按钮
		if (v.getTag().equals(NPStringFog.decode(""))) {
			String content = emojiKeyboard.getEditText().getText().toString();
			if (ValidateUtil.isNameWithinLimit(content)) {
				ToastUtil.ToastShort(context, NPStringFog.decode(""));
			} else {
				showLoading();
				// Stays at this default unless encoding succeeds, so an encoding exception sends
				// the reply without an image.
				String base64pic = NPStringFog.decode("");
				if (imagePath != null) {
					// 图片仍在处理中时先等待
					if (!sendReady) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						sendReady = true;
					}
					// imagePath is checked first, so a bitmap left over after a delete is not
					// sent.
					if (selectedBitmap != null) {
						try {
							base64pic = Base64ImageEncoder
									.encodeBitmapToBase64(selectedBitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				ForumClient.getInstance(context).reply(this, content, base64pic,
						postId, quoteId,
						new ReplyAddRequestListener(this, context));
			}
			// 点击统计
			GsdSdkHelper.reportCustomEvent(54, null);
		} else if (v == imageDeleteButton) {// 删除图片
			// Resets to mode 1 but keeps selectedBitmap; send ignores it because imagePath is
			// null.
			imagePath = null;
			imageDeleteButton.setVisibility(View.GONE);
			imagePreview.setImageResource(MR.getIdByDrawableName(context,
					NPStringFog.decode("")));
			imageMode = 1;
		} else if (v == imagePreview) {// 预览与添加
			// When clicks are throttled, only a toast is shown.
			if (HashUtil.isClickAllowed()) {
				if (imageMode == 1) {
					InputUtil.hideKeyboardFromActivity(context);
					// Created once with contentView's current width and reused on later taps.
					if (attachMenu == null) {
						attachMenu = new ConfirmPopup(contentView.getWidth(),
								ViewGroup.LayoutParams.WRAP_CONTENT, context);
						attachMenu.setButtonListeners(
								new ReplyAddSubmitClickListener(this),
								new ReplyAddActionClickListener(this));
					}
					attachMenu.setFocusable(true);
					showPopupWindow(attachMenu);
					// 点击统计
					GsdSdkHelper.reportCustomEvent(52, null);
				} else {// 预览
					ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(
							context, selectedBitmap);
					imagePreviewDialog.show();
				}
			} else {
				ToastUtil.ToastShort(context, MR.getIdByStringName(context,
						NPStringFog.decode("")));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(NPStringFog.decode(""), NPStringFog.decode("") + requestCode
				+ NPStringFog.decode("") + resultCode + NPStringFog.decode("") + data);
		// 获取图片
		if (Activity.RESULT_OK == resultCode && requestCode == 7) {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					loadImage(AppFolderUtils.getPathFromUri((Activity) context, uri));
				}
			}
		}
		// Still called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Needs a nested data object and, inside it, an info object. Because optInt returns 0 for a
	 * missing key, an info object without that field counts as success and shows the dialog.
	 */
	static void handleReplyResult(GsdReplyAddFragment fragment, JSONObject result) {
		JSONObject dataObject = result.optJSONObject(NPStringFog.decode(""));
		if (dataObject != null) {
			JSONObject infoObject = dataObject.optJSONObject(NPStringFog.decode(""));
			if (infoObject != null && infoObject.optInt(NPStringFog.decode("")) == 0) {
				ReplyResultData resultData = new ReplyResultData();
				resultData.parse(infoObject);
				ReplyResultDialog resultDialog = new ReplyResultDialog(fragment.context, resultData);
				resultDialog.show();
				resultDialog.setOnDismissListener(new ReplyResultDismissListener(fragment));
				new ReplyAddResultTask(fragment);
			}
		}
	}

	static void pickImage(GsdReplyAddFragment fragment) {
		// Clearing the path means a cancelled pick leaves the reply without an image.
		fragment.imagePath = null;
		fragment.sendReady = true;
		DisplayUtil.pickImage(fragment);
	}

	static void startImageTask(GsdReplyAddFragment fragment) {
		fragment.imagePath = null;
		// sendReady is set before the thread starts, so no send can slip past the wait in onClick.
		fragment.sendReady = false;
		new Thread(new ReplyAddImageTask(fragment)).start();
	}
}
