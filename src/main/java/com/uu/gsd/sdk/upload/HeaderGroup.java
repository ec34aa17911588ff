/*
 * Ordered collection of headers with case-insensitive lookup by name. Each added header goes into
 * an insertion-ordered list, used for iteration, and into a map from the lower-cased name to every
 * header sharing that name.
 */
package com.uu.gsd.sdk.upload;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 一个组内的header
 */
public final class HeaderGroup implements Iterable {
	
	private final List headers;
    private final Map headersByName;
    
	public HeaderGroup() {
        super();
        this.headers = new LinkedList();
        this.headersByName = new HashMap();
	}
	
	public final void addHeader(final Header header) {
        // Lower-casing with Locale.US gives Content-Type and content-type one key, whatever the
        // device locale is.
        final String key = header.getName().toLowerCase(Locale.US);
        List l = (List) this.headersByName.get(key);
        if (l == null) {
            l = new LinkedList();
            this.headersByName.put(key, l);
        }
        l.add(header);
        this.headers.add(header);
    }

    /**
     * Returns the earliest added header with that name, or null when none was added.
     */
    public final Header getFirstHeader(final String name) {
        final String key = name.toLowerCase(Locale.US);
        final List l = (List) this.headersByName.get(key);
        if ((l != null) && !l.isEmpty()) {
            return (Header) l.get(0);
        } else {
            return null;
        }
    }

    @Override
    public final Iterator iterator() {
        return Collections.unmodifiableList(this.headers).iterator();
    }

    @Override
    public final String toString() {
        return this.headers.toString();
    }

}
