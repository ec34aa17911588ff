/*
 * Field-only holder for one decoration item. Its id is what the group adapter records as the
 * selection when the item is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

/**
 * 个性装扮中的一个饰品（头像挂件）
 */
final class DressedItem {
    int id;
    String name;
    String groupName;
    String imageUrl;
    String title;
    String subtitle;
    String headUrl;
    String pendantUrl;
    boolean purchased;
    boolean owned;
    String price;
    String priceLabel;
    String currency;
    int cost;
    int payType;
}
