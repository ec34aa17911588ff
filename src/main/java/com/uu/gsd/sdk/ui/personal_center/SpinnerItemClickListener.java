/*
 * Dropdown row handler of GsdPwdSecurityFragment that copies the chosen history entry into the
 * old-password field and closes the popup. The position indexes historyList directly, so the list
 * must match the dropdown's rows.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    private GsdPwdSecurityFragment fragment;

    SpinnerItemClickListener(GsdPwdSecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.oldPwdView.setText((CharSequence) fragment.historyList.get(position));
        fragment.dropdownPopup.dismiss();
    }
}
