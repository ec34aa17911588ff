/*
 * Handles the reply that supplies the VIP page address. On success it builds the URL from a fixed
 * prefix, a value from the reply's nested object and the session suffix from getGsdam2, stores it
 * in the fragment and loads it in the web view. A failure dismisses loading and shows a long
 * toast.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class VipLevelUrlCallback extends OnSimpleJsonRequestListener {
   private GsdMyVipLevelFragment fragment;

   VipLevelUrlCallback(GsdMyVipLevelFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
   }

   public final void onFail(int code, String message) {
      this.fragment.dismissLoading();
      ToastUtil.ToastLong(this.fragment.context, NPStringFog.decode(""));
   }

   public final void onSuccess(JSONObject response) throws JSONException {
      // The nested object is expected to exist; optString yields an empty string when the key is
      // missing.
      String value = response.optJSONObject(NPStringFog.decode("")).optString(NPStringFog.decode(""));
      this.fragment.dismissLoading();
      StringBuilder builder = (new StringBuilder(NPStringFog.decode(""))).append(value);
      String suffix = SdkSession.getInstance().getGsdam2();
      // The finished address is kept on the fragment as well as being loaded.
      this.fragment.url = builder.append(suffix).toString();
      this.fragment.webView.loadUrl(this.fragment.url);
   }
}
