/*
 * Handles the reply to a praise request started by LikeClickListener. On success it shows a short
 * toast and sets the count view to the count captured at click time plus one. Failures are
 * ignored.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class LikeResponseListener extends OnSimpleJsonRequestListener {

  private LikeClickListener parent;

  LikeResponseListener(LikeClickListener parent, Context context) {
    super(context);
    this.parent = parent;
  }

  @Override
  public final void onFail(int errorCode, String message) {

  }

  @Override
  public final void onSuccess(JSONObject data) throws JSONException {
    Toast.makeText(parent.owner.context, MR.getStringByName(parent.owner.context, NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
    // Integer.valueOf throws NumberFormatException on text that is not a decimal integer. The text
    // "12" becomes 13, counted from the value stored at click time rather than what the view shows
    // now.
    int countInt = Integer.valueOf(parent.countText);
    countInt++;
    parent.countView.setText(String.valueOf(countInt));
  }

}
