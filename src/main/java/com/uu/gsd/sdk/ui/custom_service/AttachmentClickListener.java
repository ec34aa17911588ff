/*
 * Handles taps on the attachment grid of a question form. A tap on the position just past the last
 * thumbnail opens the image picker, and a tap on a thumbnail opens a preview dialog for that
 * image.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DisplayUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.AlbumPreviewDialog;

import obfuse.NPStringFog;

final class AttachmentClickListener implements AdapterView.OnItemClickListener {

    final GsdGameQuestionFragment questionFragment;

    AttachmentClickListener(GsdGameQuestionFragment fragment) {
        this.questionFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // A position equal to the bitmap count is the slot after the thumbnails. For example, with
        // two images, position 2 opens the picker, while 0 or 1 previews a thumbnail.
        if (questionFragment.imageBitmaps.size() == position) {
            // The cap is checked on imageFiles: once three files are attached (size above 2), only
            // a toast is shown and the picker stays closed.
            if (questionFragment.imageFiles.size() > 2) {
                ToastUtil.ToastShort(questionFragment.context,
                        MR.getStringByName(questionFragment.context,
                                NPStringFog.decode("")));
                return;
            }
            DisplayUtil.openImagePicker(questionFragment);
        } else {
            AlbumPreviewDialog albumPreviewDialog = new AlbumPreviewDialog(
                    questionFragment.context, (Bitmap) questionFragment.imageBitmaps.get(position));
            // The preview listener receives this listener and the tapped position, so it works on
            // the same attachment.
            albumPreviewDialog.setListener(new PreviewClickListener(this, position));
            albumPreviewDialog.show();
        }
    }
}
