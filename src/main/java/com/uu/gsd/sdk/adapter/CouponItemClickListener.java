/*
 * Passes a tap on a coupon row's action view to the owner's item click listener with only the row
 * position. The view and id arguments are null and 0.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class CouponItemClickListener implements View.OnClickListener{
	
	private CouponListAdapter owner;

	private int position;

	 CouponItemClickListener(CouponListAdapter owner, int position) {
		 this.owner = owner;
		 this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		owner.itemClickListener.onItemClick(null, null, position, 0);
	}
}
