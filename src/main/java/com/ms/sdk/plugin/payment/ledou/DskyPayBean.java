/*
 * Carries the fields of one payment request, filled by the seven-argument constructor or set
 * directly. It is Serializable so the whole request can be passed between components or stored.
 */
package com.ms.sdk.plugin.payment.ledou;

import java.io.Serializable;

import obfuse.NPStringFog;

public class DskyPayBean implements Serializable {
    public String outOrderNo;
    public String productId;
    public String desc;
    public float price;
    public int quantity;
    public String extraInfo;
    public String callbackUrl;

    /**
     * Neither constructor sets this field, so it stays null unless assigned directly.
     */
    public String referer=null;
    public DskyPayBean() {
    }
    public DskyPayBean(String orderNum, String productId, String name, float price, int count, String extraInfo, String callbackUrl) {
        this.outOrderNo = orderNum;
        this.productId = productId;
        this.desc = name;
        this.price = price;
        this.quantity = count;
        this.extraInfo = extraInfo;
        this.callbackUrl = callbackUrl;
    }
    @Override
    public String toString(){
        StringBuilder sb  = new StringBuilder();
        sb.append(NPStringFog.decode("")).append(outOrderNo);
        sb.append(NPStringFog.decode("")).append(productId);
        sb.append(NPStringFog.decode("")).append(desc);
        sb.append(NPStringFog.decode("")).append(price);
        sb.append(NPStringFog.decode("")).append(quantity);
        sb.append(NPStringFog.decode("")).append(extraInfo);
        sb.append(NPStringFog.decode("")).append(callbackUrl);
        return sb.toString();
    }
}
