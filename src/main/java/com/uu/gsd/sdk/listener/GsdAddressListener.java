/*
 * Callbacks for an address being added, updated, deleted or chosen, each passing the address
 * concerned.
 */
package com.uu.gsd.sdk.listener;

import com.uu.gsd.sdk.data.GsdAddress;

public interface GsdAddressListener {
	void onAddedAddress(GsdAddress address);

	void onUpdateAddress(GsdAddress address);

	void onDeleteAddress(GsdAddress address);

	void onSelectedAddress(GsdAddress address);
}
