/*
 * Builds and submits a charge question form whose layout depends on the platform. The casual
 * platform inflates one stub with server, email and QQ fields and info and submit-way buttons.
 * Other platforms inflate a stub with name and phone fields, and both share title, description,
 * contact and an image grid. Picked images arrive in onActivityResult as a thumbnail plus a
 * written file. checkAndSubmit validates the fields and starts uploadImages, and commitQuestion
 * sends the collected fields with an image URL string.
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

public class GsdChargeQuestionFragment extends BaseFragment {

    private ViewStub normalStub;
    private ViewStub casualStub;

    TextView hintText;
    /**
     * Created on the first showTimePopup call and reused on later calls.
     */
    DateTimePopup popupWindow;

    EditText titleEdit;
    EditText descriptionEdit;
    EditText contactEdit;
    private View submitView;
    private View uploadView;
    private NoneScrollGridView imageGrid;
    private TextView agreementText;

    EditText nameEdit;
    EditText phoneEdit;

    private View casualSubmitView;
    private View casualInfoView;
    EditText emailEdit;
    EditText qqEdit;
    TextView serverText;

    String userName;
    String userContact;
    String serverName;
    String title;
    String description;
    String contact;

    String qq;
    String email;

    View photoView;
    View cameraView;

    /**
     * Exactly one of casualMode and normalMode is set in onCreateView, recording which stub was
     * inflated. checkAndSubmit reads fields only when the flag for the current platform is set.
     */
    boolean casualMode = false;
    boolean normalMode = false;

    boolean enabled = false;

    List pendingList;
    GsdChargeWayPopup helper;
    // 1 on the casual platform, 2 otherwise
    int platformMode = 1;
    /**
     * Required to be non-empty on both platforms and sent as its own argument by commitQuestion.
     * No view in this class fills it.
     */
    String nonCasualField3;

    /**
     * Starts at 16. checkAndSubmit uses it to pick the extra casual field: 29, 30 and 31 require
     * an email, 16 and 19 require a QQ number, and any other value requires neither.
     */
    int questionType = 16;

    /**
     * checkAndSubmit sets this back to false whenever validation fails, while a started upload
     * leaves it unchanged.
     */
    boolean submitting = false;
    /**
     * One thumbnail and one file are appended together per picked image, so an index in one list
     * matches the other. imageBitmaps is also the list the grid adapter draws from.
     */
    List imageBitmaps;
    List imageFiles;
    ImageGridAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        // Views inside a ViewStub exist only after inflate() runs, so every lookup in each branch
        // comes after its inflate call.
        if(GsdSdkPlatform.getInstance().isCasualPlatform()) {
            casualStub = (ViewStub) findView(NPStringFog.decode(""));
            casualStub.inflate();

            platformMode = 1;

            serverText = (TextView) findView(NPStringFog.decode(""));

            casualSubmitView = findView(NPStringFog.decode(""));

            emailEdit = (EditText) findView(NPStringFog.decode(""));
            qqEdit = (EditText) findView(NPStringFog.decode(""));

            casualInfoView = findView(NPStringFog.decode(""));
            photoView = findView(NPStringFog.decode(""));
            cameraView = findView(NPStringFog.decode(""));

            casualMode = true;

            // These two listeners exist only on the casual platform, because their views are only
            // in the casual stub.
            casualSubmitView.setOnClickListener(new GsdChargeWayClickListener(this));
            casualInfoView.setOnClickListener(new GsdChargeTipClickListener(this));

        } else {
            normalStub = (ViewStub) findView(NPStringFog.decode(""));
            normalStub.inflate();

            platformMode = 2;

            nameEdit = (EditText) findView(NPStringFog.decode(""));
            phoneEdit = (EditText) findView(NPStringFog.decode(""));

            normalMode = true;

        }

        ((TextView) findView(NPStringFog.decode(""))).setText(MR.getStringByName(context, NPStringFog.decode("")));

        // These lookups come after both branches because the views belong to the shared part of
        // the layout.
        submitView = findView(NPStringFog.decode(""));
        titleEdit = (EditText) findView(NPStringFog.decode(""));
        hintText = (TextView) findView(NPStringFog.decode(""));
        uploadView = findView(NPStringFog.decode(""));
        descriptionEdit = (EditText) findView(NPStringFog.decode(""));
        contactEdit = (EditText) findView(NPStringFog.decode(""));
        imageGrid = (NoneScrollGridView) findView(NPStringFog.decode(""));

        agreementText = (TextView) findView(NPStringFog.decode(""));

        String displayText = MR.getStringByName(context, NPStringFog.decode(""));
        int color1 = Color.parseColor(NPStringFog.decode(""));
        int color2 = Color.parseColor(NPStringFog.decode(""));
        ChargeLinkSpan span = new ChargeLinkSpan(this, color2);
        // The agreement text is coloured with two colours and given the clickable span.
        // LinkMovementMethod lets the span receive taps, and a highlight colour of 0 makes the tap
        // highlight fully transparent.
        SpannableString spannableString = GsdSdkHelper.buildColoredSpan(displayText, color1, color2, 4, span);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        agreementText.setHighlightColor(0);

        imageBitmaps = new ArrayList();
        imageFiles = new ArrayList();
        // The adapter holds the same imageBitmaps list, so appending to it and calling
        // notifyDataSetChanged is enough to refresh the grid.
        imageAdapter = new ImageGridAdapter(context, imageBitmaps);
        imageGrid.setAdapter(imageAdapter);

        ensureLoadingHelper();

        uploadView.setOnClickListener(new GsdChargeRefundClickListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new GsdChargeSelectClickListener(this));
        submitView.setOnClickListener(new GsdChargeSubmitClickListener(this));
        imageGrid.setOnItemClickListener(new GsdChargeAlbumItemClickListener(this));

        return contentView;
    }

    /**
     * Requests the config with a callback bound to this fragment only when platformMode is 1. With
     * 2 it does nothing.
     */
    final void ensureLoadingHelper() {
        if (1 == platformMode) {
            ApiClient3.getInstance(context).loadConfig(this, new GsdChargeConfigCallback(this, context));
        }
    }

    /**
     * Uploads every file currently in imageFiles, with the result delivered to
     * GsdChargeDataCallback.
     */
    final void uploadImages() {
        hideLoading();
        ApiClient3.getInstance(context).uploadImages(imageFiles, new GsdChargeDataCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 with RESULT_OK and non-null data is handled. For example, a
        // cancelled pick arrives as RESULT_CANCELED and adds nothing.
        if (Activity.RESULT_OK == resultCode && 7 == requestCode && null != data) {
            Uri uri = data.getData();
            if (null != uri) {
                String imagePath = AppFolderUtils.getPathFromUri((Activity) context, uri);
                // The bitmap is a downsampled thumbnail for the grid, while the file is written
                // separately from the same path for upload.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, BitmapUtils.thumbnailSize);
                File img = BitmapUtils.saveBitmapToFile(imagePath, 80);

                // If the file cannot be written, the image is only logged and neither list grows,
                // keeping both lists the same length.
                if (null == img) {
                    LogUtil.e(tag,
                            NPStringFog.decode(""));
                } else {
                    imageFiles.add(img);
                    imageBitmaps.add(bitmap);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }

        // The superclass is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    static void showTipDialog(GsdChargeQuestionFragment fragment) {
        // Tip type 9 is used when platformMode is 1, and 10 otherwise. The second dialog argument
        // is fixed at 50.
        int tipType = fragment.platformMode == 1 ? 9 : 10;
        new InfoDialog(fragment.context, tipType, 50).show();
    }

    static void showTimePopup(GsdChargeQuestionFragment fragment) {
        if (fragment.popupWindow == null) {
            // The width is read from contentView at first use, so it reflects the layout at that
            // moment and is not updated on later calls.
            fragment.popupWindow = new DateTimePopup(fragment.context, fragment.contentView.getWidth(), -2,
                    new ChargeTimeSelectListener(fragment));
        }
        fragment.popupWindow.setFocusable(true);
        fragment.showPopupWindow(fragment.popupWindow);
    }

    // Reads and validates the form, then starts the image upload
    static void checkAndSubmit(GsdChargeQuestionFragment fragment) {
        // Outputs are cleared first, so email and qq stay null unless the current question type
        // asks for them. userName and userContact stay null on the casual platform.
        fragment.userName = null;
        fragment.userContact = null;
        fragment.title = null;
        fragment.description = null;
        fragment.contact = null;
        fragment.email = null;
        fragment.qq = null;
        boolean casualPlatform = GsdSdkPlatform.getInstance().isCasualPlatform();
        boolean valid = true;
        if (casualPlatform) {
            // The labelled block lets any failed casual check jump to the shared flag reset below.
            check: {
                if (fragment.casualMode) {
                    fragment.title = fragment.titleEdit.getText().toString().trim();
                    fragment.description = fragment.descriptionEdit.getText().toString().trim();
                    fragment.serverName = fragment.serverText.getText().toString().trim();
                    fragment.contact = fragment.contactEdit.getText().toString().trim();
                    // The title, nonCasualField3, description, server and contact must all be
                    // non-empty, otherwise a single generic toast is shown.
                    if (!TextUtils.isEmpty(fragment.title) && !TextUtils.isEmpty(fragment.nonCasualField3)
                            && !TextUtils.isEmpty(fragment.description) && !TextUtils.isEmpty(fragment.serverName)
                            && !TextUtils.isEmpty(fragment.contact)) {
                        if (fragment.questionType != 29 && fragment.questionType != 30 && fragment.questionType != 31) {
                            if (fragment.questionType == 16 || fragment.questionType == 19) {
                                fragment.qq = fragment.qqEdit.getText().toString().trim();
                                if (TextUtils.isEmpty(fragment.qq)) {
                                    ToastUtil.ToastShort(fragment.context,
                                            MR.getStringByName(fragment.context,
                                            NPStringFog.decode("")));
                                    valid = false;
                                    break check;
                                }
                            }
                        } else {
                            // For types 29, 30 and 31, the email must be non-empty and must pass
                            // ValidateUtil.checkInput.
                            fragment.email = fragment.emailEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(fragment.email)) {
                                ToastUtil.ToastShort(fragment.context,
                                        MR.getStringByName(fragment.context,
                                        NPStringFog.decode("")));
                                valid = false;
                                break check;
                            }
                            if (!ValidateUtil.checkInput(fragment.email, fragment.context)) {
                                valid = false;
                                break check;
                            }
                        }
                        // Every path that gets here also checks the description with checkInput.
                        if (ValidateUtil.checkInput(fragment.description, fragment.context)) {
                            // At least one image is required. With zero images a toast is shown
                            // and nothing is uploaded.
                            if (fragment.imageFiles.size() != 0) {
                                fragment.uploadImages();
                            } else {
                                ToastUtil.ToastShort(fragment.context,
                                        MR.getStringByName(fragment.context,
                                        NPStringFog.decode("")));
                                valid = false;
                            }
                        } else {
                            valid = false;
                        }
                    } else {
                        ToastUtil.ToastShort(fragment.context,
                                MR.getStringByName(fragment.context,
                                NPStringFog.decode("")));
                        valid = false;
                    }
                }
            }
            // Only failure changes the flag here, and a started upload leaves it as it was.
            if (!valid) {
                fragment.submitting = false;
            }
        } else {
            // If normalMode is false, no field is read and valid stays true, so the call does
            // nothing. The casual branch behaves the same when casualMode is false.
            if (fragment.normalMode) {
                fragment.userName = fragment.nameEdit.getText().toString().trim();
                fragment.userContact = fragment.phoneEdit.getText().toString().trim();
                fragment.title = fragment.titleEdit.getText().toString().trim();
                fragment.description = fragment.descriptionEdit.getText().toString().trim();
                fragment.contact = fragment.contactEdit.getText().toString().trim();
                // The non-casual form additionally requires name and phone but has no email or QQ
                // step tied to the question type.
                if (!TextUtils.isEmpty(fragment.userName) && !TextUtils.isEmpty(fragment.userContact)
                        && !TextUtils.isEmpty(fragment.title) && !TextUtils.isEmpty(fragment.nonCasualField3)
                        && !TextUtils.isEmpty(fragment.description) && !TextUtils.isEmpty(fragment.contact)) {
                    if (ValidateUtil.checkInput(fragment.description, fragment.context)) {
                        if (fragment.imageFiles.size() != 0) {
                            fragment.uploadImages();
                        } else {
                            ToastUtil.ToastShort(fragment.context,
                                    MR.getStringByName(fragment.context,
                                    NPStringFog.decode("")));
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                } else {
                    ToastUtil.ToastShort(fragment.context,
                            MR.getStringByName(fragment.context,
                            NPStringFog.decode("")));
                    valid = false;
                }
            }
            if (!valid) {
                fragment.submitting = false;
            }
        }
    }

    /**
     * Sends every collected field with the given imageUrls and questionType, and the reply goes to
     * GsdChargeCommitCallback. Fields cleared by checkAndSubmit and not refilled are sent as null.
     */
    static void commitQuestion(GsdChargeQuestionFragment fragment, String imageUrls) {
        ApiClient3.getInstance(fragment.context)
                .commitChargeQuestion(fragment, fragment.userName, fragment.userContact, fragment.title,
                fragment.nonCasualField3, fragment.description, fragment.contact, imageUrls, fragment.questionType,
                fragment.email, fragment.qq, new GsdChargeCommitCallback(fragment, fragment.context));
    }
}
