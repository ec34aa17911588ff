/*
 * Opens the private-letter chat for a tapped row of the fragment's list.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

final class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {

	private GsdPrivateLetterFragment fragment;

	PrivateLetterItemClickListener(GsdPrivateLetterFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shifts the list position down by one before indexing, so position 1 opens letter 0 and
		// position 0 passes -1.
		fragment.openLetterChat(position - 1);
	}
}
