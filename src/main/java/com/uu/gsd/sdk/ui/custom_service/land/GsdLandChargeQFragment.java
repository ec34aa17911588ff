/*
 * Builds a charge-problem report form in one of two layouts: a simplified one when the platform is
 * casual, and a full one with account and password fields otherwise. The form then checks the
 * input, uploads the chosen screenshots and submits the report. onCreateView picks and inflates
 * the layout stub, binds the widgets and wires clicks to helper listener classes. In the
 * simplified layout only, it also requests the game list. Picked images arrive through
 * onActivityResult, which appends a file and its thumbnail to two parallel lists shown by the grid
 * adapter. checkAndSubmit clears and refills the field values and starts uploadImages only when
 * every check passes, while commitQuestion sends the stored fields with a string of image URLs.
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
import com.uu.gsd.sdk.ui.custom_service.GsdChargeWayPopup;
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

/**
 * 充值问题
 *
 */
public class GsdLandChargeQFragment extends BaseFragment {
    List extraItems;

    TextView tipText;
    View emailRow;
    View phoneRow;
    View idRow;
    View qqRow;
    EditText roleNameInput;
    EditText emailInput;
    EditText phoneInput;
    EditText qqInput;
    EditText idNumberInput;
    TextView serverNameText;
    EditText accountInput;
    EditText passwordInput;

    DateTimePopup popupWindow;
    private View serverButton;

    private View commitButton;

    private View pickImageButton;
    private View submitButton;
    String account;
    String password;
    String roleName;
    String serverName;
    String gameName;
    String email;
    String phone;
    String idNumber;
    String qq;
    /**
     * 1 for the simplified layout and 2 for the full one, set in onCreateView; ensureLoadingHelper
     * fetches the game list only when it is 1.
     */
    int loginType = 1;
    /**
     * Chooses the extra field checkAndSubmit requires in the simplified layout: 29, 30 or 31
     * require the QQ input, 16 or 19 the ID number, and any other value neither. The value is
     * passed unchanged to commitChargeQuestion.
     */
    int chargeType = 16;
    private TextView agreementText;
    private ViewStub casualStub;
    private ViewStub normalStub;
    private NoneScrollGridView imageGrid;

    ImageGridAdapter imageAdapter;

    /**
     * Kept parallel with bitmaps: each successful image pick adds one entry to both lists. bitmaps
     * backs the grid adapter, while these files are what uploadImages sends.
     */
    List<File> imageFiles;
    List<Bitmap> bitmaps;

    GsdChargeWayPopup customServiceHelper;
    /**
     * checkAndSubmit resets this to false on any failed check; on success it leaves it unchanged.
     */
    boolean submitting = false;

    /**
     * 是否是简化模式
     */
    boolean casualMode = false;

    boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
                        NPStringFog.decode("")), container,
                false);

        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            casualStub = (ViewStub) findView(NPStringFog.decode(""));
            // The stub's views do not exist in the hierarchy until it is inflated, so every
            // findView for them must come after this call.
            casualStub.inflate();
            loginType = 1;
            serverNameText = (TextView) findView(NPStringFog.decode(""));
            serverButton = findView(NPStringFog.decode(""));
            qqInput = (EditText) findView(NPStringFog.decode(""));
            idNumberInput = (EditText) findView(NPStringFog.decode(""));
            commitButton = findView(NPStringFog.decode(""));
            emailRow = findView(NPStringFog.decode(""));
            phoneRow = findView(NPStringFog.decode(""));
            idRow = findView(NPStringFog.decode(""));
            qqRow = findView(NPStringFog.decode(""));
            // checkAndSubmit reads the simplified fields only when both the platform check and
            // this flag are true.
            casualMode = true;

            serverButton.setOnClickListener(new ServerButtonClickListener(this));
            commitButton.setOnClickListener(new CasualCommitClickListener(this));

        } else {
            // In the full layout, the server, QQ, ID and row views are never looked up and stay
            // null; checkAndSubmit's full-layout branch never touches them.
            normalStub = (ViewStub) findView(NPStringFog.decode(""));
            normalStub.inflate();
            loginType = 2;
            accountInput = (EditText) findView(NPStringFog.decode(""));
            passwordInput = (EditText) findView(NPStringFog.decode(""));
        }

        ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,NPStringFog.decode("")));

        // These views are common to both layouts, so they are looked up only after whichever stub
        // was inflated.
        submitButton = findView(NPStringFog.decode(""));
        roleNameInput = (EditText) findView(NPStringFog.decode(""));

        tipText = (TextView) findView(NPStringFog.decode(""));
        pickImageButton = findView(NPStringFog.decode(""));
        emailInput = (EditText) findView(NPStringFog.decode(""));
        phoneInput = (EditText) findView(NPStringFog.decode(""));
        imageGrid = (NoneScrollGridView) findView(NPStringFog.decode(""));
        agreementText = (TextView) findView(NPStringFog.decode(""));

        bitmaps = new ArrayList<Bitmap>();
        imageFiles = new ArrayList<File>();

        // The adapter is given the same bitmaps list that onActivityResult later appends to before
        // calling notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(context, bitmaps);
        imageGrid.setAdapter(imageAdapter);

        ensureLoadingHelper();

        pickImageButton.setOnClickListener(new PickImageClickListener(this));

        findView(NPStringFog.decode("")).setOnClickListener(new TipRowClickListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        String agreement = MR.getStringByName(context, NPStringFog.decode(""));
        int fontColor = MR.getColorByName(context, NPStringFog.decode(""));
        int bgColor = MR.getColorByName(context, NPStringFog.decode(""));
        // Builds the agreement text as a colored span whose clickable part is handled by
        // AgreementClickableSpan.
        SpannableString span = GsdSdkHelper.buildColoredSpan(agreement, fontColor, bgColor, 4,
                new AgreementClickableSpan(this, bgColor));

        // Without LinkMovementMethod, the clickable span in the TextView would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        agreementText.setText(span);
        // A color of 0 is fully transparent, so a tapped link shows no highlight background.
        agreementText.setHighlightColor(0);

        imageGrid.setOnItemClickListener(new ChargeItemClickListener(this));

        return contentView;
    }

    final void ensureLoadingHelper() {
        if (1 == loginType) {
            ApiClient3.getInstance(context).getGameList(this, new GameListCallback(this, context));
        }
    }

    /**
     * All picked files are sent in a single uploadFiles call, handled by UploadImagesCallback.
     */
    final void uploadImages() {
        hideLoading();
        ApiClient3.getInstance(context).uploadFiles(imageFiles, new UploadImagesCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 7 is handled; every result, handled or not,
        // still reaches super.onActivityResult.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == 7) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String imgAbsolutePath = AppFolderUtils.getAbsolutePath((Activity) context,
                                uri);// 获取图片的绝对路径
                        // Two products come from one picked image: a downsampled thumbnail for the
                        // grid and a separately saved file, made with the argument 80, for upload.
                        Bitmap thumbnailBitmap = BitmapUtils.decodeSampledBitmap(imgAbsolutePath,
                                BitmapUtils.thumbnailSize);
                        File saved = BitmapUtils.saveBitmapToFile(imgAbsolutePath,
                                80);
                        // When saving fails, neither list is changed, so the files and thumbnails
                        // stay aligned and the thumbnail is dropped.
                        if (saved == null) {
                            LogUtil.e(tag, NPStringFog.decode(""));
                        } else {
                            imageFiles.add(saved);
                            bitmaps.add(thumbnailBitmap);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        super.onActivityResult(requestCode,
                resultCode, data);
    }

    /**
     * The popup is built once, on first use, as wide as the content view and with height -2
     * (WRAP_CONTENT), then reused on later calls.
     */
    static void showServerPopup(GsdLandChargeQFragment fragment) {
        if (fragment.popupWindow == null) {
            fragment.popupWindow = new DateTimePopup(fragment.context, fragment.contentView.getWidth(), -2,
                    new ServerSelectListener(fragment));
        }
        fragment.popupWindow.setFocusable(true);
        GsdSdkHelper.showPopup(fragment.popupWindow, fragment.contentView);
    }

    // 校验输入，通过后上传图片
    static void checkAndSubmit(GsdLandChargeQFragment fragment) {
        // Clearing first keeps values from an earlier attempt out of this one. For example, a QQ
        // entered under chargeType 29 is not sent after switching to 16. serverName and gameName
        // are not cleared here.
        fragment.account = null;
        fragment.password = null;
        fragment.roleName = null;
        fragment.email = null;
        fragment.phone = null;
        fragment.qq = null;
        fragment.idNumber = null;
        boolean valid = true;
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            if (fragment.casualMode) {
                fragment.roleName = fragment.roleNameInput.getText().toString().trim();
                fragment.email = fragment.emailInput.getText().toString().trim();
                fragment.serverName = fragment.serverNameText.getText().toString().trim();
                fragment.phone = fragment.phoneInput.getText().toString().trim();
                // gameName is not read from a widget here, so it must already have been set
                // elsewhere, or this check fails.
                if (TextUtils.isEmpty(fragment.roleName) || TextUtils.isEmpty(fragment.gameName)
                        || TextUtils.isEmpty(fragment.email) || TextUtils.isEmpty(fragment.serverName)
                        || TextUtils.isEmpty(fragment.phone)) {
                    ToastUtil.ToastShort(fragment.context,
                            MR.getStringByName(fragment.context, NPStringFog.decode("")));
                    valid = false;
                } else {
                    // Example: with chargeType 29 and an empty QQ box, a toast is shown, valid
                    // becomes false, and no upload starts.
                    if (fragment.chargeType == 29 || fragment.chargeType == 30 || fragment.chargeType == 31) {
                        fragment.qq = fragment.qqInput.getText().toString().trim();
                        if (TextUtils.isEmpty(fragment.qq)) {
                            ToastUtil.ToastShort(fragment.context,
                                    MR.getStringByName(fragment.context, NPStringFog.decode("")));
                            valid = false;
                        } else if (!ValidateUtil.checkInput(fragment.qq, fragment.context)) {
                            valid = false;
                        }
                    } else if (fragment.chargeType == 16 || fragment.chargeType == 19) {
                        fragment.idNumber = fragment.idNumberInput.getText().toString().trim();
                        if (TextUtils.isEmpty(fragment.idNumber)) {
                            ToastUtil.ToastShort(fragment.context,
                                    MR.getStringByName(fragment.context, NPStringFog.decode("")));
                            valid = false;
                        }
                    }
                    // Checks run in order: email format, then at least one picked image. With zero
                    // images, a toast is shown and nothing is uploaded.
                    if (valid) {
                        if (!ValidateUtil.checkInput(fragment.email, fragment.context)) {
                            valid = false;
                        } else if (fragment.imageFiles.size() != 0) {
                            fragment.uploadImages();
                        } else {
                            ToastUtil.ToastShort(fragment.context,
                                    MR.getStringByName(fragment.context, NPStringFog.decode("")));
                            valid = false;
                        }
                    }
                }
            }
        } else {
            // The full layout requires account, password, role name, game, email and phone; qq and
            // idNumber are never read, so they stay null.
            fragment.account = fragment.accountInput.getText().toString().trim();
            fragment.password = fragment.passwordInput.getText().toString().trim();
            fragment.roleName = fragment.roleNameInput.getText().toString().trim();
            fragment.email = fragment.emailInput.getText().toString().trim();
            fragment.phone = fragment.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(fragment.account) || TextUtils.isEmpty(fragment.password)
                    || TextUtils.isEmpty(fragment.roleName) || TextUtils.isEmpty(fragment.gameName)
                    || TextUtils.isEmpty(fragment.email) || TextUtils.isEmpty(fragment.phone)) {
                ToastUtil.ToastShort(fragment.context,
                        MR.getStringByName(fragment.context, NPStringFog.decode("")));
                valid = false;
            } else if (!ValidateUtil.checkInput(fragment.email, fragment.context)) {
                valid = false;
            } else if (fragment.imageFiles.size() != 0) {
                fragment.uploadImages();
            } else {
                ToastUtil.ToastShort(fragment.context,
                        MR.getStringByName(fragment.context, NPStringFog.decode("")));
                valid = false;
            }
        }
        if (!valid) {
            fragment.submitting = false;
        }
    }

    /**
     * Sends whatever the fields hold after checkAndSubmit. qq and idNumber may be null when
     * chargeType did not require them, and account and password are null in the simplified layout.
     */
    static void commitQuestion(GsdLandChargeQFragment fragment, String imageUrls) {
        ApiClient3.getInstance(fragment.context).commitChargeQuestion(fragment,
                fragment.account, fragment.password, fragment.roleName,
                fragment.gameName, fragment.email, fragment.phone, imageUrls,
                fragment.chargeType, fragment.qq, fragment.idNumber,
                new ChargeCommitCallback(fragment, fragment.context));
    }
}
