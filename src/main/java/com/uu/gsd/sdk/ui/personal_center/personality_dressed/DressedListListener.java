/*
 * Builds the fragment's decoration list from the server reply. Each entry of the outer array
 * becomes a DressedGroup holding DressedItem objects. After the loop the fragment's group adapter
 * is told to redraw. The loading indicator is hidden first on every path, including a null reply.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.LinkedList;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取饰品列表操作
 */
final class DressedListListener implements ApiCallback {

    private GsdPersonalityDressedFragment fragment;

    DressedListListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataFinish(JSONObject data) {
        fragment.dismissLoading();
        if (data == null) {
            return;
        }
        LogUtil.d(fragment.tag, data.toString());
        try {
            // A code other than 1 shows a toast with that code and a second numeric field from the
            // reply, and adds no groups.
            int code = data.optInt(NPStringFog.decode(""));
            if (code != 1) {
                ToastUtil.ToastShort(fragment.context, NPStringFog.decode("") + code + NPStringFog.decode("") + data.optInt(NPStringFog.decode("")));
                return;
            }
            // getJSONObject and getJSONArray throw when a key is missing. That exception goes to
            // the outer catch, which shows a localized error toast and leaves the list unchanged.
            JSONArray items = data.getJSONObject(NPStringFog.decode("")).getJSONArray(NPStringFog.decode(""));
            if (items == null) {
                return;
            }
            int size = items.length();
            for (int i = 0; i < size; i++) {
                DressedGroup group = new DressedGroup();
                JSONObject groupObj = items.getJSONObject(i);
                if (groupObj != null) {
                    // A failure inside one group is only printed. The group is still added with
                    // the fields set before the failure, so an error at item 3 keeps items 0 to 2.
                    try {
                        group.title = groupObj.optString(NPStringFog.decode(""));
                        String groupName = groupObj.optString(NPStringFog.decode(""));
                        group.type = groupObj.optInt(NPStringFog.decode(""));
                        // payType defaults to 0 when absent. Only groups with payType above 0 give
                        // their items purchase state, price, currency and pay type.
                        group.payType = groupObj.optInt(NPStringFog.decode(""), 0);
                        group.items = new LinkedList<DressedItem>();
                        JSONArray list = groupObj.getJSONArray(NPStringFog.decode(""));
                        int listLength = list.length();
                        for (int j = 0; j < listLength; j++) {
                            DressedItem item = new DressedItem();
                            JSONObject itemObj = list.getJSONObject(j);
                            // Each item copies its group's name string, so an item alone tells
                            // which group it came from.
                            item.groupName = groupName;
                            item.imageUrl = itemObj.optString(NPStringFog.decode(""));
                            item.name = itemObj.optString(NPStringFog.decode(""));
                            item.id = itemObj.optInt(NPStringFog.decode(""));
                            if (group.payType > 0) {
                                // Any positive value counts as purchased; zero or a missing field
                                // means not purchased.
                                item.purchased = itemObj.optInt(NPStringFog.decode("")) > 0;
                                item.price = itemObj.optString(NPStringFog.decode(""));
                                item.currency = itemObj.optString(NPStringFog.decode(""));
                                item.payType = group.payType;
                            }
                            group.items.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // fragment.groups is appended to, not cleared, so a second reply adds its groups
                // after the first.
                fragment.groups.add(group);
            }
            fragment.groupAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, NPStringFog.decode("")));
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(int status, String message) {
        LogUtil.d(fragment.tag, message);
        fragment.dismissLoading();
    }
}
