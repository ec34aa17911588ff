/*
 * Shows a hot-question page in a WebView. It reads a URL from the arguments, shows loading, and
 * passes the URL to ApiClient3.getHotQuestion with HotQCallback. The back control is wired to
 * HotQBackClickListener.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.data.ProfileInfo;

import obfuse.NPStringFog;

/**
 * 热点问题
 *
 */
public class GsdLandCustomerHotQFragment extends BaseTabFragment {

    ProfileInfo hotData;

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
                        NPStringFog.decode("")), container,
                false);


        ((TextView)findView(NPStringFog.decode(""))).setText(MR.getStringByName(context,NPStringFog.decode("")));

        Bundle bundle = getArguments();
        // A fragment created without arguments passes a null URL instead of failing here.
        String getUrl = bundle == null ? null : bundle.getString(NPStringFog.decode(""));

        webView = (WebView) findView(NPStringFog.decode(""));
        // SINGLE_COLUMN lays page content out to the view width, and a background color of 0 is
        // transparent so the layout behind shows through.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setBackgroundColor(0);// 背景颜色

        findView(NPStringFog.decode("")).setOnClickListener(new HotQBackClickListener(this));

        showLoading();
        ApiClient3.getInstance(context).getHotQuestion(this, getUrl,
                new HotQCallback(this, context));

        return contentView;
    }

    public static GsdLandCustomerHotQFragment newInstance(String url) {
        GsdLandCustomerHotQFragment fragment = new GsdLandCustomerHotQFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NPStringFog.decode(""), url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
