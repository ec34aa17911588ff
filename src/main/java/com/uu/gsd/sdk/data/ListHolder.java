/*
 * Pairs a name with an untyped list. The setter stores the list it is given and the getter returns
 * that same reference, so changes made on either side show on the other.
 */
package com.uu.gsd.sdk.data;

import java.util.List;

import obfuse.NPStringFog;

public final class ListHolder {
    private List items;
    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final List getItems() {
        return this.items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    /**
     * Puts the name and the list's own toString between fixed text pieces; an unset name or list
     * prints as "null".
     */
    @Override
    public final String toString() {
        return new StringBuilder(NPStringFog.decode("")).append(this.name).append(NPStringFog.decode("")).append(this.items).append(NPStringFog.decode("")).toString();
    }
}
