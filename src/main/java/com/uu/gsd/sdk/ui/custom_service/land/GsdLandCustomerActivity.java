/*
 * Hosts the landscape customer-service screens. It sets the root layout, records landscape
 * orientation and a reduced window size in SdkSession, wires the back button to
 * CustomerBackClickListener, and shows GsdLandCustomerMainFragment in the layout's container.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.uu.gsd.sdk.BaseFragmentActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.DisplayUtil;

import obfuse.NPStringFog;

/**
 * 横屏 自定义客服 Activity
 *
 */
public class GsdLandCustomerActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, NPStringFog.decode(""));
        mRootView = LayoutInflater.from(this).inflate(
                MR.getIdByLayoutName(this, NPStringFog.decode("")), null);
        setContentView(mRootView);
        // 获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        SdkSession session = SdkSession.getInstance();
        int width = dm.widthPixels;// 宽度
        int height = dm.heightPixels;

        session.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        // The stored size is the display size less a margin. For example, if dp2px(40) returns
        // 120, a 1920-pixel-wide display gives a width of 1800.
        session.setScreenWidth(width - DisplayUtil.dp2px(40.0F));// 窗口的宽度
        session.setScreenHeight(height - DisplayUtil.dp2px(32.0F));// 窗口的高度

        ImageView backView = (ImageView) $(NPStringFog.decode(""));
        backView.setOnClickListener(new CustomerBackClickListener(this));

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A fragment already held by the FragmentManager under its class-name tag is reused, and
        // it is added only when not already added, so no duplicate is stacked.
        GsdLandCustomerMainFragment fragment = (GsdLandCustomerMainFragment) fm
                .findFragmentByTag(GsdLandCustomerMainFragment.class.getName());
        if (fragment == null) {
            fragment = GsdLandCustomerMainFragment.newInstance();
        }

        mCurrentPage = fragment;
        if (!fragment.isAdded())
            ft.add(MR.getIdByIdName(
                            mContext, NPStringFog.decode("")), fragment,
                    fragment.getClass().getName());
        // Committing while the activity is finishing is skipped, which leaves the transaction
        // unused.
        if (!isFinishing()) {
            ft.commit();
        }

    }
}
