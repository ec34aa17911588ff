/*
 * Handles a tap on an address row's radio icon: when the icon isn't already selected, it rewrites
 * every address's zipCode, reports the tapped address to the adapter's listener and redraws the
 * list.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.GsdAddress;

import java.util.Iterator;

import obfuse.NPStringFog;

final class AddressItemClickListener implements View.OnClickListener {

	private GsdAddressAdapter adapter;

	private int position;

	AddressItemClickListener(GsdAddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Tapping an icon that is already selected does nothing, so the current choice sends no
		// second callback.
		if (!v.isSelected()) {
			for (Iterator i = adapter.addresses.iterator(); i.hasNext();) {
				((GsdAddress) i.next()).zipCode = NPStringFog.decode("");
			}
			if (adapter.listener != null) {
				adapter.listener.onAddressSelected((GsdAddress) adapter
						.getItem(position));
			}
			adapter.notifyDataSetChanged();
		}

	}

}
