/*
 * Builds the agreement text shown by ProtocolDialog. The constructor registers with the view, and
 * start builds a SpannableStringBuilder from a string resource and hands it to setProtocol. A
 * single character range gets both a text style and a click handler that opens the aggregation
 * dialog.
 */
package com.ms.sdk.plugin.protocol.dialog.agree;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.utils.ResourceToolsUtils;

import obfuse.NPStringFog;

/**
 * 协议业务
 */
public  class ProtocolPresenter implements IProtocolContract.ProtocolPresenter{
    private IProtocolContract.ProtocolView iView;
    private final String TAG=getClass().getSimpleName();
    private int taskId;
    public ProtocolPresenter(@NonNull IProtocolContract.ProtocolView iView,int taskId) {
        iView.setPresenter(this);
        this.iView=iView;
        this.taskId=taskId;
    }

    @Override
    public void start() {
        iView.setProtocol(editContent());
    }

    /**
     * 编辑协议
     */
    private  SpannableStringBuilder editContent() {

        // The resource string must be at least 24 characters long, or the setSpan calls below
        // throw IndexOutOfBoundsException.
        String str = ResourceToolsUtils.getString(NPStringFog.decode(""));
        SpannableStringBuilder span = new SpannableStringBuilder(str);

        TextAppearanceSpan tapTos = new TextAppearanceSpan(iView.getTVContext(), ResourceToolsUtils.getStyle(NPStringFog.decode("")));
        // The end index 24 is exclusive, so the span covers indices 5 to 23, which is 19
        // characters. INCLUSIVE_INCLUSIVE makes text inserted at either edge join the span.
        span.setSpan(tapTos, 5, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                MSLog.d(TAG,NPStringFog.decode(""));
                // Opening the aggregation dialog is left to the view, so this presenter has no
                // dialog code of its own.
                iView.gotoProtocolAggregationDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline; the next two lines remove
                // the underline and any shadow, so only the colour is kept.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        };
        // Uses the same range as the style, so exactly the styled characters are clickable.
        span.setSpan(clickableSpan, 5, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return span;
    }

}
