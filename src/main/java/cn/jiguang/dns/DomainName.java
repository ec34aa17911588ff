/*
 * Domain names held as lists of labels. They can be read from wire form with compression, parsed
 * from dotted text, and written back with optional compression through NameCompressor. Equality
 * and hashing use the lower-cased text, so names that differ only in case are equal. Names read
 * from the wire are always absolute.
 */
package cn.jiguang.dns;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A domain name as its labels; absolute names end with the root (shown as a final dot).
 */
public class DomainName {

    public static final DomainName ROOT = new DomainName(Collections.<String>emptyList(), true);

    private final List<String> labels;
    private final boolean absolute;

    private DomainName(List<String> labels, boolean absolute) {
        this.labels = labels;
        this.absolute = absolute;
    }

    /**
     * Reads a name, following compression pointers.
     */
    public DomainName(DnsReader reader) {
        List<String> read = new ArrayList<>();
        // The offset just after the first pointer, where the reader must continue once the name is
        // complete.
        int resumeAt = -1;
        int jumps = 0;
        while (true) {
            int length = reader.readU8();
            if (length == 0) {
                break;
            }
            // Both top bits set mark a pointer. Its 14-bit offset is the low six bits of this byte
            // plus the next byte: C0 0C points at offset 12.
            if ((length & 0xC0) == 0xC0) {
                int pointer = ((length & 0x3F) << 8) | reader.readU8();
                if (resumeAt < 0) {
                    resumeAt = reader.position();
                }
                // More than 64 jumps is treated as a loop, so a pointer cycle cannot spin forever.
                if (++jumps > 64) {
                    throw new IllegalStateException("DNS name pointer loop");
                }
                reader.jump(pointer);
                continue;
            }
            // Any other length byte is read as a label of that many ASCII bytes.
            read.add(new String(reader.readBytes(length), StandardCharsets.US_ASCII));
        }
        if (resumeAt >= 0) {
            // Without this jump, the reader would stay inside the earlier name and misread the
            // fields after this one.
            reader.jump(resumeAt);
        }
        labels = read;
        absolute = true;
    }

    public static DomainName fromString(String name) {
        // A trailing dot marks an absolute name: "a.b." gives labels a and b, absolute; "." gives
        // no labels, absolute; "" gives none, relative.
        boolean absolute = name.endsWith(".");
        String body = absolute ? name.substring(0, name.length() - 1) : name;
        List<String> labels = new ArrayList<>();
        if (!body.isEmpty()) {
            // The -1 limit keeps trailing empty strings, so "a..b" or "a.b.." reaches the
            // empty-label check and throws, as does any label over 63 characters.
            for (String label : body.split("\\.", -1)) {
                if (label.isEmpty() || label.length() > 63) {
                    throw new IllegalArgumentException("bad DNS name: " + name);
                }
                labels.add(label);
            }
        }
        return new DomainName(labels, absolute);
    }

    /**
     * The prefix followed by the suffix; absolute when the suffix is.
     */
    public static DomainName concat(DomainName prefix, DomainName suffix) {
        if (prefix.absolute) {
            return prefix;
        }
        List<String> labels = new ArrayList<>(prefix.labels);
        labels.addAll(suffix.labels);
        return new DomainName(labels, suffix.absolute);
    }

    /**
     * This case-folded text is the identity used by equals, hashCode and NameCompressor.
     */
    String key() {
        return toString().toLowerCase(Locale.ENGLISH);
    }

    void writeTo(DnsWriter writer, NameCompressor compressor, boolean canonical) {
        for (int i = 0; i < labels.size(); i++) {
            // Each remaining suffix is tried in turn: for a.b., first a.b., then b..
            DomainName rest = new DomainName(labels.subList(i, labels.size()), absolute);
            if (compressor != null) {
                int position = compressor.get(rest);
                if (position >= 0) {
                    // A suffix already written becomes a two-byte pointer, and the name ends there
                    // with no closing zero byte.
                    writer.writeInt(0xC000 | position);
                    return;
                }
                // Only suffixes not found are registered, at the offset where their first label
                // starts.
                compressor.add(writer.current(), rest);
            }
            // Canonical form lower-cases each label, and compression still applies when a
            // compressor is given.
            String label = canonical ? labels.get(i).toLowerCase(Locale.ENGLISH) : labels.get(i);
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            writer.writeU8(bytes.length);
            writer.writeBytes(bytes);
        }
        // A zero byte ends an uncompressed name; the root name is this single byte.
        writer.writeU8(0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DomainName && ((DomainName) obj).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String label : labels) {
            sb.append(label).append('.');
        }
        // Relative names drop the trailing dot: the labels a and b print as a.b when relative and
        // as a.b. when absolute.
        if (!absolute && sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        // The absolute root prints as a single dot; a relative empty name prints as an empty
        // string.
        return labels.isEmpty() && absolute ? "." : sb.toString();
    }
}
