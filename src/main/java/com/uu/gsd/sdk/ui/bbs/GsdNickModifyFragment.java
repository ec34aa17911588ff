/*
 * Edits the user's nickname. The caller sets the current name and a GsdModifyNickListener on the
 * fragment. onCreateView inflates the form, sets the title, wires the back action and finds the
 * input by tag. onActivityCreated prefills the input and wires the submit view. modifyNick shows
 * the loading state and sends the new name through SocialApiClient. NickModifyCallback is given
 * the fragment and the name that was sent.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.listener.GsdModifyNickListener;

import obfuse.NPStringFog;

/**
 * 修改昵称
 */
public class GsdNickModifyFragment extends BaseFragment {
    private String nickName;
    EditText nickInput;
    GsdModifyNickListener modifyListener;

    /**
     * This must be called before onActivityCreated for the name to be prefilled; a later call does
     * not touch the input.
     */
    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setModifyListener(GsdModifyNickListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView =
            inflater.inflate(MR
                .getIdByLayoutName(context,
                    NPStringFog.decode("")), container, false);

        ((TextView) findView(NPStringFog.decode("")))
            .setText(MR.getStringByName(context,
                NPStringFog.decode("")));
        findView(NPStringFog.decode("")).setOnClickListener(new NickModifyClickListener(this));

        View title_action_button01 = findView(NPStringFog.decode(""));
        // The action button is hidden only when the test-English flag is set; otherwise it is
        // shown.
        if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
            title_action_button01.setVisibility(View.GONE);
        } else {
            title_action_button01.setVisibility(View.VISIBLE);
        }

        // The input is looked up by tag and may be null, which the prefill below checks.
        nickInput = (EditText) contentView.findViewWithTag(NPStringFog.decode(""));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null or empty name leaves the input with whatever text the layout gives it.
        if (nickInput != null && !TextUtils.isEmpty(nickName)) {
            nickInput.setText(nickName);
        }

        // Unlike nickInput, this view is not null-checked, so a layout without the tag throws
        // here.
        contentView.findViewWithTag(NPStringFog.decode("")).setOnClickListener(new NickSubmitClickListener(this));
    }

    /**
     * 提交新昵称
     */
    void modifyNick(String newNick) {
        // Loading is shown before the request is sent.
        showLoading();
        SocialApiClient.getInstance(context).updateUsername(this, newNick, new NickModifyCallback(this, context, newNick));
    }
}
