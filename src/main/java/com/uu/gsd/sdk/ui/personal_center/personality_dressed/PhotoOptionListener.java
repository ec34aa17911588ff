/*
 * Maps the popup's choice to an action. The popup window is dismissed first; then 0 takes a photo
 * and 1 picks one. Any other value, such as 2, only dismisses.
 */
package com.uu.gsd.sdk.ui.personal_center.personality_dressed;

// 弹出框的回调, 接口ChoiceCallback
final class PhotoOptionListener implements DressedPopup.ChoiceCallback {

    private GsdPersonalityDressedFragment fragment;

    PhotoOptionListener(GsdPersonalityDressedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoose(int which) {
        fragment.popupWindow.dismiss();
        if (which == 0) {
            GsdPersonalityDressedFragment.takePhoto(fragment);
        } else if (which == 1) {
            GsdPersonalityDressedFragment.pickPhoto(fragment);
        }
    }
}
