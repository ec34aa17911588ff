/*
 * Opens SuggestDetailFragment for a tapped row of GsdMySuggestFragment and passes that item's id
 * in its arguments.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.uu.gsd.sdk.data.ProgramInfo;

import obfuse.NPStringFog;

final class SuggestItemClickListener implements OnItemClickListener {

  private GsdMySuggestFragment owner;

  SuggestItemClickListener(GsdMySuggestFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SuggestDetailFragment fragment = new SuggestDetailFragment();
    Bundle args = new Bundle();
    // Row positions are shifted down by one before indexing suggestItems, so position 1 maps to
    // item 0.
    args.putString(NPStringFog.decode(""), ((ProgramInfo) owner.suggestItems.get(position - 1)).id);
    fragment.setArguments(args);
    owner.addFragment(fragment);
  }

}
