/*
 * Handles an item click in the group list. It records the item as the fragment's current pendant,
 * using the group position as the pendant type, and previews it on the head image.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import android.text.TextUtils;

// 头像挂件列表 点击事件监听
final class SelectionListener implements DressedGroupAdapter.OnGroupItemClickListener {

    private GsdPersonalityDressedFragment fragment;

    SelectionListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(DressedItem item, int groupPosition) {
        fragment.currentPendant = item;
        fragment.pendantType = groupPosition;
        fragment.pendantId = item.id;
        fragment.avatarName = item.imageUrl;
        // An item with no image URL redraws the head without a pendant. Otherwise the head is
        // drawn from headUrl with the item's image as the pendant.
        if (TextUtils.isEmpty(fragment.avatarName)) {
            fragment.headImage.refresh(true, true, 15);
        } else {
            fragment.headImage.setHeadAndPendant(fragment.headUrl, fragment.avatarName, true, 15, true);
        }
    }
}
