/*
 * Handles the reply to a refresh sent through VipLevelBackListener. It dismisses loading on the
 * listener's fragment, updates the avatar of the cached member info in SdkSession, then asks the
 * fragment's refreshListener to refresh. A failure only dismisses loading.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdMemberInfor;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class VipLevelRefreshCallback extends OnSimpleJsonRequestListener {
   private VipLevelBackListener listener;

   VipLevelRefreshCallback(VipLevelBackListener listener, Context context) {
      super(context);
      this.listener = listener;
   }

   public final void onFail(int code, String message) {
      this.listener.fragment.dismissLoading();
   }

   public final void onSuccess(JSONObject response) throws JSONException {
      GsdMemberInfor memberInfo = SdkSession.getInstance().getMemberInfo();
      this.listener.fragment.dismissLoading();
      JSONObject data = response.optJSONObject(NPStringFog.decode(""));
      // With no data object in the reply, the cached avatar is set to a fixed string.
      if(data == null) {
         if(memberInfo != null) {
            memberInfo.avatar = NPStringFog.decode("");
         }
      } else {
         String value = data.optString(NPStringFog.decode(""));
         // The avatar is changed only for a non-empty value and existing member info; an empty
         // value leaves it as it was.
         if(value != null && value.length() > 0 && memberInfo != null) {
            memberInfo.avatar = NPStringFog.decode("");
         }
      }

      // The refresh runs after either branch, but only if a refreshListener is registered.
      if(this.listener.fragment.refreshListener != null) {
         this.listener.fragment.refreshListener.onNeedRefresh();
      }

   }
}
