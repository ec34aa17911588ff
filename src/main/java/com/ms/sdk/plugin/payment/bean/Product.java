/*
 * Plain product record filled only by deserialization; price stays the server's string, so any
 * arithmetic needs the caller to parse it first.
 */
package com.ms.sdk.plugin.payment.bean;

/**
 * 商品信息
 */
public class Product {
    private String productId;
    private String productName;
    private String description;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
