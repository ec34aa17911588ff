/*
 * Switches the fragment to the topic held in the clicked view's tag. A tag that is not a String
 * throws ClassCastException.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    private DropdownClickListener listener;

    TagClickListener(DropdownClickListener dropdownClickListener) {
        this.listener = dropdownClickListener;
    }

    public final void onClick(View view) {
        GsdVideo314Fragment.switchTopic(this.listener.fragment, (String) view.getTag());
    }
}
