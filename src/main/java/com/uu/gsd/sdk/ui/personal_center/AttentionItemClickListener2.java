/*
 * Handles a tap on the attention grid by fetching the tapped item and asking the fragment to open
 * that player's center, with a confirm listener bound to the item.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAdvert;

final class AttentionItemClickListener2 implements AdapterView.OnItemClickListener {

	final GsdAttentionAndFunsFragment fragment; 
	
	AttentionItemClickListener2(GsdAttentionAndFunsFragment fragment) {		
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int pos,
			long id) {
		// Position 0 has no item behind it, so pos 3 reads index 2.
		if (pos > 0) {
			final GsdAdvert item = (GsdAdvert) fragment.items.get(pos - 1);
			GsdAttentionAndFunsFragment.openPlayerCenter(fragment, item, new AttentionItemConfirmListener(this, item));
		}
	}

}
