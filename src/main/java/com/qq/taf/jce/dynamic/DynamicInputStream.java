/*
 * Decodes one tagged value from a byte buffer into a JceField tree without needing a schema. Each
 * call reads a head holding a tag and a type code through JceInputStream.readHead, then reads the
 * payload that the type code selects. Maps, lists, structs and byte arrays call read() again for
 * their sizes and elements, so every level shares the buffer position and moves it forward. Buffer
 * underflow at any level makes that call return null, and so does type 11, which is how a struct
 * finds its end.
 */
package com.qq.taf.jce.dynamic;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public final class DynamicInputStream {
    private ByteBuffer bs;
    /**
     * Charset name used to decode the string payloads of types 6 and 7; it can be replaced through
     * setServerEncoding.
     */
    private String sServerEncoding = NPStringFog.decode("");

    public DynamicInputStream(ByteBuffer bs) {
        this.bs = bs;
    }

    public DynamicInputStream(byte[] bytes) {
        this.bs = ByteBuffer.wrap(bytes);
    }

    /**
     * Stores the name without checking it and always returns 0; an unsupported name only matters
     * later, when read() falls back to the platform default charset.
     */
    public int setServerEncoding(String encode) {
        this.sServerEncoding = encode;
        return 0;
    }

    /**
     * Rejects negative lengths with JceDecodeException, which read() does not catch. A length
     * larger than the remaining bytes raises BufferUnderflowException, which read() turns into
     * null, so no array is sized beyond what the buffer can fill.
     */
    private int checkLength(int len) {
        if (len < 0) {
            throw new JceDecodeException("invalid length: " + len);
        }
        if (len > this.bs.remaining()) {
            throw new BufferUnderflowException();
        }
        return len;
    }

    public JceField read() {
        try {
            JceInputStream.HeadData h = new JceInputStream.HeadData();
            // Advances the buffer past the head; an empty buffer underflows here and the call
            // returns null.
            JceInputStream.readHead(h, this.bs);
            switch (h.type) {
                case (byte) 0:
                    // Numeric payloads are fixed-width reads in the buffer's current byte order,
                    // tagged with the head's tag.
                    return JceField.create(this.bs.get(), h.tag);
                case (byte) 1:
                    return JceField.create(this.bs.getShort(), h.tag);
                case (byte) 2:
                    return JceField.create(this.bs.getInt(), h.tag);
                case (byte) 3:
                    return JceField.create(this.bs.getLong(), h.tag);
                case (byte) 4:
                    return JceField.create(this.bs.getFloat(), h.tag);
                case (byte) 5:
                    return JceField.create(this.bs.getDouble(), h.tag);
                case (byte) 6: {
                    // one-byte length, read as unsigned
                    int value = this.bs.get();
                    // Example: a length byte of 0xC8 reads as -56, and adding 256 gives 200. There
                    // is no checkLength here, so a short buffer underflows in bs.get(buf) and
                    // yields null.
                    if (value < 0) {
                        value += 256;
                    }
                    byte[] buf = new byte[value];
                    this.bs.get(buf);
                    try {
                        return JceField.create(new String(buf, this.sServerEncoding), h.tag);
                    } catch (UnsupportedEncodingException e) {
                        return JceField.create(new String(buf), h.tag);
                    }
                }
                case (byte) 7: {
                    // Four-byte length, checked against the remaining bytes before the array is
                    // allocated.
                    int len = checkLength(this.bs.getInt());
                    byte[] buf = new byte[len];
                    this.bs.get(buf);
                    try {
                        return JceField.create(new String(buf, this.sServerEncoding), h.tag);
                    } catch (UnsupportedEncodingException e) {
                        return JceField.create(new String(buf), h.tag);
                    }
                }
                case (byte) 8: {
                    // The pair count is itself an encoded field, read by a recursive call and cast
                    // to NumberField.
                    int mapsize = checkLength(((NumberField) read()).intValue());
                    JceField[] key = new JceField[mapsize];
                    JceField[] values = new JceField[mapsize];
                    for (int i = 0; i < mapsize; i++) {
                        // Keys and values alternate in the stream: k0, v0, k1, v1, and so on.
                        key[i] = read();
                        values[i] = read();
                    }
                    return JceField.createMap(key, values, h.tag);
                }
                case (byte) 9: {
                    NumberField listsize = (NumberField) read();
                    int size = checkLength(listsize.intValue());
                    JceField[] fields = new JceField[size];
                    for (int i = 0; i < size; i++) {
                        fields[i] = read();
                    }
                    return JceField.createList(fields, h.tag);
                }
                case (byte) 10: {
                    List<JceField> arr = new ArrayList<>();
                    // Collects fields until a nested read() returns null, which happens on the end
                    // marker (type 11), on an unknown type or on underflow. The struct then holds
                    // the fields read so far.
                    while (true) {
                        JceField tmp = read();
                        if (tmp == null) {
                            return JceField.createStruct((JceField[]) arr.toArray(new JceField[0]), h.tag);
                        }
                        arr.add(tmp);
                    }
                }
                case (byte) 11:
                    return null;
                case (byte) 12:
                    return JceField.createZero(h.tag);
                case (byte) 13: {
                    // readHead below reuses h and overwrites its tag, so the outer tag is saved
                    // first. The inner head must be type 0, followed by a numeric length and that
                    // many raw bytes; any other inner type throws JceDecodeException, built from
                    // the outer tag and the inner type.
                    int tag2 = h.tag;
                    JceInputStream.readHead(h, this.bs);
                    if (h.type == (byte) 0) {
                        byte[] buf = new byte[checkLength(((NumberField) read()).intValue())];
                        this.bs.get(buf);
                        return JceField.create(buf, tag2);
                    }
                    throw new JceDecodeException(NPStringFog.decode("") + tag2 + NPStringFog.decode("") + h.type);
                }
                default:
                    return null;
            }
        } catch (BufferUnderflowException e) {
            return null;
        }
    }
}
