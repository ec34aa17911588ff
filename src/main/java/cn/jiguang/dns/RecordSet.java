/*
 * Holds records that DnsMessage.getAnswers finds to share a name, type and class. The first record
 * added defines the set.
 */
package cn.jiguang.dns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The records of a section that share name, type and class.
 */
public class RecordSet {

    private final List<Record> records = new ArrayList<>();

    RecordSet(Record first) {
        records.add(first);
    }

    /**
     * Name comparison ignores case through DomainName.equals; TTL and data play no part.
     */
    boolean accepts(Record record) {
        Record first = records.get(0);
        return first.getType() == record.getType() && first.getClazz() == record.getClazz()
                && first.getName().equals(record.getName());
    }

    void add(Record record) {
        records.add(record);
    }

    /**
     * Type, class and name come from the first record, and a set is never empty because the
     * constructor adds one.
     */
    public int getType() {
        return records.get(0).getType();
    }

    public int getClazz() {
        return records.get(0).getClazz();
    }

    public DomainName getName() {
        return records.get(0).getName();
    }

    public Iterator<Record> iterator() {
        return records.iterator();
    }
}
