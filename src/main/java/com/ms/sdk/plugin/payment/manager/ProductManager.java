/*
 * Keeps a static map of products by id, filled first from a locally cached JSON file and then from
 * the server. The cached file's stored digest, when present, goes out as a request parameter. A
 * response with status 1 replaces the map and overwrites the cache file. getProductInfo starts
 * this load whenever the map is empty.
 */
package com.ms.sdk.plugin.payment.manager;

import com.ms.sdk.base.gson.custom.MSGson;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsFileUtil;
import com.ms.sdk.plugin.payment.bean.AllProduct;
import com.ms.sdk.plugin.payment.bean.Product;
import com.ms.sdk.plugin.payment.data.UrlConsts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public class ProductManager {
    private static Map<String, Product> productMap = new HashMap<>();

    private static final String productsFilePath = "";

    /**
     * 去服务器获取商品信息
     */
    public static void getProductsFromServer() {
        String productsJsonMd5 = NPStringFog.decode("");
        String localInfo = MsFileUtil.readMsFile2String(ApplicationCache.get(), NPStringFog.decode(""));
        // If there is no cache or the parse returns null, the digest stays empty and the request
        // is sent without it.
        if (!TextUtils.isEmpty(localInfo)) {
            AllProduct allProducts = MSGson.newGson().fromJson(localInfo, AllProduct.class);
            if (allProducts != null) {
                productsJsonMd5 = allProducts.getProductsJsonMd5();
                savaToMap(allProducts.getProductList());
            }
        }

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(productsJsonMd5)) {
            params.put(NPStringFog.decode(""), productsJsonMd5);
        }
        MsRequest.get(ApplicationCache.get(), UrlConsts.KAPI_PAYMENT_GET_PRODUCTS, params, new MsRequestCallback<AllProduct>() {
            @Override
            public void onSuccess(int code, String msg, AllProduct result) {
                if (result != null) {
                    // Only status 1 changes anything; other statuses and failures leave what the
                    // cache loaded.
                    if (result.getStatus() == 1) {
                        savaToMap(result.getProductList());
                        MsFileUtil.saveFileFromString(ApplicationCache.get(), NPStringFog.decode(""), MSGson.newGson().toJson(result));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {

            }
        });
    }

    private static void savaToMap(List<Product> products) {
        // Clearing first removes products missing from the new list; for a repeated id, the last
        // entry wins.
        productMap.clear();
        for (Product product : products) {
            productMap.put(product.getProductId(), product);
        }
    }

    public static Product getProductInfo(String id) {
        // The local cache is read before getProductsFromServer returns, so the lookup below sees
        // whatever the map holds at that point.
        if (productMap.isEmpty()) {
            getProductsFromServer();
        }

        if (productMap.containsKey(id)) {
            return productMap.get(id);
        }
        // null means the id is unknown or no products have loaded yet.
        return null;
    }
}
