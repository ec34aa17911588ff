/*
 * Reads a DNS message byte array in sequence. Every read checks bounds and advances one shared
 * position, which DomainName moves with jump to follow compression pointers.
 */
package cn.jiguang.dns;

/**
 * Reads a DNS message in wire format: big-endian numbers, bytes, and jumps for compressed names.
 */
public class DnsReader {

    private final byte[] data;
    private int position;

    public DnsReader(byte[] data) {
        this.data = data;
    }

    /**
     * Every read goes through this check, so running past the end throws IllegalStateException,
     * which DnsMessage turns into an IOException.
     */
    private void need(int count) {
        if (position + count > data.length) {
            throw new IllegalStateException("end of DNS message");
        }
    }

    int readU8() {
        need(1);
        return data[position++] & 0xFF;
    }

    /**
     * An unsigned 16-bit number.
     */
    int readInt() {
        need(2);
        int value = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
        position += 2;
        return value;
    }

    long readU32() {
        // Reads two 16-bit halves, high first: bytes 00 01 00 02 give 65538.
        return ((long) readInt() << 16) | readInt();
    }

    byte[] readBytes(int count) {
        need(count);
        byte[] bytes = new byte[count];
        System.arraycopy(data, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    int position() {
        return position;
    }

    void jump(int to) {
        // A target equal to the length is allowed, but the next read from there then fails in
        // need.
        if (to < 0 || to > data.length) {
            throw new IllegalStateException("bad DNS name pointer");
        }
        position = to;
    }
}
