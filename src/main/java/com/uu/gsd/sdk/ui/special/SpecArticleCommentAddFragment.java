/*
 * Collects a text comment for an article and submits it. onCreateView builds the form and hides
 * the emoji keyboard's toolbar and its image and voice buttons, so only text entry remains. It
 * also reads the article id and reply target from the arguments. Tapping submit sends the text
 * through ApiClient with a CommentSubmitListener, which closes the form and calls refreshListener
 * on success.
 */
package com.uu.gsd.sdk.ui.special;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.listener.GsdNeedRefreshListener;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.emojiKeyboard.EmojiKeyboard;

import obfuse.NPStringFog;

/**
 * 添加回复的fragment类
 */
public class SpecArticleCommentAddFragment extends BaseFragment implements View.OnClickListener {
    private int articleId;
    /**
     * Called by CommentSubmitListener after a successful submission, so it must be set before the
     * user can submit, as openCommentAdd does.
     */
    GsdNeedRefreshListener refreshListener;
    private EmojiKeyboard emojiKeyboard;
    private ImageView submitButton;
    private ImageView voiceButton;
    private ImageView imageButton;
    /**
     * Read from the arguments. CommentSubmitListener compares it to decide whether to show a
     * toast.
     */
    String replyTo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
        TextView text = (TextView) findView(NPStringFog.decode(""));
        text.setText(MR.getStringByName(context, NPStringFog.decode("")));
        findView(NPStringFog.decode("")).setOnClickListener(new CancelClickListener(this));
        submitButton = (ImageView) findView(NPStringFog.decode(""));
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageResource(MR.getIdByDrawableName(context, NPStringFog.decode("")));
        submitButton.setOnClickListener(this);

        emojiKeyboard = (EmojiKeyboard) findView(NPStringFog.decode(""));
        emojiKeyboard.getToolbar().setVisibility(View.GONE);
        imageButton = (ImageView) contentView.findViewWithTag(NPStringFog.decode(""));
        imageButton.setVisibility(View.GONE);
        voiceButton = (ImageView) contentView.findViewWithTag(NPStringFog.decode(""));
        voiceButton.setVisibility(View.GONE);

        // Without arguments, articleId stays 0 and replyTo stays null.
        Bundle data = getArguments();
        if (data != null) {
            articleId = data.getInt(NPStringFog.decode(""));
            replyTo = data.getString(NPStringFog.decode(""));
        }
        return contentView;
    }

    public final void setRefreshListener(GsdNeedRefreshListener l) {
        refreshListener = l;
    }

    @Override
    public void onClick(View v) {
        // Every view routed here needs a tag, because getTag() is dereferenced before the
        // comparison.
        if (v.getTag().equals(NPStringFog.decode(""))) {
            // Empty input shows a toast and sends nothing.
            if (TextUtils.isEmpty(emojiKeyboard.getEditText().getText().toString())) {
                ToastUtil.newToastShort(NPStringFog.decode(""));
                return;
            }
            // CommentSubmitListener dismisses this loading indicator on both success and failure.
            showLoading();
            ApiClient.getInstance(context).submitComment(this, String.valueOf(articleId), emojiKeyboard.getEditText().getText().toString(), 
            		new CommentSubmitListener(this, context));
            GsdSdkHelper.reportCustomEvent(38, null);
        }
    }
}
