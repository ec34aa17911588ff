/*
 * Product catalog response, read through getters only; productList is null when the response lacks
 * it.
 */
package com.ms.sdk.plugin.payment.bean;

import java.util.List;

/**
 * 服务器返回的全部商品，status 为 1 时商品有更新
 */
public class AllProduct {
    /**
     * An int, so it reads 0 when the field is missing, which is not the updated value 1.
     */
    private int status;
    private String productsJsonMd5;
    private List<Product> productList;

    public int getStatus() {
        return status;
    }

    public String getProductsJsonMd5() {
        return productsJsonMd5;
    }

    public List<Product> getProductList() {
        return productList;
    }
}
