/*
 * Shows a grid page of live streams. onCreateView only inflates the layout. onActivityCreated then
 * finds the back and sort buttons and the grid, wires their listeners, creates the live adapter,
 * shows loading and requests the live list for categoryKey. The views exist only after
 * onCreateView, which is why the lookups happen in onActivityCreated.
 */
package com.uu.gsd.sdk.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.VideoLiveAdapter;
import com.uu.gsd.sdk.data.VideoRequest;
import com.uu.gsd.sdk.view.RefreshGridView;

import obfuse.NPStringFog;

/**
 * description: 直播更多页面
 */
public class GsdVideoLiveMoreFragment extends BaseFragment {

    RefreshGridView gridView = null;
    private ImageView sortButton = null;
    VideoLiveAdapter liveAdapter = null;
    private ImageView backButton = null;

    /**
     * Category key sent with the live-list request.
     */
    String categoryKey = NPStringFog.decode("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        backButton = (ImageView) findView(NPStringFog.decode(""));
        backButton.setOnClickListener(new LiveMoreItemClickListener(this));

        TextView textView = (TextView) findView(NPStringFog.decode(""));
        textView.setText(MR.getStringByName(context, NPStringFog.decode("")));

        gridView = (RefreshGridView) findView(NPStringFog.decode(""));
        // The footer-load listener is fired when the grid's footer triggers a load.
        gridView.setOnFooterLoadListerner(new LiveMoreRefreshListener(this));
        gridView.setOnItemClickListener(new LiveMoreGridClickListener(this));

        sortButton = (ImageView) findView(NPStringFog.decode(""));
        sortButton.setOnClickListener(new LiveMoreSortClickListener(this));

        liveAdapter = new VideoLiveAdapter(context);

        // Loading is shown before the live-list request goes out, and its listener receives this
        // fragment.
        showLoading();
        VideoRequest.loadLiveList(context, new LiveMoreResponseListener(this), categoryKey);
    }
}
