/*
 * Shows the SDK home tab as a pull-to-refresh list backed by one VideoPageData model. On creation
 * it first fills the list from JSON cached under key 0. It then asks ForumClient for fresh data
 * when the session has a non-empty getGsdam2 value. IndexRequestListener applies each reply
 * through applyIndexData, caches it and clears the shared loading flag; RefreshHandler calls
 * requestIndexData without touching that flag. The base package type shows a web switch, while the
 * other layout shows a header that ScrollHandler fades in as the list scrolls.
 */
package com.uu.gsd.sdk.ui.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.VideoListAdapter;
import com.uu.gsd.sdk.cache.KeyValueStore;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.SessionState;
import com.uu.gsd.sdk.data.StatisticsInfo;
import com.uu.gsd.sdk.data.VideoPageData;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.ServerUrls;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.RefreshListView;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseTabFragment {

    /**
     * Also read by ItemClickHandler to map tapped rows back to items.
     */
    VideoListAdapter adapter;
    /**
     * IndexRequestListener calls reset on it after every reply, success or failure.
     */
    RefreshListView listView;
    /**
     * Holds the last applied index JSON under key 0; IndexRequestListener writes it and
     * onCreateView reads it.
     */
    KeyValueStore cache;
    /**
     * Assigned only in the non-base layout and stays null otherwise, which is why the scroll
     * listener that changes its alpha is attached only in that case.
     */
    ViewGroup headerView;
    /**
     * Set before a request starts in onCreateView or loadIfNeeded, and cleared at the end of
     * IndexRequestListener's handlers, so a second request is not started meanwhile.
     */
    boolean loading = false;
    /**
     * The adapter is built around this instance and applyIndexData parses into it in place, so it
     * must not be replaced once the adapter exists.
     */
    private VideoPageData indexData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(context,
            NPStringFog.decode("")), container, false);
        View webSwitch = findView(NPStringFog.decode(""));
        if (GsdConfig.getInstance(context).isBasePackageType()) {
            webSwitch.setVisibility(View.VISIBLE);
            findView(NPStringFog.decode("")).setVisibility(View.GONE);

            TextView label = (TextView) findView(NPStringFog.decode(""));
            label.setText(MR.getStringByName(context, NPStringFog.decode("")));
        } else {
            webSwitch.setVisibility(View.GONE);
            // headerView gets its only assignment here.
            headerView = (ViewGroup) findView(NPStringFog.decode(""));

            TextView label = (TextView) findView(NPStringFog.decode(""));
            label.setText(MR.getStringByName(context, NPStringFog.decode("")));


            headerView.setVisibility(View.VISIBLE);

            // Starts fully transparent; ScrollHandler raises the alpha as the list moves.
            headerView.setAlpha(0f);
        }

        listView = (RefreshListView) findView(NPStringFog.decode(""));
        listView.setOnRefreshListener(new RefreshHandler(this));

        indexData = new VideoPageData();
        adapter = new VideoListAdapter(context, indexData);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setListener(new MenuActionHandler(this));
        listView.setOnItemClickListener(new ItemClickHandler(this));
        if (!GsdConfig.getInstance(context).isBasePackageType()) {
            // 滚动时渐变头部透明度
            listView.setOnScrollListener(new ScrollHandler(this));
        }

        // The cached reply is shown first so the list has content before the network answers.
        cache = new KeyValueStore(context);

        String data = cache.getValue(0);

        // A cached text that fails to parse is logged and ignored, and the list waits for the
        // network reply.
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                applyIndexData(json);
            }
        } catch (Exception ex) {
            LogUtil.e(tag, NPStringFog.decode(""), ex);
        }

        // A request starts only when a gsdam2 value exists and none is pending; the flag is set
        // first so loadIfNeeded cannot start a duplicate.
        if (!TextUtils.isEmpty(SdkSession.getInstance().getGsdam2())
         && !loading) {
            loading = true;
            requestIndexData();
        }

        return contentView;
    }

    /**
     * Lets callers start a load later, for example once a gsdam2 value exists; it does nothing
     * while a request is pending or before the context is set.
     */
    public final void loadIfNeeded() {
        if (loading
            || context == null) {
            return;
        }
        loading = true;
        requestIndexData();
    }

    /**
     * Reports event 173 and opens the help web page, whose right button is handled by
     * HelpClickListener.
     */
    public final void showWebPage() {
        GsdSdkHelper.reportCustomEvent(173, null);
        GsdWebViewFragment.Builder argBuilder = new GsdWebViewFragment.Builder();

        String url = ServerUrls.bbsApiUrl + NPStringFog.decode("");
        String title = MR.getStringByName(context, NPStringFog.decode(""));
        argBuilder.setUrl(url)
            .setTitle(title)
            .setRightButton(MR.getStringByName(context, NPStringFog.decode("")),
                MR.getIdByDrawableName(context, NPStringFog.decode("")),
                new HelpClickListener(this));
        GsdWebViewFragment fragment = argBuilder.build();
        addFragment(fragment);
    }

    /**
     * The reply goes to a new IndexRequestListener, which applies and caches it.
     */
    final void requestIndexData() {
        ForumClient.getInstance(context).getForumHome(this,
            new IndexRequestListener(this, context));
    }

    /**
     * Parses the model and refreshes the list, then passes statistics info to the activity and the
     * listener. It also updates user and session state, the certificate flag and the account name.
     * It can be called from onCreateView with cached data or from IndexRequestListener with a
     * reply.
     */
    void applyIndexData(JSONObject dataObject) throws JSONException {
        // The GsdSdkMainActivity casts below need an attached activity, so a detached fragment
        // ignores the data.
        if (getActivity() == null) {
            return;
        }

        indexData.parse(dataObject);
        adapter.notifyDataSetChanged();

        JSONObject stateObject
            = dataObject.optJSONObject(NPStringFog.decode(""));
        // The activity always receives a StatisticsInfo, even one whose fields are left unset when
        // the reply has no state object.
        StatisticsInfo stInfo = new StatisticsInfo();
        if (stateObject != null) {
            stInfo.id
                = stateObject.optString(NPStringFog.decode(""));
            stInfo.name
                = stateObject.optString(NPStringFog.decode(""));
        }
        ((GsdSdkMainActivity) getActivity())
            .setStatiscsInfo(stInfo);

        // The listener is told only when the reply carries the state object.
        if (stateObject != null) {
            if (null != statisticsListener) {
                statisticsListener.onStatistics(stInfo.id,
                    stInfo.name);
            }
        }

        JSONObject userObject = dataObject.optJSONObject(NPStringFog.decode(""));
        GsdUser user = GsdUser.fromJson(userObject);

        SessionState sessionState = SessionState.getInstance();

        // Login and VIP flags change only when a user object exists, each becoming true only when
        // its field equals 1; otherwise the earlier session values stay.
        if (userObject != null) {
            sessionState.loggedIn = userObject.optInt(NPStringFog.decode("")) == 1;
            sessionState.vip = userObject.optInt(NPStringFog.decode("")) == 1;
        }
        SdkSession.getInstance().setUser(user);
        ((GsdSdkMainActivity) getActivity()).saveAndShowHead(user.headUrl);

        // A missing key gives the empty default, so the certificate flag keeps its value; this
        // code only ever switches it on.
        String switcher = dataObject.optString(NPStringFog.decode(""), "");

        if (!TextUtils.isEmpty(switcher)
            && switcher.equals(NPStringFog.decode(""))) {
            GsdConfig.getInstance(context)
                .is_check_certificates
                = true;
        }
        // org.json's optString returns an empty string for a missing key, so the account name is
        // overwritten on every call.
        SdkSession.getInstance().accountName
            = dataObject.optString(NPStringFog.decode(""));
    }

    /**
     * Optional; while it is null, statistics go only to the activity.
     */
    private OnStatisticsListener statisticsListener;
    public final void setOnStatisticsListener(OnStatisticsListener listener) {
        this.statisticsListener = listener;
    }

    /**
     * Called with the state object's id and name each time applyIndexData gets a reply that
     * contains that object.
     */
    public interface OnStatisticsListener {
        void onStatistics(String id, String name);
    }
}
