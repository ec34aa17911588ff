/*
 * Lists members linked to praises in a pull-to-refresh list with footer paging. It shows either
 * the list for a user or the members who praised a topic. onActivityCreated reads userId, topicId
 * and listType from the arguments, binds items to a TopicMemberAdapter and attaches listener
 * objects that each hold this fragment. onContentReady loads pageIndex through ApiClient3 or
 * ForumClient. The response goes to GsdPraiseListPageListener with the page number. appendPraises
 * parses members into items, marks the last page and toggles the empty view. Item actions open a
 * member's center, follow a member, or show a confirm dialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicMemberAdapter;
import com.uu.gsd.sdk.client.ApiClient3;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.MemberItem;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.personal_center.MessageDialog;
import com.uu.gsd.sdk.ui.personal_center.GsdOthersCenterListViewFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赞列表界面。
 */
public class GsdPraiseListFragment extends BaseFragment {

    private String userId, topicId;// 传入参数

    private TextView titleView;//标题
    /**
     * Only the value 1 selects topic praises; any other value loads the user's list. If the
     * arguments lack the key, getInt falls back to 0.
     */
    public int listType = 0;// 0 我赞过的 1主题的赞的

    RefreshListView listView;

    /**
     * onContentReady loads this page; nothing in this class changes it from 1.
     */
    int pageIndex=1;
    TextView emptyView;
    TopicMemberAdapter adapter = null;
    List<MemberItem> items = new ArrayList<MemberItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater
            .inflate(
                    MR.getIdByLayoutName(context,
                        NPStringFog.decode("")), container, false);
        listView = (RefreshListView) contentView.findViewWithTag(NPStringFog.decode(""));
        emptyView = (TextView) contentView.findViewWithTag(NPStringFog.decode(""));
        
        titleView = ((TextView) findView(NPStringFog.decode("")));
        titleView.setText(MR.getStringByName(context,
            NPStringFog.decode("")));

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // Missing keys leave userId or topicId null, and the request then receives that null
            // as is.
            userId = arg.getString(NPStringFog.decode(""));
            topicId = arg.getString(NPStringFog.decode(""));
            listType = arg.getInt(NPStringFog.decode(""), 0);//0个人，1为topic
        }
        adapter = new TopicMemberAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GsdPraiseRefreshListener(this));
        listView.setOnFooterLoadListener(new GsdPraiseLoadMoreListener(this));
        listView.setOnItemClickListener(new GsdPraiseItemClickListener(this));
        findView(NPStringFog.decode("")).setOnClickListener(new GsdPraiseTitleClickListener(this));
        adapter.setOnItemClickListener(new GsdPraiseMemberClickListener(this));
        adapter.setOnThirdItemClickListener(new GsdPraiseThirdClickListener(this));
        adapter.setOnSecondItemClickListener(new GsdPraiseSecondClickListener(this));
        getFragmentManager();
        showLoading();
        
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // Arguments are read in onActivityCreated, so listType must be set by then for the right
        // request to go out.
        if (listType == 1) {
            loadTopicPraises(pageIndex);
        } else {
            loadUserPraises(pageIndex);
        }
    }

    /**
     * 加载主帖的赞的人
     */
    public final void loadTopicPraises(int index) {
        // The page is sent as a decimal string, e.g. 2 becomes "2". The same index is also handed
        // to the page listener.
        ApiClient3.getInstance(context).getTopicPraiseList(this,topicId, "" + index,
            new GsdPraiseListPageListener(this, context, index));
    }
    
    /**
     * 加载我赞过的人列表
     */
    public final void loadUserPraises(int index) {
        ForumClient.getInstance(context).getPraisedList(this,userId, "" + index,
            new GsdPraiseListPageListener(this, context, index) );
    }
    
    /**
     * A size of 1 clears items before appending, so that response replaces the list; any other
     * value appends after the existing entries. Array slots that are not JSON objects are skipped,
     * and fields absent from an entry get optString's and optInt's defaults.
     */
    public final void appendPraises(JSONObject response, int size) {
        JSONArray jsonArray = response.optJSONArray(NPStringFog.decode(""));
        if (1 == size) {
            items.clear();
        }
        List<MemberItem> parsedItems = new ArrayList<MemberItem>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject itemObject = jsonArray.optJSONObject(index);
                if (itemObject != null) {
                    MemberItem item = new MemberItem();
                    item.uid = itemObject.optString(NPStringFog.decode(""));
                    item.signature = itemObject.optString(NPStringFog.decode(""));
                    item.nickName = itemObject.optString(NPStringFog.decode(""));
                    item.avatarUrl = itemObject.optString(NPStringFog.decode(""));
                    item.followStatus = itemObject.optInt(NPStringFog.decode(""));
                    parsedItems.add(item);
                }
            }
        }
        items.addAll(parsedItems);

        // 不够一页数据.
        if (null != jsonArray && jsonArray.length() < 10) {
            listView.setLoadLastPage();
        }

        adapter.notifyDataSetChanged();

        // A missing or empty array also marks the last page. The empty view is then refreshed from
        // the adapter's row count, so a first page with no entries shows it.
        if (jsonArray == null || jsonArray.length() == 0) {
            ensureLoadingHelper();
            listView.setLoadLastPage();
        }
        ensureLoadingHelper();
    
    }

    /**
     * Shows emptyView when the adapter is missing or has no rows, and hides it otherwise.
     */
    private void ensureLoadingHelper() {

        if (adapter!=null&&adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    
    }

    /**
     * 打开该用户的个人中心
     */
    void openMemberCenter(MemberItem item, GsdOthersCenterListViewFragment.OnTabSwitchListener callback) {
        // A null item or uid does nothing. The activity must be a GsdSdkMainActivity or the cast
        // throws. A returned center fragment is cast to GsdOthersCenterListViewFragment and
        // receives the callback.
        if (item != null && item.uid != null) {
            Fragment centerFragment = ((GsdSdkMainActivity) getActivity()).goToPlayerInfoCenter(item.uid);
            if (centerFragment != null) {
                ((GsdOthersCenterListViewFragment) centerFragment).setListener(callback);
            }
        }
    }

    /**
     * item must be non-null because its uid is read directly. The loading view is shown before the
     * follow request, and the callback receives both the fragment and the item.
     */
    void followMember(MemberItem item) {
        showLoading();
        SocialApiClient.getInstance(context).followUser(this, item.uid, new GsdPraiseFollowCallback(this, context, item));
    }

    /**
     * The dialog text comes from a string resource, and GsdPraiseConfirmListener receives the item
     * this dialog was opened for.
     */
    void showConfirmDialog(MemberItem item) {
        MessageDialog dialog = new MessageDialog(MR.getStringByName(context,
            NPStringFog.decode("")), context);
        dialog.setButtonListener(new GsdPraiseConfirmListener(this, item));
        dialog.show();
    }

}
