/*
 * Opens the detail screen for a tapped exchange record, passing that record as a serializable
 * argument.
 */
package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import obfuse.NPStringFog;

final class ExchangeRecordItemClickListener implements AdapterView.OnItemClickListener {

	private ExchangeRecordFragment fragment;
	
	ExchangeRecordItemClickListener(ExchangeRecordFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExchangeDetailFragment detailFragment = new ExchangeDetailFragment();
		Bundle bundle = new Bundle();
		// The row position is shifted by one before indexing the adapter items, so position 1
		// reads item 0; the item must be Serializable or the cast throws.
		bundle.putSerializable(NPStringFog.decode(""), (Serializable)fragment.recordAdapter.getItems().get(position - 1));
		detailFragment.setArguments(bundle);
		fragment.addFragment(detailFragment);
	}

}
