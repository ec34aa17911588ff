/*
 * A mutable holder with a getter and setter for each field and no validation: two double amounts,
 * an int enabled value, three strings and a float hours value. toString joins every field after
 * its own label so the whole record can be logged on one line.
 */
package com.ms.sdk.plugin.policy.bean;

import obfuse.NPStringFog;

public class RemainderAmount {
    private double singleAmount;
    private double remainderAmount;
    /**
     * Stored as an int, not a boolean, so any value the caller sets is kept as is.
     */
    private int enabled;
    private String tips;
    private String paymentLimit;
    private String describe;
    private float hours;

    public double getSingleAmount() {
        return singleAmount;
    }

    public void setSingleAmount(double singleAmount) {
        this.singleAmount = singleAmount;
    }

    public double getRemainderAmount() {
        return remainderAmount;
    }

    public void setRemainderAmount(double remainderAmount) {
        this.remainderAmount = remainderAmount;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPaymentLimit() {
        return paymentLimit;
    }

    public void setPaymentLimit(String paymentLimit) {
        this.paymentLimit = paymentLimit;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public float getHours() {
        return hours;
    }

    public void setHours(float hours) {
        this.hours = hours;
    }

    @Override
    public String toString() {
        // String concatenation prints null string fields as the text null rather than throwing.
        return NPStringFog.decode("") + singleAmount + NPStringFog.decode("") + remainderAmount + NPStringFog.decode("") + enabled + NPStringFog.decode("") + tips + "" +
                NPStringFog.decode("") + paymentLimit + "" + NPStringFog.decode("") + describe + "" + NPStringFog.decode("") + hours + "";
    }
}
