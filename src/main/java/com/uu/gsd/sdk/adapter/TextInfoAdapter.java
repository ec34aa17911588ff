/*
 * Binds a GameSummaryItem to three text views of a SimpleListAdapter row: a leading text, the
 * name, and a trailing text formatted from the description. An empty iconUrl or name falls back to
 * a fixed default string, and a null item leaves all three views unchanged.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GameSummaryItem;

import obfuse.NPStringFog;

public final class TextInfoAdapter extends SimpleListAdapter {

  public TextInfoAdapter(Context context, int layoutId) {
    super(context, layoutId);
  }

  @Override
  public final void bindView(ItemViewHolder paramItemViewHolder, Object paramObject, int paramInt) {
    GameSummaryItem localGameSummaryItem = (GameSummaryItem) paramObject;
    TextView beforeView = (TextView) paramItemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
    TextView gameName = (TextView) paramItemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
    TextView afterView = (TextView) paramItemViewHolder.findView(MR.getIdByIdName(context, NPStringFog.decode("")));
    if (localGameSummaryItem != null) {
      // iconUrl is shown as text here; it is not loaded as an image.
      beforeView.setText(TextUtils.isEmpty(localGameSummaryItem.iconUrl) ? NPStringFog.decode("") : localGameSummaryItem.iconUrl);
      gameName.setText(TextUtils.isEmpty(localGameSummaryItem.name) ? NPStringFog.decode("") : localGameSummaryItem.name);
      // The description is inserted into a format string resource as its single argument.
      afterView.setText(String.format(MR.getStringByName(context, NPStringFog.decode("")),
          new Object[] { localGameSummaryItem.description }));
    }
  }

}
