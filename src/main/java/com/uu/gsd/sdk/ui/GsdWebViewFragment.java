/*
 * Builds a page from plain views created in code: an optional title bar (back key, title, optional
 * right button) above a WebView that loads the given address. The Builder puts the address, title
 * and title flag into the argument bundle. It writes the right button's text, icon and listener
 * straight into fields, so only the bundle values survive the system recreating the fragment.
 * onCreateView reads both sources, and onDestroyView destroys the WebView.
 */
package com.uu.gsd.sdk.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;

/**
 * 网页页面：可带标题栏（返回、标题、右侧按钮），下面是加载url的WebView
 */
public class GsdWebViewFragment extends BaseFragment {

    /**
     * Argument keys shared by the Builder's writes and onCreateView's reads.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SHOW_TITLE = "showTitle";

    /**
     * Set only by Builder.build; a non-null rightListener is what makes the right button appear.
     */
    private String rightText;
    private int rightIcon;
    private View.OnClickListener rightListener;

    /**
     * Held so that onDestroyView can destroy it; it is null before the view is built and after it
     * is destroyed.
     */
    WebView webView;

    /**
     * Collects the page's settings; each setter returns the builder for chaining. Every build call
     * makes a new fragment, but all of them are handed this same bundle instance.
     */
    public static final class Builder {

        private final Bundle args = new Bundle();
        private String rightText;
        private int rightIcon;
        private View.OnClickListener rightListener;

        public Builder() {
            // The title bar is on by default, and setShowTitle(false) turns it off.
            args.putBoolean(ARG_SHOW_TITLE, true);
        }

        public Builder setUrl(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            args.putBoolean(ARG_SHOW_TITLE, showTitle);
            return this;
        }

        /**
         * The text and icon are shown only when the listener is non-null.
         */
        public Builder setRightButton(String text, int icon, View.OnClickListener listener) {
            this.rightText = text;
            this.rightIcon = icon;
            this.rightListener = listener;
            return this;
        }

        public GsdWebViewFragment build() {
            GsdWebViewFragment fragment = new GsdWebViewFragment();
            fragment.setArguments(args);
            fragment.rightText = rightText;
            fragment.rightIcon = rightIcon;
            fragment.rightListener = rightListener;
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: the fragment was created through Builder.build, which sets the arguments
        // read here.
        Bundle args = getArguments();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // getBoolean defaults to false, but the Builder always writes true unless told otherwise.
        if (args.getBoolean(ARG_SHOW_TITLE)) {
            LinearLayout titleBar = new LinearLayout(context);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            TextView backView = new TextView(context);
            backView.setText("<");
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back key leaves this page through popBackStackSafely.
                    popBackStackSafely();
                }
            });
            titleBar.addView(backView);
            TextView titleView = new TextView(context);
            titleView.setText(args.getString(ARG_TITLE));
            // Width 0 with weight 1 lets the title take the space left between the back key and
            // the right button.
            titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (rightListener != null) {
                TextView rightView = new TextView(context);
                rightView.setText(rightText);
                // The icon goes to the left of the text; an icon of 0 draws none.
                rightView.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
                rightView.setOnClickListener(rightListener);
                titleBar.addView(rightView);
            }
            root.addView(titleBar);
        }
        webView = new WebView(context);
        // JavaScript is enabled for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView.loadUrl(args.getString(ARG_URL));
        // The root is stored in the base class's contentView as well as being returned.
        contentView = root;
        return root;
    }

    @Override
    public void onDestroyView() {
        // The guard and the nulling below make a second call, or a call before onCreateView, do
        // nothing.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
