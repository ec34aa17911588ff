/*
 * Callbacks from a home page list: a sort toggle, a "more" link, and item clicks by position in
 * three video lists.
 */
package com.uu.gsd.sdk.listener;

public interface GsdHomePageAdapterListener {
	void onVideoSortListener(boolean toggle);

	void onVideoLiveMoreListener();

	void onVideoLiveItemClickListener(int position);

	void onVideoStaticItemClickListener(int position);

	void onVideoTopPageItemClickListener(int position);
}
