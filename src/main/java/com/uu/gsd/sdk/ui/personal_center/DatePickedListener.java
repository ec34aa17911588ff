/*
 * Shows the picked date's text in the profile form and shows the loading indicator. It then sends
 * the same text to the server as a profile field, with a ProfileFieldSaveListener for the reply.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.DateInfo;

final class DatePickedListener implements DateSelectPopup.DateSelectListener {

    final ModifyProfileFragment fragment;

    DatePickedListener(ModifyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(DateInfo date) {
        fragment.regionText.setText(date.toString());

        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context)
                .updateProfileField(this, date.toString(),
                        new ProfileFieldSaveListener(this, fragment.context));
    }
}
