/*
 * Plain data holder for a result payload: three lists and one string, each reached through a
 * getter and setter pair whose names differ from the fields they touch, plus a toString that joins
 * all four.
 */
package com.sdk.base.framework.model;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public final class ApiPayload {

    /**
     * Each list starts empty rather than null; the setters store the caller's reference directly,
     * so a null passed in prints as null in toString.
     */
    private List<FileEntry> items = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    /** Token */
    private String token = NPStringFog.decode("");

    /**
     * getDetail and setDetail read and write the token field.
     */
    public String getDetail() {
        return token;
    }

    public void setDetail(String token) {
        this.token = token;
    }

    public void setEntries(List<FileEntry> items) {
        this.items = items;
    }

    public List<FileEntry> getEntries() {
        return items;
    }

    public void setIds(List<String> names) {
        this.names = names;
    }

    public List<String> getIds() {
        return names;
    }

    public void setHosts(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getHosts() {
        return tags;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(NPStringFog.decode(""));
        // Items print through each FileEntry's own toString.
        sb.append(items);
        sb.append(NPStringFog.decode(""));
        sb.append(names);
        sb.append(NPStringFog.decode(""));
        sb.append(tags);
        sb.append(NPStringFog.decode(""));
        sb.append(token).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
