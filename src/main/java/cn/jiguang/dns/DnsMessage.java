/*
 * Builds and parses DNS messages. newQuery makes a single-question message, and toWire serialises
 * it through DnsWriter with one shared NameCompressor. The wire constructor reads a message back
 * through DnsReader and hands each record to Record.fromWire. getAnswers groups a section's
 * records into RecordSets.
 */
package cn.jiguang.dns;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * A DNS message: header, then the question, answer, authority and additional sections (0 to 3).
 */
public class DnsMessage {

    private static final SecureRandom random = new SecureRandom();

    private int id;
    private int flags;
    @SuppressWarnings("unchecked")
    private final List<Record>[] sections = new List[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
            new ArrayList<>()};

    private DnsMessage() {
    }

    /**
     * A recursive query with the one question.
     */
    public static DnsMessage newQuery(Record question) {
        DnsMessage message = new DnsMessage();
        // A random 16-bit id, 0 to 65535.
        message.id = random.nextInt(0x10000);
        // 0x0100 sets only the recursion-desired bit, giving a standard query.
        message.flags = 0x0100;
        message.sections[0].add(question);
        return message;
    }

    public DnsMessage(byte[] wire) throws IOException {
        try {
            DnsReader reader = new DnsReader(wire);
            id = reader.readInt();
            flags = reader.readInt();
            // The header holds four 16-bit counts in section order. Records are read with question
            // set only in section 0, since questions have no TTL or data.
            int[] counts = {reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt()};
            for (int section = 0; section < 4; section++) {
                for (int i = 0; i < counts[section]; i++) {
                    sections[section].add(Record.fromWire(reader, section == 0));
                }
            }
        } catch (IllegalStateException e) {
            // Running past the end or following a bad pointer surfaces as an IOException.
            throw new IOException(e.getMessage());
        }
    }

    public byte[] toWire(int maxLength) throws IOException {
        DnsWriter writer = new DnsWriter();
        writer.writeInt(id);
        writer.writeInt(flags);
        for (List<Record> section : sections) {
            writer.writeInt(section.size());
        }
        // One compressor serves the whole message, so later names can point back at earlier ones.
        NameCompressor compressor = new NameCompressor();
        for (int section = 0; section < 4; section++) {
            for (Record record : sections[section]) {
                record.toWire(writer, compressor, section == 0);
            }
        }
        byte[] wire = writer.toByteArray();
        // The length is checked after building, so a message longer than maxLength throws instead
        // of being cut short.
        if (wire.length > maxLength) {
            throw new IOException("DNS message too long");
        }
        return wire;
    }

    public Record getQuestion() {
        // Null when there is no question.
        return sections[0].isEmpty() ? null : sections[0].get(0);
    }

    /**
     * The records of the section grouped into sets.
     */
    public RecordSet[] getAnswers(int section) {
        // Each record joins the first set with the same name, type and class, or starts a new set.
        // Sets keep the order of their first record: A x, A y, A x gives two sets.
        List<RecordSet> sets = new ArrayList<>();
        for (Record record : sections[section]) {
            RecordSet set = null;
            for (RecordSet candidate : sets) {
                if (candidate.accepts(record)) {
                    set = candidate;
                    break;
                }
            }
            if (set == null) {
                sets.add(new RecordSet(record));
            } else {
                set.add(record);
            }
        }
        return sets.toArray(new RecordSet[0]);
    }
}
