/*
 * Builds a customer-service question form that differs by platform. When GsdSdkPlatform reports a
 * casual platform, the casual ViewStub is inflated and formType is 1; otherwise the non-casual
 * stub is inflated and formType is 2. Both variants share the contact, description and
 * image-attachment views. Images picked through onActivityResult are added to imageFiles, the
 * compressed files to upload, and to imageBitmaps, the thumbnails shown by imageAdapter. The
 * static submit method reads and checks the inputs into the String fields, then either submits
 * directly with a null image array or uploads imageFiles first; submitQuestion sends all fields
 * through ApiClient3, with the other platform's fields left null.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.custom_service.land.ImageGridAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.BitmapUtils;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdGameQuestionFragment extends BaseFragment {

	private ViewStub formStubCasual; //休闲平台表单
	private View casualSubmitButton;

	private ViewStub formStubNonCasual; //非休闲平台表单
	private View submitButtonNonCasual;
	EditText casualInputOne;
	EditText nonCasualInputOne;
	EditText nonCasualInputTwo;
	EditText casualInputTwo;

	private NoneScrollGridView imageGrid;
	List imageFiles;
	List imageBitmaps;
	TextView hintText;
	private View submitButton;
	EditText contactInput;
	EditText descriptionInput;
	ImageGridAdapter imageAdapter;
	DateTimePopup imagePopup;
	private TextView agreementText;

	/**
	 * Decides the first number passed to InfoDialog in showHintDialog: 6 for type 1 and 12 for any
	 * other value.
	 */
	int formType = 1; // 1--休闲平台， 2--非休闲平台

	/**
	 * Reset to false by submit whenever validation fails.
	 */
	boolean submitting = false;

	boolean casualForm = false; //页面是否为休闲平台
	boolean nonCasualForm = false; //页面是否为非休闲平台

	/**
	 * Filled by submit from the trimmed casual inputs; on the non-casual platform they stay null
	 * but are still passed to submitGameQuestion.
	 */
	String casualField1 = null;
	String casualField2 = null;

	String contact = null; //联系方式
	String description = null; //描述问题

	/**
	 * The first two are filled by submit from the two non-casual inputs.
	 */
	String nonCasualField1 = null;
	String nonCasualField2 = null;
	String nonCasualField3 = null;

	/**
	 * Static entry point that lets helper classes in this package submit with an image array they
	 * already have; it calls submitQuestion with hideLoading false, so the loading view is not
	 * hidden here.
	 */
	static void commitQuestion(GsdGameQuestionFragment fragment, String imageArray, boolean withLoading) {
		fragment.submitQuestion(imageArray, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

		agreementText = (TextView)findView(NPStringFog.decode(""));

		//用户输入框以及输入框提示语
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			formStubCasual = (ViewStub)findView(NPStringFog.decode(""));
			// The stub must be inflated before findView can find the casual inputs and button
			// inside it.
			formStubCasual.inflate();

			formType = 1;

			casualInputOne = (EditText)findView(NPStringFog.decode(""));
			casualSubmitButton = findView(NPStringFog.decode(""));
			casualInputTwo = (EditText)findView(NPStringFog.decode(""));

			casualForm = true;

			casualSubmitButton.setOnClickListener(new CasualSubmitClickListener(this));

			String agreementStr = MR.getStringByName(context, NPStringFog.decode(""));
			int normalColor = Color.parseColor(NPStringFog.decode(""));
			int linkColor = Color.parseColor(NPStringFog.decode(""));
			// Colours agreementStr with normalColor and a linked part with linkColor;
			// AgreementLinkSpan handles taps on that part, and 4 is passed to buildColoredSpan
			// unchanged.
			SpannableString ss = GsdSdkHelper.buildColoredSpan(agreementStr, normalColor, linkColor, 4,
					new AgreementLinkSpan(this, linkColor));

			// LinkMovementMethod lets the clickable span receive taps, and the transparent
			// highlight hides the background flash when it is tapped.
			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
			agreementText.setText(ss);
			agreementText.setHighlightColor(Color.TRANSPARENT);

		} else {
			formStubNonCasual = (ViewStub)findView(NPStringFog.decode(""));
			// Inflates before finding the views inside the stub, in the same order as the casual
			// branch.
			formStubNonCasual.inflate();

			formType = 2;

			nonCasualInputOne =(EditText)findView(NPStringFog.decode(""));
			nonCasualInputTwo = (EditText)findView(NPStringFog.decode(""));
			submitButtonNonCasual = findView(NPStringFog.decode(""));
			nonCasualForm = true;

			submitButtonNonCasual.setOnClickListener(new NonCasualSubmitClickListener(this));

			//客服协议
			String agreementStr = MR.getStringByName(context, NPStringFog.decode(""));
			int normalColor = Color.parseColor(NPStringFog.decode(""));
			int linkColor = Color.parseColor(NPStringFog.decode(""));
			SpannableString ss = GsdSdkHelper.buildColoredSpan(agreementStr, normalColor, linkColor, 4,
					new AgreementLinkSpan(this, linkColor));

			agreementText.setMovementMethod(LinkMovementMethod.getInstance());
			agreementText.setText(ss);
			agreementText.setHighlightColor(Color.TRANSPARENT);
		}

		((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));
		submitButton = findView(NPStringFog.decode(""));
		hintText = (TextView)findView(NPStringFog.decode(""));
		contactInput = (EditText)findView(NPStringFog.decode(""));
		descriptionInput = (EditText)findView(NPStringFog.decode(""));
		imageGrid = (NoneScrollGridView)findView(NPStringFog.decode(""));

		// The two lists stay index-aligned because onActivityResult appends to both together,
		// while the adapter shows only the bitmaps.
		imageFiles = new ArrayList();
		imageBitmaps = new ArrayList();

		imageAdapter = new ImageGridAdapter(context, imageBitmaps);
		imageGrid.setAdapter(imageAdapter);
		findView(NPStringFog.decode("")).setOnClickListener(new AddImageClickListener(this));
		submitButton.setOnClickListener(new QuestionSubmitClickListener(this));

		imageGrid.setOnItemClickListener(new AttachmentClickListener(this));
		return contentView;
	}

	/**
	 * Called by submit when at least one image is attached; all imageFiles go to uploadImages, and
	 * its result goes to QuestionListCallback.
	 */
	final void uploadImagesAndSubmit() {
		hideLoading();
		ApiClient3.getInstance(context).uploadImages(imageFiles, new QuestionListCallback(this));
	}

	/**
	 * Sends every field in one request: the other platform's fields are null, and imageArray is
	 * null when no image was attached. With hideLoading true the loading view is hidden first, as
	 * submit does when there are no images.
	 */
	private void submitQuestion(String imageArray, boolean hideLoading) {
		
		if (hideLoading) {
			hideLoading();
		}
		
		ApiClient3.getInstance(context).submitGameQuestion(this, nonCasualField1, nonCasualField2, nonCasualField3, contact, description, 
				casualField1, casualField2, imageArray, new CommitRequestListener(this, context));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 7 with non-null data and a non-null Uri is
		// used; every result still reaches super.
		if (resultCode == Activity.RESULT_OK && requestCode == 7) {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = AppFolderUtils.getPathFromUri((Activity)context, uri);
					
					// The thumbnail and the file compressed at quality 80 both come from the
					// resolved path; only the file decides whether the image is kept.
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, BitmapUtils.thumbnailSize);
					File imageFile = BitmapUtils.saveBitmapToFile(path, 80);
					// If saving fails, the image is only logged and dropped, so neither list grows
					// and they stay aligned.
					if (imageFile == null) {
						LogUtil.e(tag, NPStringFog.decode(""));
					} else {
						imageFiles.add(imageFile);
						imageBitmaps.add(bitmap);
						imageAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	static void showHintDialog(GsdGameQuestionFragment fragment) {
		// Casual forms (type 1) pass 6 to InfoDialog and non-casual forms pass 12; 50 is passed in
		// both cases.
		int count = fragment.formType == 1 ? 6 : 12;
		new InfoDialog(fragment.context, count, 50).show();
	}

	static void openPopup(GsdGameQuestionFragment fragment) {
		// Created once, sized to contentView's current width, so the view must already be laid
		// out; later calls reuse the same popup.
		if (fragment.imagePopup == null) {
			fragment.imagePopup = new DateTimePopup(fragment.context, fragment.contentView.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, new DateTimeSelectListener(fragment));
		}
		fragment.imagePopup.setFocusable(true);
		fragment.showPopupWindow(fragment.imagePopup);
	}

	// 读取输入并校验，校验通过后上传图片或直接提交
	static void submit(GsdGameQuestionFragment fragment) {
		// Clears the values from the previous attempt so that fields not read this time are null
		// when submitQuestion sends them.
		fragment.nonCasualField1 = null;
		fragment.nonCasualField2 = null;
		fragment.contact = null;
		fragment.description = null;
		fragment.casualField1 = null;
		fragment.casualField2 = null;
		// The platform is checked again, and the casualForm or nonCasualForm flag confirms the
		// matching stub was inflated; if the flag is false, valid stays true and nothing is sent.
		boolean casualPlatform = GsdSdkPlatform.getInstance().isCasualPlatform();
		boolean valid = true;
		if (casualPlatform) {
			if (fragment.casualForm) {
				fragment.casualField1 = fragment.casualInputOne.getText().toString().trim();
				fragment.casualField2 = fragment.casualInputTwo.getText().toString().trim();
				fragment.contact = fragment.contactInput.getText().toString().trim();
				fragment.description = fragment.descriptionInput.getText().toString().trim();
				// All four inputs must be non-empty after trim, so a contact of "  " becomes ""
				// and leads to the toast and valid false.
				if (!TextUtils.isEmpty(fragment.casualField1) && !TextUtils.isEmpty(fragment.casualField2)
						&& !TextUtils.isEmpty(fragment.contact) && !TextUtils.isEmpty(fragment.description)) {
					// The contact must also pass checkPhoneNumber, which gets the context; a
					// failure here only sets valid false.
					if (ValidateUtil.checkPhoneNumber(fragment.contact, fragment.context)) {
						// With no images, submit at once with a null image array and hide loading;
						// otherwise upload the images first.
						if (fragment.imageFiles.size() == 0) {
							fragment.submitQuestion(null, true);
						} else {
							fragment.uploadImagesAndSubmit();
						}
					} else {
						valid = false;
					}
				} else {
					ToastUtil.ToastShort(fragment.context,
							MR.getStringByName(fragment.context, NPStringFog.decode("")));
					valid = false;
				}
			}
			// Any failure resets submitting and returns, so nothing further runs for this attempt.
			if (!valid) {
				fragment.submitting = false;
				return;
			}
		} else {
			if (fragment.nonCasualForm) {
				fragment.nonCasualField1 = fragment.nonCasualInputOne.getText().toString().trim();
				fragment.nonCasualField2 = fragment.nonCasualInputTwo.getText().toString().trim();
				fragment.contact = fragment.contactInput.getText().toString().trim();
				fragment.description = fragment.descriptionInput.getText().toString().trim();
				if (!TextUtils.isEmpty(fragment.nonCasualField1) && !TextUtils.isEmpty(fragment.nonCasualField2)
						&& !TextUtils.isEmpty(fragment.nonCasualField3)
						&& !TextUtils.isEmpty(fragment.contact) && !TextUtils.isEmpty(fragment.description)) {
					if (ValidateUtil.checkPhoneNumber(fragment.contact, fragment.context)) {
						if (fragment.imageFiles.size() == 0) {
							fragment.submitQuestion(null, true);
						} else {
							fragment.uploadImagesAndSubmit();
						}
					} else {
						valid = false;
					}
				} else {
					ToastUtil.ToastShort(fragment.context,
							MR.getStringByName(fragment.context, NPStringFog.decode("")));
					valid = false;
				}
			}
			// Same reset as the casual branch; no return is needed because the method ends here.
			if (!valid) {
				fragment.submitting = false;
			}
		}
	}
}
