/*
 * Provides the landscape form for submitting a game question of a given type; types 12, 2001 and
 * 2003 each pick a title. When the view is created it inflates one of two stubs. Casual platforms
 * get a casual account and password pair; other platforms get account, password and an image
 * picker. A submit tap copies the trimmed inputs into fields and validates them. It then either
 * sends the question at once or first uploads the picked images through a listener;
 * submitUploadedImages passes an images string on to submitQuestion. Picked images are kept in two
 * parallel lists: saved files for upload and thumbnails for the grid.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.ui.custom_service.InfoDialog;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.BitmapUtils;
import com.uu.gsd.sdk.utils.InputUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdLandGameQFragment extends BaseFragment implements View.OnClickListener {

	// Always submits with false, whatever the flag says
	static void submitUploadedImages(GsdLandGameQFragment fragment,
			String images, boolean hideLoading) {
		// Passing false means submitQuestion does not call hideLoading a second time.
		fragment.submitQuestion(images, false);
	}

	/**
	 * The type goes into the arguments; onCreateView reads it back with 12 as the default.
	 */
	public static GsdLandGameQFragment create(int type) {
		GsdLandGameQFragment fragment = new GsdLandGameQFragment();
		Bundle arg = new Bundle();
		arg.putInt(NPStringFog.decode(""), type);
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(
				MR.getIdByLayoutName(context, NPStringFog.decode("")),
				container, false);

		protocolView = (TextView) findView(NPStringFog.decode(""));
		String text;

		// Only one stub is inflated, so the other mode's views stay null. Casual mode never sets
		// accountEdit, passwordEdit or pickImageView, and normal mode never sets the casual
		// fields.
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
			casualStub = (ViewStub) findView(NPStringFog.decode(""));
			casualStub.inflate();

			mode = MODE_CASUAL;
			casualAccountEdit = (EditText) findView(NPStringFog.decode(""));
			casualButton = findView(NPStringFog.decode(""));
			casualPasswordEdit = (EditText) findView(NPStringFog.decode(""));
			casual = true;
			casualButton.setOnClickListener(new CasualClickListener(this));

			text = MR.getStringByName(context, NPStringFog.decode(""));
		} else {
			normalStub = (ViewStub) findView(NPStringFog.decode(""));
			normalStub.inflate();

			mode = MODE_NORMAL;
			accountEdit = (EditText) findView(NPStringFog.decode(""));
			passwordEdit = (EditText) findView(NPStringFog.decode(""));
			pickImageView = findView(NPStringFog.decode(""));
			pickImageView.setOnClickListener(this);

			text = MR.getStringByName(context, NPStringFog.decode(""));
		}
		int textColor = MR.getColorByName(context, NPStringFog.decode(""));
		int linkColor = MR.getColorByName(context, NPStringFog.decode(""));

		// The text is coloured with textColor and its clickable part with linkColor. Taps on that
		// part reach AgreementSpanListener only because LinkMovementMethod is set. A highlight
		// colour of 0 makes the pressed-link background transparent.
		SpannableString content = GsdSdkHelper.buildColoredSpan(text,
				textColor, linkColor, 4,
				new AgreementSpanListener(this, linkColor));
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());
		protocolView.setText(content);
		protocolView.setHighlightColor(0);

		titleView = (TextView) findView(NPStringFog.decode(""));
		backView = findView(NPStringFog.decode(""));
		submitView = findView(NPStringFog.decode(""));
		hintView = (TextView) findView(NPStringFog.decode(""));
		problemEditText = (EditText) findView(NPStringFog.decode(""));
		contactEditText = (EditText) findView(NPStringFog.decode(""));
		imageGrid = (NoneScrollGridView) findView(NPStringFog.decode(""));

		// With no arguments or no matching key, questionType stays 12.
		Bundle arg = getArguments();
		if (arg != null) {
			questionType = arg.getInt(NPStringFog.decode(""), 12);
		}

		// Any other type keeps the title text from the layout.
		if (questionType == 12) {
			titleView.setText(NPStringFog.decode(""));
		} else if (questionType == 2001) {
			titleView.setText(NPStringFog.decode(""));
		} else if (questionType == 2003) {
			titleView.setText(NPStringFog.decode(""));
		}

		// Index i in imageBitmaps must match index i in imageFiles, so both are added to together;
		// the adapter is given imageBitmaps and is notified after each add.
		imageFiles = new ArrayList();
		imageBitmaps = new ArrayList();
		imageAdapter = new ImageGridAdapter(context, imageBitmaps);
		imageGrid.setAdapter(imageAdapter);

		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

		return contentView;
	}

	/**
	 * Hides the loading state, then uploads every file in imageFiles; GsdLandGameQDataListener
	 * gets the result together with this fragment.
	 */
	private void ensureLoadingHelper() {
		hideLoading();
		ApiClient3.getInstance(context).uploadImages(imageFiles,
				new GsdLandGameQDataListener(this));
	}

	/**
	 * hideLoading is true on the direct path that has no images. All fields are sent together. In
	 * casual mode account and password are null; in normal mode casualAccount and casualPassword
	 * are null, because onClick resets all of them before reading.
	 */
	private void submitQuestion(String images, boolean hideLoading) {
		if (hideLoading) {
			hideLoading();
		}

		ApiClient3.getInstance(context).submitGameQuestion(this,
				account, password, code, questionType,
				problemText, contactText, casualAccount, casualPassword,
				images, new GsdLandCommitListener(this, context));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 7 that carries data is handled; the super call
		// runs in every case.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 7 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				String path = AppFolderUtils.getPathFromUri((Activity) context,
						uri);
				// The thumbnail is decoded before the file is saved. If saving fails, neither is
				// added, so the two lists keep the same length.
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path,
						BitmapUtils.thumbnailSize);
				File file = BitmapUtils.saveBitmapToFile(path, 80);

				if (file == null) {
					// Failed to get the photo
					LogUtil.e(tag, NPStringFog.decode(""));
				} else {
					imageFiles.add(file);
					imageBitmaps.add(bitmap);
					imageAdapter.notifyDataSetChanged();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			InputUtil.hideKeyboardFromActivity(context);
			// Back
			popBackStackSafely();
		} else if (v == submitView) {
			// submitting blocks repeated taps. It is cleared only when validation fails; after a
			// request is sent it stays true, and nothing in this class clears it.
			if (!submitting) {
				submitting = true;
				boolean passed = true;
				// Resetting every input first keeps values from an earlier attempt out of this
				// one.
				account = null;
				password = null;
				problemText = null;
				contactText = null;
				casualAccount = null;
				casualPassword = null;

				if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
					if (casual) {
						casualAccount = casualAccountEdit.getText().toString()
								.trim();
						casualPassword = casualPasswordEdit.getText()
								.toString().trim();
						problemText = problemEditText.getText().toString()
								.trim();
						contactText = contactEditText.getText().toString()
								.trim();

						// Casual mode requires all four trimmed values; code is not checked on
						// this path.
						if (TextUtils.isEmpty(casualAccount)
								|| TextUtils.isEmpty(casualPassword)
								|| TextUtils.isEmpty(problemText)
								|| TextUtils.isEmpty(contactText)) {
							ToastUtil.ToastShort(
									context,
									MR.getStringByName(context,
											NPStringFog.decode("")));
							passed = false;
						} else {
							passed = ValidateUtil.checkPhoneNumber(problemText,
									context);
							if (passed) {
								// With no picked images the question is sent at once with null
								// images; otherwise the images are uploaded first.
								if (imageFiles.size() == 0) {
									submitQuestion(null, true);
								} else {
									ensureLoadingHelper();
								}
							}
						}
					}

					if (!passed) {
						submitting = false;
					}
				} else {
					account = accountEdit.getText().toString().trim();
					password = passwordEdit.getText().toString().trim();
					problemText = problemEditText.getText().toString().trim();
					contactText = contactEditText.getText().toString().trim();

					// Normal mode also needs code to be non-empty. code starts null and this
					// method never assigns it, so submission is blocked until it is set elsewhere.
					if (TextUtils.isEmpty(account)
							|| TextUtils.isEmpty(password)
							|| TextUtils.isEmpty(code)
							|| TextUtils.isEmpty(problemText)
							|| TextUtils.isEmpty(contactText)) {
						ToastUtil.ToastShort(
								context,
								MR.getStringByName(context,
										NPStringFog.decode("")));
						passed = false;
					} else {
						passed = ValidateUtil.checkPhoneNumber(problemText,
								context);
						if (passed) {
							if (imageFiles.size() == 0) {
								submitQuestion(null, true);
							} else {
								ensureLoadingHelper();
							}
						}
					}

					if (!passed) {
						submitting = false;
					}
				}

				// Reported for every attempt that gets past the guard, including attempts that
				// fail validation.
				GsdSdkHelper.reportCustomEvent(110, null);
			}
		} else if (v == pickImageView) {
			InputUtil.hideKeyboardFromActivity(context);
			// The popup is built once, using the content width at the first tap, and is reused
			// afterwards, so later width changes are not applied to it.
			if (popupMenu == null) {
				popupMenu = new DateTimePopup(context,
						contentView.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT,
						new DateSelectListener(this));
			}

			popupMenu.setFocusable(true);
			GsdSdkHelper.showPopupAtBottom(popupMenu, contentView);
		}
	}

	static void showInfoDialog(GsdLandGameQFragment fragment) {
		// Casual mode passes 6 as the dialog type and normal mode passes 12.
		int type = fragment.mode == MODE_CASUAL ? 6 : 12;
		new InfoDialog(fragment.context, type, 50).show();
	}

	private ViewStub normalStub;
	private ViewStub casualStub;

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText casualAccountEdit;
	private EditText casualPasswordEdit;
	private View casualButton;

	private EditText problemEditText;
	private EditText contactEditText;
	private View pickImageView;
	private TextView titleView;
	private View submitView;
	private View backView;
	private TextView protocolView;
	private DateTimePopup popupMenu;
	TextView hintView;
	private NoneScrollGridView imageGrid;
	ImageGridAdapter imageAdapter;
	List imageFiles;
	List imageBitmaps;

	/**
	 * Stays MODE_NORMAL until onCreateView finds a casual platform.
	 */
	int mode = MODE_NORMAL;
	private static final int MODE_NORMAL = 2;
	private static final int MODE_CASUAL = 1;

	// The client status
	boolean submitting = false;
	private boolean casual = false;
	private int questionType = 12;

	// The user input data to submit
	private String casualAccount = null;
	private String casualPassword = null;
	private String problemText = null;
	private String contactText = null;
	private String account = null;
	private String password = null;

	String code = null;
}
