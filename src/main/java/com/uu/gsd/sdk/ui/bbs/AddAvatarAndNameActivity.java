/*
 * Screen where the user sets an avatar image and a name, then uploads both. onCreate inflates the
 * layout and restores the avatar path kept by onSaveInstanceState; onStart attaches the click
 * listeners and may show the account's existing avatar URL. onActivityResult handles two requests:
 * 7 delivers a chosen image URI and starts a crop into a new file, and 6 reports that crop and
 * shows the cropped bitmap. avatarFilePath is the shared state, naming the crop target file; it is
 * deleted when the crop is cancelled or back is pressed. submitProfile checks the input and passes
 * path and name to ForumClient.uploadUserInfo.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.SessionState;
import com.uu.gsd.sdk.util.AppFolderUtils;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

import java.io.File;

import obfuse.NPStringFog;

public class AddAvatarAndNameActivity extends BaseActivity {

   private boolean busy;
   private XCRoundRectImageView avatarImage;
   private View avatarLayout;
   String avatarFilePath;
   String savedText;
   EditText nameEdit;
   private View submitButton;
   private View cancelButton;


   public AddAvatarAndNameActivity() {
      this.busy = false;
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.mRootView = LayoutInflater.from(this.mContext).inflate(MR.getIdByLayoutName(this.mContext, NPStringFog.decode("")), null);
      // Restoring the path lets a pick or crop still in progress survive the activity being
      // recreated.
      if(savedInstanceState != null) {
         this.avatarFilePath = savedInstanceState.getString(NPStringFog.decode(""));
      }

      this.avatarLayout = this.$(NPStringFog.decode(""));
      this.avatarImage = (XCRoundRectImageView)this.$(NPStringFog.decode(""));
      this.nameEdit = (EditText)this.$(NPStringFog.decode(""));
      this.submitButton = this.$(NPStringFog.decode(""));
      this.cancelButton = this.$(NPStringFog.decode(""));
      this.setContentView(this.mRootView);
      HashUtil.register(this);
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is Activity.RESULT_OK; every other result only matters for the crop request.
      if(resultCode == -1) {
         switch(requestCode) {
         case 6:
            File avatarFile = new File(this.avatarFilePath);
            // The bitmap is shown only when the path is set and names an existing regular file.
            if(!TextUtils.isEmpty(this.avatarFilePath) && avatarFile.exists() && avatarFile.isFile()) {
               this.avatarImage.setImageBitmap(DisplayUtil.decodeBitmap(avatarFile.getAbsolutePath()));
            }
            break;
         case 7:
            // The previous crop target is deleted before a new one is named, so repeated picks do
            // not leave stale files.
            if(this.avatarFilePath != null) {
               AppFolderUtils.deleteFile(this.avatarFilePath);
            }

            if(data != null) {
               Uri imageUri = data.getData();
               // The new target is the app folder path joined directly with a generated image file
               // name.
               this.avatarFilePath = AppFolderUtils.getInstance(this.mContext).getFolderPath() + DisplayUtil.createImageFileName();
               File cropFile = new File(this.avatarFilePath);
               DisplayUtil.cropImage(imageUri, this, Uri.fromFile(cropFile));
               // Returning here leaves the avatar unchanged until the crop result arrives as
               // request 6.
               return;
            }
         }

      } else if(requestCode == 6) {
         AppFolderUtils.deleteFile(this.avatarFilePath);
         this.avatarFilePath = null;
      }
   }

   public void onBackPressed() {
      super.onBackPressed();
      // Leaving the screen discards any cropped avatar file that was not submitted.
      AppFolderUtils.deleteFile(this.avatarFilePath);
   }

   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString(NPStringFog.decode(""), this.avatarFilePath);
   }

   protected void onStart() {
      super.onStart();
      this.cancelButton.setOnClickListener(new AddAvatarCancelClickListener(this));
      this.avatarLayout.setOnClickListener(new AddAvatarNameClickListener(this));
      this.submitButton.setOnClickListener(new SubmitClickListener(this));
      GsdUser user = (GsdUser)this.getIntent().getExtras().get(NPStringFog.decode(""));
      // The remote avatar is shown only when no local crop exists, the session is not vip, and the
      // user has a non-empty avatar URL.
      if(this.avatarFilePath == null && user != null && !SessionState.getInstance().vip && !TextUtils.isEmpty(user.avatarUrl)) {
         this.avatarImage.setTopicListImageUrl(user.avatarUrl);
      }

   }

   static void pickAvatar(AddAvatarAndNameActivity activity) {
      DisplayUtil.pickImage(activity);
   }

   // Validates the name (and the avatar where the session requires one) before submitting both
   static void submitProfile(AddAvatarAndNameActivity activity, String avatarPath, String name) {
      // An empty name shows a toast and stops before any network call.
      if(TextUtils.isEmpty(name)) {
         ToastUtil.ToastShort(activity.mContext, MR.getStringByName(activity.mContext, NPStringFog.decode("")));
         return;
      }

      // In a vip session an avatar is required, so an empty path is also rejected.
      if(SessionState.getInstance().vip && TextUtils.isEmpty(avatarPath)) {
         ToastUtil.ToastShort(activity.mContext, MR.getStringByName(activity.mContext, NPStringFog.decode("")));
         return;
      }

      // The progress indicator is shown first; the callback receives the name and path that were
      // sent.
      activity.showProcee();
      ForumClient.getInstance(activity.mContext).uploadUserInfo(activity, avatarPath, name, new AddAvatarSubmitCallback(activity, name, avatarPath));
   }

   /**
    * Returns the constant false whatever activity is passed.
    */
   static boolean access$12300(AddAvatarAndNameActivity activity) {
      return false;
   }
}
