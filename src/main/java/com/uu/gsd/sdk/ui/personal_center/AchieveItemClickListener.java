/*
 * Opens a TaskDialog for the tapped achievement and binds its button to a receive listener that
 * holds the same fragment, item and dialog.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.RecordItem;

/** An achievement opens its dialog; the dialog's button receives the achievement. */
final class AchieveItemClickListener implements AdapterView.OnItemClickListener {
	private GsdMyAchieveFragment fragment;

	AchieveItemClickListener(GsdMyAchieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes fragment.achieves unchanged, so list rows and entries must line up
		// one to one.
		RecordItem item = (RecordItem) fragment.achieves.get(position);
		TaskDialog dialog = new TaskDialog(fragment.context, item, fragment.text);
		dialog.setOnButtonClickListener(new AchieveReceiveClickListener(fragment, item, dialog));
		dialog.show();
	}
}
