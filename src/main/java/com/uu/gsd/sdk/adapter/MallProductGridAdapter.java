/*
 * Binds a mall product to a grid cell and decides, from its sales, discount and minCount, whether
 * the cell shows the progress bar or a tip built from the unit. The progress bar and tip view are
 * kept in fields so that showTip works on the views of the cell being bound. showTip therefore
 * must only run after bindView has set those fields.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.MallCustomPorgressBar;

import obfuse.NPStringFog;

public final class MallProductGridAdapter extends SimpleListAdapter {
    public MallProductGridAdapter(Context context, int layout) {
        super(context, layout);
    }

    private MallCustomPorgressBar progressBar;
    private TextView             tipView;

    @Override
    public final void bindView(ItemViewHolder holder, Object item, int position) {
        MallProduct mall = (MallProduct) item;
        // 商城商品图片
        GsdNetworkImageView imageView = (GsdNetworkImageView) holder
                .findView(MR.getIdByIdName(context, NPStringFog.decode("")));
        // 标题
        TextView titleView = (TextView) holder.findView(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // 售价
        TextView priceView = (TextView) holder.findView(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // 进度条
        progressBar = (MallCustomPorgressBar) holder.findView(MR.getIdByIdName(
                context, NPStringFog.decode("")));
        // 提示框
        tipView = (TextView) holder.findView(MR.getIdByIdName(context,
                NPStringFog.decode("")));

        View tipLayout = holder.findView(MR.getIdByIdName(context,
                NPStringFog.decode("")));
        // The tip row is hidden first so a recycled cell never keeps the last product's tip row;
        // only the branches below show it again.
        tipLayout.setVisibility(View.GONE);

        if (mall != null) {
            imageView.setTopicListImageUrl(mall.imageUrl);
            titleView.setText(mall.description);
            // The price is cut to an int, so 9.9 shows as 9.
            priceView.setText(String.valueOf((int) mall.price));

            if (mall.sales == 0) {
                tipLayout.setVisibility(View.VISIBLE);
                showTip(mall);
            } else {
                if (mall.discount > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);

                    // A positive discount shows the bar unless minCount is 0. In that case showTip
                    // hides the bar again and the tip row appears.
                    if (mall.minCount == 0) {
                        showTip(mall);
                        tipLayout.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProduct(mall);
                    }

                } else {
                    // With sales but no positive discount, showTip fills the tip text while
                    // tipLayout keeps the GONE set above.
                    showTip(mall);
                }
            }

        }
    }

    private void showTip(MallProduct mall) {
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(String.format(
                MR.getStringByName(context, NPStringFog.decode("")), mall.unit));
    }

}
