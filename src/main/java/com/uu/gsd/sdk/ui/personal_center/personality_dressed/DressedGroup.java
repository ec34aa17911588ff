/*
 * Field-only holder for one group. items is a raw List whose elements GridItemClickListener reads
 * as DressedItem.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

import java.util.List;

/**
 * 个性装扮的一组饰品
 */
final class DressedGroup {
    String title;
    int type;
    int payType;
    int count;
    List items;
}
