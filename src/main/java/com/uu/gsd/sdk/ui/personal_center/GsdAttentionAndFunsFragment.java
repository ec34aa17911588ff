/*
 * Shows the current user's follow list or fan list in a pull-to-refresh list, chosen by an integer
 * tab type read from the arguments (0 for follows, 1 for fans). initViews sets the title and wires
 * the adapter's three click slots and the list's refresh, footer and item listeners. Each of those
 * listeners is given this fragment, so the static helpers below can reach its fields.
 * onContentReady then shows loading and requests the current page. The helpers follow a user, ask
 * through a dialog before unfollowing, or open another player's center and hand it a tab-switch
 * listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.adapter.AttentionUserAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdAttentionAndFunsFragment extends BaseFragment{

    RefreshListView listView;
    AttentionUserAdapter adapter;
    /**
     * Any value other than 0 or 1 keeps the title at its initial string, and onContentReady then
     * shows loading without sending any request.
     */
    int tabType=0;//0:我的关注，１:我的粉丝
    List items=new ArrayList<>();
    /**
     * The page index starts at 1 and is sent to the server as a decimal string.
     */
    int page=1;

    // Always resets the page index to the first page
    static int resetPage(GsdAttentionAndFunsFragment fragment, int page){
        fragment.page=1;
        return 1;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, tabType stays 0 and the follow list is shown.
            tabType = args.getInt(NPStringFog.decode(""));
        }
        String title=NPStringFog.decode("");
        switch(tabType){
            case 0:
                title= MR.getStringByName(context,NPStringFog.decode(""));
                break;
            case 1:
                title=MR.getStringByName(context,NPStringFog.decode(""));
                break;
        }
        ((TextView)findView(NPStringFog.decode(""))).setText(title);
        findView(NPStringFog.decode("")).setOnClickListener(new BackClickListener(this));
        listView=(RefreshListView)findView(NPStringFog.decode("")) ;
        // The adapter gets tabType as well, so it is built only after the arguments are read.
        adapter=new AttentionUserAdapter(items,context,tabType);
        listView.setAdapter(adapter);
        adapter.setFirstClickListener(new ProfileItemClickListener(this));
        adapter.setSecondClickListener(new FunsItemClickListener(this));
        adapter.setThirdClickListener(new AttentionItemClickListener(this));

        listView.setOnFooterLoadListener(new AttentionLoadMoreListener(this));
        listView.setOnRefreshListener(new AttentionRefreshListener(this));
        listView.setOnItemClickListener(new AttentionItemClickListener2(this));

    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        showLoading();
        // Tab 0 requests relation type 3 through loadFollowers and tab 1 requests type 2 through
        // loadFans. GsdOthersCenterListViewFragment.updateRelation treats these same two numbers
        // as the followed state.
        switch (tabType){
            case 0:
                loadFollowers(page);
                return;
            case 1:
                loadFans(page);
                break;
        }
    }

    final void loadFollowers(int page){

        // The page is sent as a string, so page 2 goes out as "2". The listener is built with the
        // same page number, so its response handling can tell which page was asked for.
        SocialApiClient.getInstance(context).getFriendList(this, null, "" + page, 3, new AttentionListLoadListener(this,context,page));
    }

    final void loadFans(int page){
        // This is the same call as loadFollowers, differing only in request type 2 and the
        // listener class.
        SocialApiClient.getInstance(context).getFriendList(this,null,""+page, 2, new FunsListListener(this,context,page));
    }

    // Shows the empty view when the list has no entries
    static void updateEmptyView(GsdAttentionAndFunsFragment fragment){
        if (fragment.adapter.getCount() == 0) {
            fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
            return;
        }
        fragment.findView(NPStringFog.decode("")).setVisibility(View.GONE);
    }

    static void followUser(GsdAttentionAndFunsFragment fragment, GsdAdvert friend){
        GsdSdkHelper.reportCustomEvent(134, null);
        // Loading is shown before the request. The listener receives the friend entry, so the
        // result can be applied to that entry.
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).followUser(fragment, friend.name, new FollowRequestListener(fragment, fragment.context, friend));
    }

    // Asks for confirmation before cancelling the attention
    static void showUnfollowDialog(GsdAttentionAndFunsFragment fragment, GsdAdvert friend){
        GsdSdkHelper.reportCustomEvent(133, null);
        MessageDialog dialog = new MessageDialog(MR.getStringByName(fragment.context,
                NPStringFog.decode("")), fragment.context);
        // Nothing is unfollowed here; only the confirm listener, which holds the friend, acts on
        // the user's choice.
        dialog.setButtonListener(new UnfollowConfirmListener(fragment, friend));
        dialog.show();
    }

    static void openPlayerCenter(GsdAttentionAndFunsFragment fragment, GsdAdvert friend,
            GsdOthersCenterListViewFragment.OnTabSwitchListener listener){
        // A null friend or a null name does nothing. The host activity must be a
        // GsdSdkMainActivity, and a non-null result is treated as a
        // GsdOthersCenterListViewFragment so the listener can be handed to it.
        if (friend != null && friend.name != null) {
            Fragment playerCenter = ((GsdSdkMainActivity) fragment.getActivity()).goToPlayerInfoCenter(friend.name);
            if (playerCenter != null) {
                ((GsdOthersCenterListViewFragment) playerCenter).setListener(listener);
            }
        }
    }

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");
    }

}
