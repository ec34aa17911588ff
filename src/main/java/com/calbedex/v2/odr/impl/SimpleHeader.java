/*
 * Gives a settable name and value that any consumer of the Apache Header interface can read.
 */
package com.calbedex.v2.odr.impl;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.message.BasicHeader;

/**
 * 请求消息头：名称与值
 */
public class SimpleHeader implements Header {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Builds a new BasicHeader from the current name and value on every call, so a change made by
     * a setter shows up in the next call's elements.
     */
    @Override
    public HeaderElement[] getElements() {
        return new BasicHeader(name, value).getElements();
    }
}
