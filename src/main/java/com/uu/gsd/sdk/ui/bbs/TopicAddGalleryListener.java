/*
 * When the gallery asks to add a picture, opens the topic-add fragment's album through openAlbum
 * and reports custom event 46 to GsdSdkHelper.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.ui.gallery.AddPictureListener;

final class TopicAddGalleryListener implements AddPictureListener {
    private GsdTopicAddFragment fragment;

    TopicAddGalleryListener(GsdTopicAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAddPicture() {
        GsdTopicAddFragment.openAlbum(fragment);
        GsdSdkHelper.reportCustomEvent(46, null);
    }
}
