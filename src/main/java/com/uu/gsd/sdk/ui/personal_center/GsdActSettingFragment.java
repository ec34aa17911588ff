/*
 * Account settings screen. onCreateView binds the title, the masked mobile text and four setting
 * rows, shows the real-name row unless the platform is casual, and attaches click handlers.
 * onContentReady shows any mobile passed in the arguments, then loads the profile through
 * UserInfoLoadListener. A local broadcast receiver is registered in onResume and unregistered in
 * onDestroy. The static methods open GsdModifyPassFragment, the bind or change mobile screens,
 * GsdPwdSecurityFragment and GsdRealAuthFragment, and refreshMobileText redraws the masked number
 * from user.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.SocialApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;
import com.uu.gsd.sdk.ui.clubcard.GsdChangeMobileFragment;
import com.uu.gsd.sdk.ui.clubcard.GsdModifyPassFragment;

import obfuse.NPStringFog;

/**
 *  账号设置
 *
 */
public class GsdActSettingFragment extends BaseFragment {
    private LinearLayout realAuthItem;
    private LinearLayout securityItem;
    private LinearLayout mobileItem;
    private LinearLayout passwordItem;
    private TextView titleText;
    TextView mobileText;
    /**
     * Current user's profile; showMobileSetting and refreshMobileText return without acting while
     * it is null.
     */
    GsdUser user;
    /**
     * Passed to GsdPwdSecurityFragment in its arguments by showPwdSecurity.
     */
    String userName;
    private BroadcastReceiver logoutReceiver = new SettingUserInfoReceiver(this);

    /**
     * Static access to showMaskedMobile for callers outside the class, which both stores and
     * displays the number.
     */
    static void setMobile(GsdActSettingFragment fragment, String mobile) {
        fragment.showMaskedMobile(mobile);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        contentView = layoutInflater.inflate(MR.getIdByLayoutName(context, NPStringFog.decode(""))
                , viewGroup, false);
        titleText = (TextView) findView(NPStringFog.decode(""));
        mobileText = (TextView) findView(NPStringFog.decode(""));
        passwordItem = (LinearLayout) findView(NPStringFog.decode(""));
        mobileItem = (LinearLayout) findView(NPStringFog.decode(""));
        securityItem = (LinearLayout) findView(NPStringFog.decode(""));
        realAuthItem = (LinearLayout) findView(NPStringFog.decode(""));
        // The real-name row is made visible only off the casual platform; otherwise it keeps the
        // visibility set in the layout.
        if (!GsdSdkPlatform.getInstance().isCasualPlatform()) {
            realAuthItem.setVisibility(View.VISIBLE);
        }
        titleText.setText(MR.getStringByName(context, NPStringFog.decode("")));

        //事件
        findView(NPStringFog.decode("")).setOnClickListener(new SettingUserInfoClickListener(this));
        passwordItem.setOnClickListener(new SettingAccountClickListener(this));
        mobileItem.setOnClickListener(new SettingPasswordClickListener(this));
        securityItem.setOnClickListener(new SettingExitClickListener(this));
        realAuthItem.setOnClickListener(new SettingClearCacheClickListener(this));
        
        return contentView;
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // A mobile passed in the arguments is shown at once, before the profile request returns.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mobile = bundle.getString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(mobile)) {
                showMaskedMobile(mobile);
            }
        }
        showLoading();
        SocialApiClient.getInstance(context).getProfile(
                this, new UserInfoLoadListener(this, context), null);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        // Registered on each resume; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                logoutReceiver, new IntentFilter(NPStringFog.decode(""))
        );
        super.onResume();
    }

    /**
     * Stores the number in user.mobile and shows it masked: the first 3 characters, a separator
     * string, then everything from index 7. For 13812345678 this keeps 138 and 5678. user must be
     * non-null, and str must be at least 7 characters long or substring throws.
     */
    private void showMaskedMobile(String str) {
        user.mobile = str;
        String text = str.substring(0, 3) + NPStringFog.decode("") + str.substring(7, str.length());
        mobileText.setText(text);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    static void showModifyPassword(GsdActSettingFragment fragment) {
        GsdModifyPassFragment modifyPassFragment = new GsdModifyPassFragment();
        Bundle bundle = new Bundle();
        // The new screen gets a single boolean argument, set to false.
        bundle.putBoolean(NPStringFog.decode(""), false);
        modifyPassFragment.setArguments(bundle);
        fragment.showFragment(modifyPassFragment);
    }

    static void showMobileSetting(GsdActSettingFragment fragment) {
        if (fragment.user != null) {
            // no mobile yet: bind one, otherwise change the bound one
            if (TextUtils.isEmpty(fragment.user.mobile)) {
                GsdBoundMobileFragment boundMobileFragment = new GsdBoundMobileFragment();
                boundMobileFragment.setListener(new BoundMobileCallback(fragment));
                fragment.showFragment(boundMobileFragment);
                return;
            }
            GsdChangeMobileFragment changeMobileFragment = new GsdChangeMobileFragment();
            changeMobileFragment.setListener(new ChangeMobileCallback(fragment));
            Bundle bundle = new Bundle();
            // The change screen receives the current number in its arguments.
            bundle.putString(NPStringFog.decode(""), fragment.user.mobile);
            changeMobileFragment.setArguments(bundle);
            fragment.showFragment(changeMobileFragment);
        }
    }

    static void showPwdSecurity(GsdActSettingFragment fragment) {
        GsdPwdSecurityFragment securityFragment = new GsdPwdSecurityFragment();
        Bundle bundle = new Bundle();
        // The security screen receives userName in its arguments.
        bundle.putString(NPStringFog.decode(""), fragment.userName);
        securityFragment.setArguments(bundle);
        fragment.showFragment(securityFragment);
    }

    static void showRealAuth(GsdActSettingFragment fragment) {
        fragment.showFragment(new GsdRealAuthFragment());
    }

    /**
     * Shows a placeholder string when no mobile is known. Otherwise it masks the number the same
     * way as showMaskedMobile (3 leading characters, separator, the rest from index 7) but does
     * not write user.mobile.
     */
    static void refreshMobileText(GsdActSettingFragment fragment) {
        if (fragment.user == null) {
            return;
        }
        if (TextUtils.isEmpty(fragment.user.mobile)) {
            fragment.mobileText.setText(MR.getStringByName(fragment.context, NPStringFog.decode("")));
            return;
        }
        String mobile = fragment.user.mobile;
        String text = mobile.substring(0, 3) + NPStringFog.decode("") + mobile.substring(7, mobile.length());
        fragment.mobileText.setText(text);
    }
}
