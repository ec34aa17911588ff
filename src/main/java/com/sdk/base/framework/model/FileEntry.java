/*
 * Name and size pair for one file, printed inside ApiPayload's item list.
 */
package com.sdk.base.framework.model;

import obfuse.NPStringFog;

public final class FileEntry {
    private String name = NPStringFog.decode("");
    private long size;

    public String getName() {
        return name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // The name is followed by a closing quote and the size by a closing brace.
        return NPStringFog.decode("") + this.name + '\'' + NPStringFog.decode("") + this.size + '}';
    }
}
