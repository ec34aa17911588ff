/*
 * Hosts a two-tab page that swaps a not-resolved and a resolved question list, tracking the shown
 * child in currentFragment. onCreateView registers a local broadcast receiver, binds the tabs and
 * selects the not-resolved tab at once. onDestroy unregisters that same receiver instance. A tab
 * switch is skipped when its tab is already selected, and each child fragment is created on first
 * use and reused after that. onPageShown sends a local broadcast carrying only an action.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

public class GsdLandMyQFragment extends BaseFragment {
	
    View notResolvedTab;
    
    View resolvedTab;
    
    private View allTab;
    
    private GsdLandQNotResolvedFragment notResolvedFragment;
    GsdLandQResolvedFragment resolvedFragment;
    
    /**
     * Null until the first switch, so that switch passes null as its first argument.
     */
    Fragment currentFragment;
    
    TextView notResolvedLabel;
    
    TextView resolvedLabel;
    
    /**
     * The same instance is registered in onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BadgeCountReceiver(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(MR.getIdByLayoutName(this.context, NPStringFog.decode("")), container, false);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.context);
        instance.registerReceiver(refreshReceiver, new IntentFilter(NPStringFog.decode("")));
        allTab = findView(NPStringFog.decode(""));
        notResolvedTab = findView(NPStringFog.decode(""));
        resolvedTab = findView(NPStringFog.decode(""));
       
        notResolvedLabel = (TextView) findView(NPStringFog.decode(""));
        resolvedLabel = (TextView) findView(NPStringFog.decode(""));
        TextView textView = (TextView) findView(NPStringFog.decode(""));
        textView.setText(MR.getStringByName(this.context, NPStringFog.decode("")));
        // Called only after the tabs are found, since it reads and changes their selection state.
        ensureLoadingHelper();
        notResolvedTab.setOnClickListener(new NotResolvedTabClickListener(this));
        resolvedTab.setOnClickListener(new MyQClickListener(this));
        allTab.setOnClickListener(new AllTabClickListener(this));
        return contentView;
    }

    /**
     * Selects the not-resolved tab, deselects the resolved one and shows the not-resolved child.
     * It returns early when that tab is already selected, so the same child is never switched in
     * twice.
     */
    final void ensureLoadingHelper() {
        if (notResolvedTab.isSelected()) {
            return;
        }
        notResolvedTab.setSelected(true);
        resolvedTab.setSelected(false);
        if (notResolvedFragment == null) {
            notResolvedFragment = new GsdLandQNotResolvedFragment();
        }
        switchFragment(currentFragment, notResolvedFragment, NPStringFog.decode(""));
        currentFragment = notResolvedFragment;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(refreshReceiver);
        super.onDestroy();
        
    }

    /**
     * Packs index and pageIndex into a new Bundle under two int keys.
     */
    public static Bundle newArguments(int index, int pageIndex) {
        Bundle args = new Bundle();
        args.putInt(NPStringFog.decode(""), index);
        args.putInt(NPStringFog.decode(""), pageIndex);
        return args;
    }

    @Override
    public final void onPageShown() {
        super.onPageShown();
        LogUtil.d(tag, NPStringFog.decode(""));
        Intent intent = new Intent(NPStringFog.decode(""));
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Mirrors ensureLoadingHelper for the resolved tab: it does nothing when that tab is already
     * selected; otherwise it flips both selection states, creates the resolved child on first use
     * and records it as current.
     */
    static void showResolvedTab(GsdLandMyQFragment fragment) {
        if (!fragment.resolvedTab.isSelected()) {
            fragment.notResolvedTab.setSelected(false);
            fragment.resolvedTab.setSelected(true);
            if (fragment.resolvedFragment == null) {
                fragment.resolvedFragment = new GsdLandQResolvedFragment();
            }
            fragment.switchFragment(fragment.currentFragment, fragment.resolvedFragment, NPStringFog.decode(""));
            fragment.currentFragment = fragment.resolvedFragment;
        }
    }
}
