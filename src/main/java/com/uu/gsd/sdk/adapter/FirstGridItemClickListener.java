/*
 * Forwards a tap in MallProductAdapter's product grid to the adapter's OnProductClickListener. It
 * passes the MallProduct at the tapped position in productList.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MallProduct;

final class FirstGridItemClickListener implements AdapterView.OnItemClickListener
{
    private MallProductAdapter adapter;
    FirstGridItemClickListener(MallProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (adapter.listener != null) {
            // The grid position can index productList directly because the product grid adapter is
            // filled from that same list.
            adapter.listener.onProductClick((MallProduct)adapter.productList.get(position));
        }
    }
}
