/*
 * Handles the response to the request for another user's center info. On success it hides loading,
 * rebuilds the user from the nested data object and pushes it to the info adapter. It then
 * refreshes photos and relation, and optionally sets a header advert and replaces the article
 * list. A successful response always ends by resetting the list view, while a failure only
 * dismisses loading.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OthersCenterInfoRequestListener extends
        OnSimpleJsonRequestListener {
    private GsdOthersCenterListViewFragment fragment;

    OthersCenterInfoRequestListener(
            GsdOthersCenterListViewFragment fragment,
            Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) throws JSONException {
        fragment.dismissLoading();
        JSONObject data = jsonObject.optJSONObject(NPStringFog.decode(""));
        // Without a data object the previous user, header and items are kept, and only the list
        // view is reset below.
        if (data != null) {
            // The user is replaced before the adapter, photos and relation read it, so those steps
            // see the new data.
            fragment.user = GsdUser.fromJson(data);
            fragment.infoAdapter.setUser(fragment.user);
            GsdOthersCenterListViewFragment.updatePhotos(fragment);
            GsdOthersCenterListViewFragment.updateRelation(fragment,
                    fragment.user.relation);

            JSONObject advertObject = data.optJSONObject(NPStringFog.decode(""));
            if (advertObject != null) {
                GsdAdvert advert = GsdAdvert.parse(advertObject);
                fragment.infoAdapter.setHeaderInfo(advert);
            }

            JSONArray articleArray = data.optJSONArray(NPStringFog.decode(""));
            if (articleArray != null) {
                // Items are cleared before adding, so each response replaces the articles rather
                // than appending to them; an array that is present but empty leaves the list
                // empty.
                fragment.items.clear();
                fragment.items.addAll(GsdArticle
                        .parseBriefList(articleArray));
                // No articles means there is nothing more to load, so the list is flagged as being
                // on its last page.
                if (fragment.items.size() == 0) {
                    // 数据为0，设置为已到达最后一页
                    fragment.listView.setLoadLastPage();
                }
            }

            // A single notify covers the user, header and article changes made above.
            fragment.infoAdapter.notifyDataSetChanged();
        }
        // This runs even when data is missing, so every success ends the list view's loading
        // state.
        fragment.listView.reset();
    }

    @Override
    public final void onFail(int statusCode, String content) {
        // The list view is not reset on failure.
        fragment.dismissLoading();
    }
}
