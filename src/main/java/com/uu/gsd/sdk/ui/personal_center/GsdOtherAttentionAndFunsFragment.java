/*
 * Shows another user's follow list or fan list, chosen by a tab type and a user id that
 * onCreateView reads from the arguments. onCreateView builds the screen and wires the adapter's
 * three click slots and the list's listeners, each of which holds this fragment. onContentReady
 * maps the tab to a request type (3 for follows, 2 for fans) and loads the current page through
 * getOtherFriendList. The static helpers follow a listed user, ask for confirmation before
 * unfollowing, or open that user's center with a tab-switch listener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.AttentionUserAdapter;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdAdvert;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class GsdOtherAttentionAndFunsFragment extends BaseFragment{

    RefreshListView listView;
    AttentionUserAdapter adapter;
    List items=new ArrayList<>();
    /**
     * Any value other than 0 or 1 keeps the initial title and leaves requestType at 0.
     */
    private int tabType=0;//0:关注，１:粉丝
    int page=1;
    private String otherUserId;
    /**
     * Set only in onContentReady, so loadPage must not run before it or it will send 0.
     */
    private int requestType;
    private static final String TAG = "";

    // Always resets the page index to the first page
    static int resetPage(GsdOtherAttentionAndFunsFragment fragment, int page){
        fragment.page=1;
        return 1;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The arguments are read here, not in onActivityCreated, because both the title and the
        // adapter depend on tabType.
        contentView=inflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode("")), container, false);
        Bundle args = getArguments();
        if (args != null) {
            tabType = args.getInt(NPStringFog.decode(""));
            // This is the user whose relations are listed. It stays null when no arguments are
            // given, and that null is passed to getOtherFriendList.
            otherUserId=args.getString(NPStringFog.decode(""));
            Log.e(TAG, NPStringFog.decode(""));
        }
        String title=NPStringFog.decode("");
        switch(tabType){
        case 0:
            title=MR.getStringByName(context, NPStringFog.decode(""));
            break;
        case 1:
            title=MR.getStringByName(context, NPStringFog.decode(""));
            break;
        }
        ((TextView)findView(NPStringFog.decode(""))).setText(title);
        findView(NPStringFog.decode("")).setOnClickListener(new OtherBackClickListener(this));
        listView=(RefreshListView)findView(NPStringFog.decode("")) ;

        adapter=new AttentionUserAdapter(items, context,tabType);
        listView.setAdapter(adapter);

        // The three click slots receive different listener classes than in
        // GsdAttentionAndFunsFragment, so the same slot number does not mean the same action on
        // both screens.
        adapter.setFirstClickListener(new OtherFollowClickListener(
                this));
        adapter.setThirdClickListener(new FansItemClickListener(this));
        adapter.setSecondClickListener(new OtherAttentionItemClickListener(
                this));

        listView.setOnFooterLoadListener(new OtherAttentionLoadMoreListener(this));
        listView.setOnRefreshListener(new OtherAttentionRefreshListener(this));
        listView.setOnItemClickListener(new OtherAttentionOffsetItemClickListener(this));
        

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
    }

    final void loadPage(int page) {
        
       
        // Sends otherUserId, the page as a string and requestType. The listener is given the same
        // page number.
        SocialApiClient.getInstance(context).getOtherFriendList(this,otherUserId,null, ""+page, requestType, new AttentionPageListener(this, context, page));
    }

    @Override
    protected final void onContentReady() {
        // requestType has to be set before loadPage, which reads it. For example, tab 1 sets 2, so
        // the fan list is requested.
        switch (tabType) {
        case 0:
            requestType = 3;
            break;
        case 1:
            requestType = 2;
            break;
        }
        showLoading();
        loadPage(page);
    }

    // Shows the empty view when the list has no entries
    static void updateEmptyView(GsdOtherAttentionAndFunsFragment fragment){
        if (fragment.adapter.getCount() == 0) {
            fragment.findView(NPStringFog.decode("")).setVisibility(View.VISIBLE);
            return;
        }
        fragment.findView(NPStringFog.decode("")).setVisibility(View.GONE);
    }

    static void followUser(GsdOtherAttentionAndFunsFragment fragment, GsdAdvert friend){
        // Loading is shown before the request, and the listener receives the friend so the result
        // can be applied to that entry.
        fragment.showLoading();
        SocialApiClient.getInstance(fragment.context).followUser(fragment, friend.name, new OtherFollowRequestListener(fragment, fragment.context, friend));
    }

    // Asks for confirmation before cancelling the attention
    static void showUnfollowDialog(GsdOtherAttentionAndFunsFragment fragment, GsdAdvert friend){
        MessageDialog dialog = new MessageDialog(MR.getStringByName(fragment.context,
                NPStringFog.decode("")), fragment.context);
        // Only the confirm listener, which holds the friend, carries out the unfollow.
        dialog.setButtonListener(new OtherUnfollowConfirmListener(fragment, friend));
        dialog.show();
    }

    static void openPlayerCenter(GsdOtherAttentionAndFunsFragment fragment, GsdAdvert friend,
            GsdOthersCenterListViewFragment.OnTabSwitchListener listener){
        // A null friend or a null name does nothing. The host activity must be a
        // GsdSdkMainActivity, and a non-null result is cast to GsdOthersCenterListViewFragment.
        if (friend != null && friend.name != null) {
            Fragment playerCenter = ((GsdSdkMainActivity) fragment.getActivity()).goToPlayerInfoCenter(friend.name);
            if (playerCenter != null) {
                ((GsdOthersCenterListViewFragment) playerCenter).setListener(listener);
            }
        }
    }

}
