/*
 * Shows a confirmation screen after a question is committed. newInstance stores a string in the
 * arguments bundle, and onCreateView inflates the layout, reads that string back into content,
 * sets a resource title and wires two click listeners. Instances need the arguments bundle that
 * newInstance sets, because onCreateView reads it directly.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

public class GsdCommitSuccessFragment extends BaseFragment {

    String content;

    /**
     * Passing content through arguments instead of a field lets it survive the system recreating
     * the fragment.
     */
    public static GsdCommitSuccessFragment newInstance(String content) {
        Bundle inArguments = new Bundle();
        inArguments.putString(NPStringFog.decode(""), content);

        GsdCommitSuccessFragment fragment = new GsdCommitSuccessFragment();
        fragment.setArguments(inArguments);

        return fragment;
    }

    public GsdCommitSuccessFragment() {
        // Gives content a default until onCreateView replaces it from the arguments.
        content = NPStringFog.decode("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);

        Bundle arguments = getArguments();
        // content is stored but not displayed, since the text set below comes from a string
        // resource.
        content = arguments.getString(NPStringFog.decode(""));

        TextView textView = (TextView) findView(NPStringFog.decode(""));
        textView.setText(MR.getStringByName(context, NPStringFog.decode("")));

        // Each of the two views gets its own listener bound to this fragment.
        findView(NPStringFog.decode("")).setOnClickListener(new GsdCommitCloseClickListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new GsdCommitViewClickListener(this));

        return contentView;
    }
}
