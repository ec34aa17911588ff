/*
 * Displays the help page in a WebView. initViews sets the title, the layout mode and the back
 * button. onContentReady then shows loading and asks ApiClient3 for the help page, whose result
 * goes to SuggestHelperLoadListener.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;

import obfuse.NPStringFog;

public class SuggestHelperFragment extends BaseFragment {

    WebView webView;

    String helpUrl;
    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }
    
    @Override
    protected final void initViews() {
        super.initViews();
        TextView tvTitle = (TextView) findView(NPStringFog.decode(""));
        tvTitle.setText(MR.getStringByName(context, NPStringFog.decode("")));
        
        webView = (WebView) findView(NPStringFog.decode(""));
        WebSettings settings = webView.getSettings();
        // SINGLE_COLUMN lays content out in one column that fits the view width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        // 返回
        findView(NPStringFog.decode("")).setOnClickListener(new SuggestHelperBackListener(this));
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        showLoading();
        ApiClient3.getInstance(context).loadHelpPage(this, new SuggestHelperLoadListener(this, context));
    }
}
