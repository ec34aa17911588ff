/*
 * Drives a screen that shows the user's avatar with pendant and a list of dressing groups through
 * DressedGroupAdapter. From it the user can replace the avatar from the camera or the album and
 * save a chosen pendant. onCreateView wires the views and listener objects, each built around this
 * fragment, and asks for missing runtime permissions; onContentReady then requests the pendant
 * list. For photos, takePhoto or pickPhoto leads to onActivityResult, which crops the image into
 * imagePath and, on the result with code 6, shows it and uploads it. saveDressed checks
 * pendantType, pendantId and currentPendant before sending the pendant id.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.DeviceCheckUtil;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.HeadImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import obfuse.NPStringFog;

/**
 * 个性设置Fragment
 */
public class GsdPersonalityDressedFragment extends BaseFragment {
    String avatarName;
    String headUrl;
    DressedItem currentPendant;
    View pendantLayout;
    HeadImageView headImage = null;
    private ListView groupList = null;
    DressedGroupAdapter groupAdapter = null;
    /**
     * Passed to DressedGroupAdapter as the same instance, so changes to this list show once the
     * adapter is notified.
     */
    List groups = new LinkedList<>();
    DressedPopup popupWindow = null;
    File cameraFile = null;
    ImageView headBlurView = null;


    /**
     * -10001 marks that nothing has been picked; saveDressed refuses to save while pendantType
     * still holds it.
     */
    int pendantType = -10001;
    int pendantId = -10001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
        pendantLayout = findView(NPStringFog.decode(""));
        groupList = (ListView) findView(NPStringFog.decode(""));
        groupAdapter = new DressedGroupAdapter(context, groups);
        groupList.setAdapter(groupAdapter);
        groupAdapter.setGroupClickListener(new SelectionListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new PopupClickListener(this));
        headBlurView = (ImageView) findView(NPStringFog.decode(""));
        headImage = (HeadImageView) findView(NPStringFog.decode(""));
        headImage.setImageLoaderListener(new ImageLoadListener(this));


        GsdUser user = SdkSession.getInstance().getUser();
        
        // The pendant layout is shown only for a non-null user whose pendant URL is non-empty; a
        // null user hides it.
        if(user != null && !TextUtils.isEmpty(user.pendantUrl)) {
            pendantLayout.setVisibility(View.VISIBLE);
        } else {
            pendantLayout.setVisibility(View.GONE);
        }
        pendantLayout.setOnClickListener(new PendantClickListener(this, user));

        // A null user is guarded here so the head image can still be set.
        headUrl = user == null ? NPStringFog.decode("") : user.avatarUrl;
        headImage.setHeadAndPendant(headUrl, user == null ? NPStringFog.decode("") : user.pendantUrl, true, 15, true);
        headImage.setOnClickListener(new FirstActionClickListener(this));

        findView(NPStringFog.decode("")).setOnClickListener(new SecondActionClickListener(this));
        groupAdapter.setDressedClickListener(new PurchaseConfirmListener(this));

        // On API 23 and later, each of three permissions is checked, and only the missing ones are
        // requested together with request code 0. Below API 23 nothing is requested.
        List<String> missPermissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (GsdSdkPlatform.getInstance().getApplicationContext().checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
                missPermissions.add(NPStringFog.decode(""));
            }
            if (GsdSdkPlatform.getInstance().getApplicationContext().checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
                missPermissions.add(NPStringFog.decode(""));
            }
            if (GsdSdkPlatform.getInstance().getApplicationContext().checkSelfPermission(NPStringFog.decode("")) != PackageManager.PERMISSION_GRANTED) {
                missPermissions.add(NPStringFog.decode(""));
            }
            if (missPermissions.size() != 0) {
                this.requestPermissions(missPermissions.toArray(new String[missPermissions.size()]), 0);
            }
        }

        return contentView;
    }

    /**
     * Kept across activity results. Cases 7 and 8 set it to a new file name in the app folder and
     * pass it to the crop as the output, and case 6 reads that file back.
     */
    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(tag, NPStringFog.decode("") + requestCode + NPStringFog.decode("") + resultCode + NPStringFog.decode("") + data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7:
                    // An album result without data carries no image, so nothing is cropped.
                    if (data == null) {
                        return;
                    }
                    Uri selectedImage = data.getData();
                    imagePath = AppFolderUtils.getInstance(context).getFolderPath() + DisplayUtil.createImageFileName();
                    DisplayUtil.cropImage(selectedImage, this, Uri.fromFile(new File(imagePath)));
                    break;
                // Code 8 matches the request takePhoto starts. The image is read from cameraFile,
                // which takePhoto set, rather than from data.
                case 8:
                    // photo taken by the camera started in takePhoto
                    Uri cameraUri = Uri.fromFile(cameraFile);
                    imagePath = AppFolderUtils.getInstance(context).getFolderPath() + DisplayUtil.createImageFileName();
                    DisplayUtil.cropImage(cameraUri, this, Uri.fromFile(new File(imagePath)));
                    break;
                case 6:
                    // Returns without any change when imagePath is empty or names no regular file,
                    // for example when no crop output was written.
                    File f = new File(imagePath);
                    if(TextUtils.isEmpty(imagePath) || !f.exists()  || !f.isFile()){
                        return;
                    }
                    Bitmap ptbmp = DisplayUtil.decodeBitmapFile(f.getAbsolutePath());
                    headImage.setImageBitmap(ptbmp);
                    // The same bitmap drives the head image and a blurred copy for the background
                    // view. Both are updated before the upload starts, so the new avatar shows at
                    // once.
                    headBlurView.setImageBitmap(GsdSdkHelper.blurBitmap(ptbmp, 15));
                    final String finalImgUrl = imagePath;
                    showLoading();
                    // The upload takes the local path of the cropped file, and
                    // AvatarUploadListener receives the same path.
                    ForumClient.getInstance(context).uploadUserInfo(this, finalImgUrl, null, new AvatarUploadListener(this, finalImgUrl));
                    break;
                default:
                    break;
            }
        }
    }

    @Override protected final void onContentReady() {
        showLoading();
        // The loading state is shown before the list request starts.
        SocialApiClient.getInstance(context).getPendantList(this, new DressedListListener(this));
    }

    /**
     * The popup is built on first use and then reused. Its width therefore comes from the content
     * view's width at that first call, and the option listener is attached only once.
     */
    static void showPhotoPopup(GsdPersonalityDressedFragment fragment) {
        if (fragment.popupWindow == null) {
            fragment.popupWindow = new DressedPopup(fragment.contentView.getWidth(), -2, fragment.context);
            fragment.popupWindow.setListener(new PhotoOptionListener(fragment));
        }
        fragment.popupWindow.setFocusable(true);
        fragment.showPopupWindow(fragment.popupWindow);
    }

    static void saveDressed(GsdPersonalityDressedFragment fragment) {
        // Checks run in order: nothing picked, then type 0 with any id other than -1, then a paid
        // item not yet owned; each failure shows a toast and stops. Example: pendantType 0 with
        // pendantId -1 passes the second check.
        if (fragment.pendantType == -10001) {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
            return;
        }
        if (fragment.pendantType == 0 && fragment.pendantId != -1) {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
            return;
        }
        // currentPendant may be null, in which case only the first two checks apply.
        if (fragment.currentPendant != null && fragment.currentPendant.cost > 0 && !fragment.currentPendant.owned) {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
            return;
        }
        fragment.showLoading();
        // Only pendantId is sent; pendantType is used just for the checks above.
        SocialApiClient.getInstance(fragment.context).setPendant(fragment, fragment.pendantId, new SavePendantListener(fragment));
    }

    static void takePhoto(GsdPersonalityDressedFragment fragment) {
        if (!DeviceCheckUtil.canUseCamera()) {
            ToastUtil.ToastShort(fragment.context, MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
            return;
        }
        String fileName = DisplayUtil.createImageFileName();
        Intent intent = new Intent(NPStringFog.decode(""));
        // The output location is added only when external storage is available; cameraFile then
        // names the file that case 8 of onActivityResult reads.
        if (AppFolderUtils.hasExternalStorage()) {
            fragment.cameraFile = new File(Environment.getExternalStorageDirectory(), fileName);
            Uri uri = Uri.fromFile(fragment.cameraFile);
            intent.putExtra(NPStringFog.decode(""), uri);
        }
        // Request code 8 is the one onActivityResult treats as a camera result.
        fragment.startActivityForResult(intent, 8);
    }

    static void pickPhoto(GsdPersonalityDressedFragment fragment) {
        if (!DeviceCheckUtil.canUseAlbum()) {
            ToastUtil.ToastShort(fragment.context, MR.getIdByStringName(fragment.context, NPStringFog.decode("")));
            return;
        }
        DisplayUtil.openAlbum(fragment);
    }

}
