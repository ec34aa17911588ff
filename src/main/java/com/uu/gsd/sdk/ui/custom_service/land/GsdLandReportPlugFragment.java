/*
 * Builds a report form whose visible fields depend on the platform: on a casual platform four
 * groups are hidden and platformType is 1, otherwise it is 2. Photos picked in another activity
 * (request code 7) are saved as files and shown as thumbnails in a grid. checkAndSubmit reads and
 * checks the inputs, then either sends the report at once or uploads the photo files first.
 * submitReport sends the stored form values with the fixed number 2002 and an optional image
 * string. The text fields, the two photo lists and the captured form values are shared between the
 * view, the pick result and the submit path.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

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
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.ui.custom_service.DateTimePopup;
import com.uu.gsd.sdk.ui.custom_service.InfoDialog;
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

public class GsdLandReportPlugFragment extends BaseFragment {
    /**
     * 1 on a casual platform, 2 otherwise; showHintDialog also uses it to pick its count.
     */
    int platformType = 1;
    /**
     * checkAndSubmit sets this back to false when it rejects the input.
     */
    boolean submitting = false;

    /**
     * Set once the view lookups are done; until then checkAndSubmit reads no fields and sends
     * nothing.
     */
    boolean viewCreated = false;

    TextView hintText;
    EditText nameInput;
    EditText accountInput;
    EditText contactInput;
    EditText idInput;
    private NoneScrollGridView photoGrid;
    /**
     * photoFiles and photoBitmaps grow together, one entry per accepted pick, so index i in one
     * matches index i in the other; the grid shows photoBitmaps.
     */
    List photoFiles;
    List photoBitmaps;
    ImageGridAdapter photoAdapter;

    /**
     * Created on first use in showPhotoPopup and reused afterwards.
     */
    DateTimePopup photoPopup;

    /**
     * Form values captured by checkAndSubmit and sent by submitReport; checkAndSubmit sets title,
     * content, userName and userId to null before reading them again.
     */
    String title = null;
    String content = null;
    String userName = null;
    String userId = null;
    String phone = null;

    private View submitButton;
    private TextView agreementText;
    private ViewStub stubView;
    private ViewGroup casualGroup;
    private View phoneGroup;
    private ViewGroup extraGroup;
    private View emailGroup;
    private View addPhotoButton;

    /**
     * Sends the report with the given image string without touching the loading indicator.
     */
    static void commitReport(GsdLandReportPlugFragment fragment, String images, boolean showLoading) {
        fragment.submitReport(images, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
                NPStringFog.decode("")),
                container,
                false);

        agreementText = (TextView) findView(NPStringFog.decode(""));

        stubView = (ViewStub) findView(NPStringFog.decode(""));
        // Inflating puts the stub's layout in its place; the group lookups come after it.
        stubView.inflate();
        casualGroup = (ViewGroup) findView(NPStringFog.decode(""));
        phoneGroup = findView(NPStringFog.decode(""));
        extraGroup = (ViewGroup) findView(NPStringFog.decode(""));
        emailGroup = findView(NPStringFog.decode(""));

        // On a casual platform the casual, phone, extra and email groups are hidden, and the
        // validation in checkAndSubmit skips the account fields to match.
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            platformType = 1;
            casualGroup.setVisibility(View.GONE);
            phoneGroup.setVisibility(View.GONE);
            extraGroup.setVisibility(View.GONE);
            emailGroup.setVisibility(View.GONE);
        } else {
            platformType = 2;
        }
        accountInput = (EditText) findView(NPStringFog.decode(""));
        idInput = (EditText) findView(NPStringFog.decode(""));

        addPhotoButton = findView(NPStringFog.decode(""));

        viewCreated = true;
        addPhotoButton.setOnClickListener(new ReportPickClickListener(this));
        String textString = MR.getStringByName(context,
                NPStringFog.decode(""));
        int color = MR.getColorByName(context, NPStringFog.decode(""));
        int linkColor = MR.getColorByName(context, NPStringFog.decode(""));
        SpannableString span = GsdSdkHelper.buildColoredSpan(textString, color, linkColor, 4,
                new ReportLinkClickListener(this, linkColor));
        // Clickable spans in a TextView only get taps with LinkMovementMethod set; the transparent
        // highlight keeps a tapped link from being tinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(span);
        agreementText.setHighlightColor(Color.TRANSPARENT);

        ((TextView) findView(NPStringFog.decode("")))
                .setText(MR.getStringByName(context,
                        NPStringFog.decode("")));
        submitButton = findView(NPStringFog.decode(""));
        hintText = (TextView) findView(NPStringFog.decode(""));
        nameInput = (EditText) findView(NPStringFog.decode(""));
        contactInput = (EditText) findView(NPStringFog.decode(""));
        photoGrid = (NoneScrollGridView) findView(NPStringFog.decode(""));

        // Both lists start empty; the adapter holds photoBitmaps, so adding to it and calling
        // notifyDataSetChanged updates the grid.
        photoFiles = new ArrayList();
        photoBitmaps = new ArrayList();
        photoAdapter = new ImageGridAdapter(context, photoBitmaps);
        photoGrid.setAdapter(photoAdapter);

        findView(NPStringFog.decode(""))
                .setOnClickListener(new ReportOptionClickListener(this));
        submitButton.setOnClickListener(new ReportSubmitClickListener(this));
        photoGrid.setOnItemClickListener(new ReportImageItemClickListener(this));

        return contentView;
    }

    /**
     * When showLoading is true, the loading indicator is hidden before the request goes out.
     */
    private void submitReport(final String bitmap, boolean showLoading) {
        if (showLoading) {
            hideLoading();
        }
        // The two arguments after content are passed as null; bitmap carries the image string, or
        // null when there are no photos.
        ApiClient3.getInstance(context).reportQuestion(this,
                userName,
                userId,
                phone,
                2002,
                title,
                content,
                null,
                null,
                bitmap,
                new ReportCommitListener(this, context));
    }

    @Override
    public void onActivityResult(final int requestCode,
            final int resultCode,
            final Intent data) {
        // Only a successful result with request code 7 and non-null data is handled; every result
        // still reaches super.
        if (resultCode == Activity.RESULT_OK && requestCode == 7 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Turns the content Uri into a file path; the cast requires the context to be an
                // Activity.
                String picture = AppFolderUtils.getPathFromUri((Activity) context, uri);
                // Two things are made from the same path: a sampled thumbnail for the grid and a
                // saved file for upload.
                Bitmap bmp = BitmapUtils.decodeSampledBitmap(picture,
                        BitmapUtils.thumbnailSize);
                File file = BitmapUtils.saveBitmapToFile(picture, 80);
                // If saving fails, the thumbnail is dropped as well, so the two lists keep the
                // same length.
                if (file == null) {
                    LogUtil.e(tag, NPStringFog.decode(""));
                } else {
                    photoFiles.add(file);
                    photoBitmaps.add(bmp);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    static void showHintDialog(GsdLandReportPlugFragment fragment) {
        // Passes 6 on platform type 1 and 12 otherwise, with 50 as the second number.
        int count = fragment.platformType == 1 ? 6 : 12;
        new InfoDialog(fragment.context, count, 50).show();
    }

    static void showPhotoPopup(GsdLandReportPlugFragment fragment) {
        if (fragment.photoPopup == null) {
            // The width follows contentView's current width; -2 is
            // ViewGroup.LayoutParams.WRAP_CONTENT for the height.
            fragment.photoPopup = new DateTimePopup(fragment.context, fragment.contentView.getWidth(), -2,
                    new ReportPopupListener(fragment));
        }
        fragment.photoPopup.setFocusable(true);
        GsdSdkHelper.showPopup(fragment.photoPopup, fragment.contentView);
    }

    /**
     * Does nothing unless viewCreated is set. Casual platforms need phone, title and content;
     * other platforms also need the user name and ID. When every check and ValidateUtil.checkInput
     * on the title pass, the report is sent; any failure sets submitting back to false.
     */
    static void checkAndSubmit(GsdLandReportPlugFragment fragment) {
        fragment.userName = null;
        fragment.userId = null;
        fragment.title = null;
        fragment.content = null;
        boolean valid = true;
        if (fragment.viewCreated) {
            fragment.userName = fragment.accountInput.getText().toString().trim();
            fragment.userId = fragment.idInput.getText().toString().trim();
            fragment.title = fragment.nameInput.getText().toString().trim();
            fragment.content = fragment.contactInput.getText().toString().trim();
            // casual platforms hide the account fields, so only the rest is required there
            if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
                if (TextUtils.isEmpty(fragment.phone) || TextUtils.isEmpty(fragment.title)
                        || TextUtils.isEmpty(fragment.content)) {
                    ToastUtil.ToastShort(fragment.context,
                            MR.getStringByName(fragment.context,
                            NPStringFog.decode("")));
                    valid = false;
                }
            } else if (TextUtils.isEmpty(fragment.userName) || TextUtils.isEmpty(fragment.userId)
                    || TextUtils.isEmpty(fragment.phone) || TextUtils.isEmpty(fragment.title)
                    || TextUtils.isEmpty(fragment.content)) {
                ToastUtil.ToastShort(fragment.context,
                        MR.getStringByName(fragment.context,
                        NPStringFog.decode("")));
                valid = false;
            }
            if (valid) {
                if (ValidateUtil.checkInput(fragment.title, fragment.context)) {
                    // With no photos the report goes out at once with a null image string;
                    // otherwise all files are uploaded, so two picks pass both files to
                    // uploadImages, and ReportUploadListener handles the reply.
                    if (fragment.photoFiles.size() == 0) {
                        fragment.submitReport(null, true);
                    } else {
                        fragment.hideLoading();
                        ApiClient3.getInstance(fragment.context).uploadImages(fragment.photoFiles,
                                new ReportUploadListener(fragment));
                    }
                } else {
                    valid = false;
                }
            }
        }
        // Only a failed check clears the flag; a started submission leaves it as it was.
        if (!valid) {
            fragment.submitting = false;
        }
    }

}
