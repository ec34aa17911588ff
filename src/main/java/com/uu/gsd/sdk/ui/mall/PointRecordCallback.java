/*
 * Handles one page of point records for MyPointFragment. Success and failure both hide loading and
 * reset the list first. A successful response then updates the fragment's total and list from its
 * nested object.
 */
package com.uu.gsd.sdk.ui.mall;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RatingItem;

import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class PointRecordCallback extends OnSimpleJsonRequestListener {

    private MyPointFragment fragment;
    /**
     * Holds the page number passed by loadPoints; the value 1 marks a first page.
     */
    private int type;

    PointRecordCallback(MyPointFragment fragment, Context context, int type) {
        super(context);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        fragment.dismissLoading();
        fragment.listView.reset();

        JSONObject json = response.optJSONObject(NPStringFog.decode(""));
        if (json != null) {
            // First page only: show the new total and drop the old rows before new ones are added,
            // so a refresh replaces rather than appends.
            if (type == 1) {
                fragment.pointsView.setText(json.optString(NPStringFog.decode("")));
                fragment.adapter.clearItems();
            }

            List items = new RatingItem().parseList(json
                    .optJSONArray(NPStringFog.decode("")));
            if (items != null && items.size() > 0) {
                fragment.adapter.addItems(items);
            } else {
                // An empty or missing page tells the list there is nothing more to load.
                fragment.listView.setLoadLastPage();

            }
        } else {
            fragment.listView.setLoadLastPage();
        }
    }

    @Override
    public void onFail(int error, String hint) {
        fragment.dismissLoading();
        fragment.listView.reset();
    }
}
