/*
 * Shows the confirmation screen after a question is submitted, with two buttons handled by
 * EnterGameClickListener and QueryIssueClickListener. The message travels through the arguments
 * bundle: newInstance writes it and onCreateView reads it back into the message field.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import obfuse.NPStringFog;

/**
 * 问题提交成功
 *
 */
public class GsdLandCommitSuccessFragment extends BaseFragment {
    String message = NPStringFog.decode("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
                        NPStringFog.decode("")), container,
                false);

        // getArguments returns null unless setArguments was called, so this fragment must be
        // created through newInstance.
        Bundle bundle = getArguments();
        message = bundle.getString(NPStringFog.decode(""));

        ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,NPStringFog.decode("")));

        findView(NPStringFog.decode("")).setOnClickListener(new EnterGameClickListener(this));

        findView(NPStringFog.decode("")).setOnClickListener(new QueryIssueClickListener(this));

        return contentView;
    }

    public static GsdLandCommitSuccessFragment newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(NPStringFog.decode(""), message);
        GsdLandCommitSuccessFragment fragment = new GsdLandCommitSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
