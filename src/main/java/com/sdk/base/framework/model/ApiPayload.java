package com.sdk.base.framework.model;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public final class ApiPayload {

    private List<FileEntry> items = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    /** Token */
    private String token = NPStringFog.decode("");

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setItems(List<FileEntry> items) {
        this.items = items;
    }

    public List<FileEntry> getItems() {
        return items;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<String> getNames() {
        return names;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(NPStringFog.decode(""));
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
