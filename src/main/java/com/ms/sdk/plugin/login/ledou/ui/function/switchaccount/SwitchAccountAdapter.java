/*
 * Feeds the switch-account list: one row per saved account from the DatabaseUserBean list, plus
 * one trailing footer row while the presenter reports isPullDown. Each account row shows an icon,
 * then either the phone number (formatted when long enough) or a label plus player id, then the
 * last login time. Taps go back to the presenter as selectAccount for the row and deleteAccount
 * for its delete icon, both keyed by player id. Row views are recycled through ViewHolder, and the
 * two view types keep footer views apart from account rows.
 */
package com.ms.sdk.plugin.login.ledou.ui.function.switchaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.login.ledou.bean.DatabaseUserBean;
import com.ms.sdk.plugin.login.ledou.util.PhoneNumberFormatUtil;
import com.ms.sdk.plugin.login.ledou.util.TimeFormatUtil;

import java.util.ArrayList;

import obfuse.NPStringFog;

public class SwitchAccountAdapter extends BaseAdapter {

    private static final String TAG = "";

    /**
     * Row kinds returned by getItemViewType; getViewTypeCount returns 2 to match, so ListView
     * recycles a view only into a row of the same kind.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_NO_MORE = 1;

    private Context mContext;
    private ISwitchAccountContract.ISwitchAccountPresenter mPresenter;
    private ArrayList<DatabaseUserBean> mUserList;


    public SwitchAccountAdapter(Context context, ISwitchAccountContract.ISwitchAccountPresenter presenter,
            ArrayList<DatabaseUserBean> users) {
        mContext = context;
        mPresenter = presenter;
        mUserList = users;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView, which reads mUserList without a null check, is
        // not asked for any row.
        if (mUserList == null) {
            return 0;
        }
        // The extra row is the footer; for example 3 accounts while pulled down give a count of 4,
        // with the footer at position 3.
        if (mPresenter.isPullDown()) {
            return mUserList.size() + 1;
        }
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last account exist only when pulled down, so the footer test is
        // needed only in that branch.
        if (mPresenter.isPullDown()) {
            if (position < mUserList.size()) {
                return ITEM_VIEW_TYPE_NORMAL;
            }
            return ITEM_VIEW_TYPE_NO_MORE;
        } else {
            return ITEM_VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Footer rows have no data to bind; a recycled convertView here is a footer view, since
        // the two view types keep the pools apart.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_NO_MORE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout(NPStringFog.decode("")), parent, false);
            }
            return convertView;
        }
        final ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceToolsUtils.getLayout(NPStringFog.decode("")), parent, false);
            holder = new ViewHolder();

            holder.ivIcon = convertView.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
            holder.tvPhone = convertView.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
            holder.tvRecentTime = convertView.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
            holder.ivOperating = convertView.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));
            holder.viewLine = convertView.findViewById(ResourceToolsUtils.getid(NPStringFog.decode("")));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置默认图片
        if (TextUtils.isEmpty(mUserList.get(position).getPhone())) {
            holder.ivIcon.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
        } else {
            holder.ivIcon.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
        }
        holder.ivOperating.setImageResource(ResourceToolsUtils.getMipmap(NPStringFog.decode("")));
        // Hides the divider only on the final position of the whole list. With 3 accounts and no
        // footer, row 2 hides it; when pulled down the count is 4, so row 2 keeps its divider
        // above the footer.
        if (position >= getCount() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every bind, not only when the view is created, because a recycled
        // view serves another position and must capture the new one.
        holder.ivOperating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteAccount(mUserList.get(position).getPlayerId());
            }
        });

        // 电话号码数据处理
        if (!TextUtils.isEmpty(mUserList.get(position).getPhone())) {
            String phoneNumber = mUserList.get(position).getPhone();
            // Numbers shorter than 7 characters skip formatting, so for example a 5-digit entry is
            // shown as stored.
            if (phoneNumber.length() >= 7) {
                phoneNumber = PhoneNumberFormatUtil.format(phoneNumber);
            }
            holder.tvPhone.setText(phoneNumber);
        } else {
            // Accounts without a phone show a label string followed directly by the player id.
            String name = mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
            String id = mUserList.get(position).getPlayerId();
            holder.tvPhone.setText(name + id);
        }
        // 最近登录时间数据处理
        String recentTime = TimeFormatUtil.millis2String(mUserList.get(position).getLastLoginTime());
        // The label string is prefixed to the formatted last login time with no separator added.
        String recentRecord = mContext.getString(ResourceToolsUtils.getStringId(NPStringFog.decode("")));
        holder.tvRecentTime.setText(recentRecord + recentTime);

        // 设置条目点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectAccount(mUserList.get(position).getPlayerId());
            }
        });

        return convertView;
    }


    /**
     * 对应条目总布局的控件实例，通过复用让 listView 滚动更平滑
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvPhone;
        TextView tvRecentTime;
        ImageView ivOperating;
        View viewLine;
    }
}
