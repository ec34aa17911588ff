/*
 * Handles the reply to a nickname change sent by GsdNickModifyFragment. A failure only dismisses
 * the loading indicator. A success dismisses it, shows a toast, pops the fragment, passes the new
 * nickname to the fragment's modifyListener and broadcasts it through GsdSdkHelper.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class NickModifyCallback extends OnSimpleJsonRequestListener {
   private GsdNickModifyFragment fragment;
   private String nick;

   NickModifyCallback(GsdNickModifyFragment fragment, Context context, String nick) {
      super(context);
      this.fragment = fragment;
      this.nick = nick;
   }

   public final void onFail(int code, String message) {
      this.fragment.dismissLoading();
   }

   public final void onSuccess(JSONObject response) throws JSONException {
      this.fragment.dismissLoading();
      Toast.makeText(this.fragment.context, MR.getStringByName(this.fragment.context, NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
      this.fragment.popBackStackSafely();
      // modifyListener must be set on the fragment, because it is called without a null check.
      this.fragment.modifyListener.onModifyNick(this.nick);
      GsdSdkHelper.sendBroadcastWithStringAlt(this.fragment.context, this.nick);
   }
}
