/*
 * Opens a SuggestDetailFragment for the tapped entry of the suggestion-wall list. It puts that
 * entry's ProgramInfo id into the arguments bundle before SuggestWallOnWallFragment.addFragment
 * shows it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.ProgramInfo;

import obfuse.NPStringFog;

/**
 * 点击某条后前往
 */
final class SuggestWallItemClickListener implements AdapterView.OnItemClickListener {
    private SuggestWallOnWallFragment fragment;

    SuggestWallItemClickListener(SuggestWallOnWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 列表带有头部，位置需减一
        SuggestDetailFragment suggestDetailFragment = new SuggestDetailFragment();
        Bundle bundle = new Bundle();
        // Position must be at least 1 because the header takes position 0; position 3, for
        // example, reads adapter item 2.
        ProgramInfo programInfo = (ProgramInfo) fragment.adapter.getItems().get(position - 1);
        bundle.putString(NPStringFog.decode(""), programInfo.id);
        suggestDetailFragment.setArguments(bundle);
        fragment.addFragment(suggestDetailFragment);
    }
}
