/*
 * Holds one product's fields and builds them from a flat text string. createFromString drops two
 * characters from each end of the input, splits the rest into entries and each entry into a key
 * and a value, and collects them in a map. It then reads each field from the map by key, parsing
 * quantity, price and amount as numbers. toString joins the fields into one line, which
 * createFromString logs.
 */
package com.ms.sdk.plugin.channel.product;

import android.util.Log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

/**
 * 产品响应类
 */
public class ProductResponse implements Serializable {
    /**
     * getSerialVersionUID returns the same literal 1L, so a change here must be made in both
     * places.
     */
    private static final long serialVersionUID = 1L;
    private String productId;//产品ID
    private String channelProductId;//渠道产品ID
    private String productName;//产品名称
    private String productDes;//产品描述
    /**
     * Boxed Integer, so a response that was never filled in holds null rather than 0.
     */
    private Integer quantity;//数量
    private BigDecimal price;//单价
    /**
     * Parsed from its own key, not computed from price times quantity, so it can disagree with
     * them.
     */
    private BigDecimal amount;//金额
    private String productType;//产品类型

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }


    /**
     * 根据字符串获取产品信息
     */
    public static ProductResponse createFromString(String configInfoString) throws Exception {
        ProductResponse productResponse = new ProductResponse();
        // Needs at least four characters: shorter input makes substring throw
        // StringIndexOutOfBoundsException, and null input throws NullPointerException, both passed
        // to the caller through throws Exception.
        String configString = configInfoString.substring(2, configInfoString.length() - 2);
        String[] configs = configString.split(NPStringFog.decode(""));
        Map<String, String> map = new HashMap<String, String>();
        String[] items;
        for (String config : configs) {
            // Exactly two parts give a key and a value; any other count keeps only the first part
            // as the key, with a decoded default value. A repeated key overwrites the earlier
            // entry.
            items = config.trim().split(NPStringFog.decode(""));
            if (items.length == 2) {
                map.put(items[0], items[1]);
            } else {
                map.put(items[0], NPStringFog.decode(""));
            }
        }
        // A missing key leaves a string field null without any error.
        productResponse.productId = map.get(NPStringFog.decode(""));
        productResponse.channelProductId = map.get(NPStringFog.decode(""));
        productResponse.productName = map.get(NPStringFog.decode(""));
        // Parsed as a double and cast, so "2.9" becomes 2. A missing key passes null to
        // parseDouble and throws NullPointerException; non-numeric text throws
        // NumberFormatException.
        productResponse.quantity = (int) Double.parseDouble(map.get(NPStringFog.decode("")));
        // BigDecimal.valueOf(double) goes through Double.toString, so "9.90" comes back as 9.9 and
        // trailing zeros are lost.
        productResponse.price = BigDecimal.valueOf(Double.parseDouble(map.get(NPStringFog.decode(""))));
        productResponse.amount = BigDecimal.valueOf(Double.parseDouble(map.get(NPStringFog.decode(""))));
        productResponse.productType = map.get(NPStringFog.decode(""));
        Log.i(NPStringFog.decode(""), productResponse.toString());
        return productResponse;
    }

    @Override
    public String toString() {
        // Field order is id, channel id, name, type, quantity, price, amount; the empty literals
        // add nothing.
        return NPStringFog.decode("")
                + productId + ""
                + NPStringFog.decode("")
                + channelProductId + ""
                + NPStringFog.decode("")
                + productName + ""
                + NPStringFog.decode("")
                + productType + ""
                + NPStringFog.decode("")
                + quantity + NPStringFog.decode("")
                + price + NPStringFog.decode("")
                + amount
                + "";
    }

    public static long getSerialVersionUID() {
        return 1L;
    }
}
