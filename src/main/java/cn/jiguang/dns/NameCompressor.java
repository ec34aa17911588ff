/*
 * Maps the case-folded text of names already written to their byte offsets, so DomainName can
 * write a pointer instead of repeating a name.
 */
package cn.jiguang.dns;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers where names were written in a message, so a later name can point back at them.
 */
public class NameCompressor {

    private final Map<String, Integer> positions = new HashMap<>();

    void add(int position, DomainName name) {
        // Offsets from 0x4000 upward do not fit in a 14-bit pointer, and only the first offset of
        // a name is kept.
        if (position < 0x4000 && !positions.containsKey(name.key())) {
            positions.put(name.key(), position);
        }
    }

    int get(DomainName name) {
        Integer position = positions.get(name.key());
        return position == null ? -1 : position;
    }
}
