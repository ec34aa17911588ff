/*
 * Shows the list of album directories with a close control. Tapping a row goes through
 * DirectoryItemClickListener, which opens the photo grid for it, and the close control goes
 * through DirectoryCloseClickListener. The whole view is built in onCreateView, which assigns
 * contentView before any findView call.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import java.util.List;

import obfuse.NPStringFog;

public class GsdAlbumDirectoryFragment extends BaseFragment {


    private ListView listView;
    private TextView closeView;
    /**
     * Package-visible so DirectoryItemClickListener can read the directory list from it.
     */
    DirectoryAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        ((TextView) findView(NPStringFog.decode(""))).setText(NPStringFog.decode(""));

        // Hides this view of the layout.
        findView(NPStringFog.decode("")).setVisibility(View.GONE);

        closeView = (TextView) findView(NPStringFog.decode(""));
        closeView.setText(NPStringFog.decode(""));

        listView = (ListView) findView(NPStringFog.decode(""));

        List<PhotoDirectory> directories = null;

        adapter = new DirectoryAdapter(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));
        listView.setAdapter(adapter);

        if (directories != null && !directories.isEmpty()) {
            adapter.setItems(directories);
        }

        // The row click listener reads the adapter's items by the clicked index.
        listView.setOnItemClickListener(new DirectoryItemClickListener(this));

        closeView.setOnClickListener(new DirectoryCloseClickListener(this));

        return contentView;
    }
}
