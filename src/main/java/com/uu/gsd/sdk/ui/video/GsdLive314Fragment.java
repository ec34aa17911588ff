/*
 * Lists live rooms in a pull-to-refresh list backed by one shared items list. onCreateView binds
 * the adapter to that list and attaches refresh, footer-load and item-click listener objects that
 * each hold this fragment. onActivityCreated then requests the current page through loadData.
 * Choosing a room goes through enterLiveRoom, which passes room settings to the LivePlayerManager
 * singleton before entering.
 */
package com.uu.gsd.sdk.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.LiveGridAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.VideoPlayParams;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdLive314Fragment extends BaseFragment {
    RefreshListView listView;
    LiveGridAdapter adapter;
    List items = new ArrayList();
    int page = 0;

    /**
     * Puts the fragment back on page 0 and returns 0.
     */
    static int resetPage(GsdLive314Fragment fragment, int i) {
        fragment.page = 0;
        return 0;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = layoutInflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), viewGroup, false);
        this.listView = (RefreshListView) findView(NPStringFog.decode(""));
        // The list is recreated here and then handed to the adapter at setItems, so clearing it in
        // loadData empties exactly what the adapter shows.
        this.items = new ArrayList();
        this.adapter = new LiveGridAdapter(this.context, MR.getIdByLayoutName(this.context, NPStringFog.decode("")));
        this.listView.setAdapter(this.adapter);
        this.adapter.setItems(this.items);
        this.listView.setOnRefreshListener(new LiveGridRefreshListener(this));
        this.listView.setOnFooterLoadListener(new LoadMoreListener(this));
        this.listView.setOnItemClickListener(new LiveItemClickListener(this));
        return this.contentView;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        loadData(this.page);
    }

    final void loadData(int i) {
        // Page 0 starts fresh by dropping earlier items. Later pages keep the items already loaded
        // so new results can follow them.
        if (i == 0) {
            this.items.clear();
        }
        showLoading();
        // The page index goes to the response listener too, so the callback knows which page the
        // result belongs to.
        ApiClient.getInstance(this.context).requestLiveList(this, i, new LiveListRequestListener(this, this.context, i));
    }

    static void enterLiveRoom(GsdLive314Fragment fragment, GsdVideoLiveInfo info) {
        VideoPlayParams config = new VideoPlayParams();
        Integer.valueOf(info.roomId).intValue();
        LivePlayerManager.getInstance().setRoomInfo(config);
        // Entering the room is asynchronous, and the outcome is reported through a listener bound
        // to this fragment.
        LivePlayerManager.getInstance().enterRoom(fragment.context, new EnterRoomListener(fragment));
    }
}
