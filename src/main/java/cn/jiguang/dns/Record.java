/*
 * Reads and writes DNS records for DnsMessage. fromWire picks the subclass by type, and toWire
 * writes the header, then the data through the subclass's writeTo. Question records carry only a
 * name, type and class.
 */
package cn.jiguang.dns;

/**
 * A record of a DNS message: owner name, type and class, then (outside the question) its time to live and data.
 * SRV records (type 33) read their data as a ResourceRecord; the data of other types is kept as it came.
 */
public abstract class Record {

    static final int TYPE_SRV = 33;

    private DomainName name;
    private int type;
    private int dclass;
    private long timeToLive;

    /**
     * The question for the name, type and class.
     */
    public static Record newQuery(DomainName name, int type, int dclass) {
        // Questions are Raw records, with empty data and a TTL of zero.
        Record question = new Raw();
        question.name = name;
        question.type = type;
        question.dclass = dclass;
        return question;
    }

    static Record fromWire(DnsReader reader, boolean question) {
        DomainName name = new DomainName(reader);
        int type = reader.readInt();
        int dclass = reader.readInt();
        // A question record stops after the class, because it has no TTL or data fields.
        if (question) {
            return newQuery(name, type, dclass);
        }
        long timeToLive = reader.readU32();
        int length = reader.readInt();
        // The data length marks where the next record starts.
        int end = reader.position() + length;
        Record record = type == TYPE_SRV ? new ResourceRecord() : new Raw();
        record.name = name;
        record.type = type;
        record.dclass = dclass;
        record.timeToLive = timeToLive;
        if (record instanceof Raw) {
            ((Raw) record).data = reader.readBytes(length);
        } else {
            // The SRV record parses its own fields. Jumping to end afterwards keeps the reader
            // aligned, whatever number of bytes those fields used.
            record.readFrom(reader);
            reader.jump(end);
        }
        return record;
    }

    void toWire(DnsWriter writer, NameCompressor compressor, boolean question) {
        // The owner name may point back at earlier names; canonical form is off.
        name.writeTo(writer, compressor, false);
        writer.writeInt(type);
        writer.writeInt(dclass);
        if (!question) {
            writer.writeU32(timeToLive);
            // The data goes into its own buffer so its length can be written before it. Names
            // inside the data are never compressed.
            DnsWriter data = new DnsWriter();
            writeTo(data, null, false);
            byte[] bytes = data.toByteArray();
            writer.writeInt(bytes.length);
            writer.writeBytes(bytes);
        }
    }

    abstract void readFrom(DnsReader reader);

    abstract void writeTo(DnsWriter writer, NameCompressor compressor, boolean canonical);

    abstract String describe();

    public DomainName getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getClazz() {
        return dclass;
    }

    @Override
    public String toString() {
        // Text form: name, TTL, class, type, then the subclass's description.
        return name + " " + timeToLive + " " + dclass + " " + type + " " + describe();
    }

    /**
     * A record of any type other than SRV: its data is kept as raw bytes and written back
     * unchanged.
     */
    private static class Raw extends Record {
        private byte[] data = new byte[0];

        /**
         * Nothing to parse here, because fromWire fills data directly for these records.
         */
        @Override
        void readFrom(DnsReader reader) {
        }

        @Override
        void writeTo(DnsWriter writer, NameCompressor compressor, boolean canonical) {
            writer.writeBytes(data);
        }

        @Override
        String describe() {
            return data.length + " bytes";
        }
    }
}
