/*
 * Builds a big-endian byte array by appending values to a growable buffer. Each write calls
 * checkRange, which only logs values outside the range, then ensureCapacity, then stores bytes at
 * position and advances it. putByte and putShort overwrite bytes already written without moving
 * position, so a length field can be reserved with writeShort and patched later. toByteArray
 * copies out exactly size() bytes.
 */
package cn.jiguang.buffer;

import cn.jiguang.log2.LogUtil2;
import cn.jiguang.util2.StringUtils2;

import java.math.BigInteger;

import obfuse.NPStringFog;

public class ByteWriter {
    private static final BigInteger UNSIGNED_LONG_LIMIT = BigInteger
            .valueOf(1).shiftLeft(64);

	private byte[] buffer;

	/**
	 * Count of bytes written so far, which is also the index of the next free byte. Array slots at
	 * or beyond it hold no written data.
	 */
	private int position;

	private int markPosition;

	public ByteWriter() {
		this(32);
	}

	/**
	 * guessSize is only the starting capacity. With 0, the first ensureCapacity doubles 0 to 0 and
	 * then grows to exactly the bytes needed.
	 */
	public ByteWriter(int guessSize) {
		buffer = new byte[guessSize];
        position = 0;
        markPosition = -1;
	}

	/**
	 * Only logs a warning and lets the write go on. The caller's mask then truncates the value:
	 * with bits 8, maxValue is 256, so 300 is logged and stored as 300 & 0xFF = 44.
	 */
	private void checkRange(long value, int bits) {
        long maxValue = 1L << bits;
        if (value < 0 || value > maxValue) {
            LogUtil2.warnInternal(NPStringFog.decode(""),
                    value + NPStringFog.decode("") + bits + NPStringFog.decode("") + maxValue);
        }
    }

	/**
	 * Grows to the larger of double the current length and the exact need. A 32-byte buffer
	 * holding 30 bytes becomes 64 bytes when writing 4, and 130 bytes when writing 100. Only the
	 * written prefix is copied across.
	 */
	private void ensureCapacity(int number) {
		if (buffer.length - position < number) {
			int newSize = buffer.length * 2;
			if (newSize < position + number)
				newSize = position + number;
			byte[] b = new byte[newSize];
			System.arraycopy(buffer, 0, b, 0, position);
			buffer = b;
		}
	}

	public int size() {
		return position;
	}

	public void writeByte(int value) {
		checkRange(value, 8);
		ensureCapacity(1);
        buffer[position++] = (byte) (value & 0xFF);
    }

	public void putByte(int value, int pos) {
		checkRange(value, 8);
		// pos must point at a byte already written; any pos at or beyond position is rejected, so
		// this never extends the data. A negative pos fails with the array's own index exception.
		if (pos > (position - 1)) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        buffer[pos] = (byte) (value & 0xFF);
    }

	public void writeInt(long value) {
		checkRange(value, 32);
		ensureCapacity(4);
        // Most significant byte first: 0x01020304 is stored as 01 02 03 04.
        buffer[position++] = (byte) ((value >>> 24) & 0xFF);
        buffer[position++] = (byte) ((value >>> 16) & 0xFF);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

	/**
	 * Writes a 2-byte length prefix, then the bytes from StringUtils2.toBytes. The prefix counts
	 * bytes, not characters.
	 */
	public void writeString(String value) {
		byte[] sBuf = StringUtils2.toBytes(value);
        writeShort(sBuf.length);
		writeBytesRange(sBuf, 0, sBuf.length);
	}

	public void writeBytes(byte[] value) {
        writeBytesRange(value, 0, value.length);
    }

	/**
	 * arraycopy throws if pos+len runs past the end of value, but only after the capacity has
	 * already grown.
	 */
	public void writeBytesRange(byte[] value, int pos, int len) {
		ensureCapacity(len);
        System.arraycopy(value, pos, buffer, position, len);
        position += len;
    }

	public void writeShort(int value) {
		checkRange(value, 16);
		ensureCapacity(2);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
    }

	public void putShort(int value, int pos) {
		checkRange(value, 16);
		// Both bytes must already be written, so pos may be at most position-2.
		if (pos > (position - 2)) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        buffer[pos] = (byte) ((value >>> 8) & 0xFF);
        buffer[pos + 1] = (byte) (value & 0xFF);
    }

    /**
     * No range check here, so a negative value is stored as its two's-complement bytes.
     */
    public void writeLong(long value) {
        ensureCapacity(8);
        buffer[position++] = (byte) ((value >>> 56) & 0xFF);
        buffer[position++] = (byte) ((value >>> 48) & 0xFF);
        buffer[position++] = (byte) ((value >>> 40) & 0xFF);
        buffer[position++] = (byte) ((value >>> 32) & 0xFF);
        buffer[position++] = (byte) ((value >>> 24) & 0xFF);
        buffer[position++] = (byte) ((value >>> 16) & 0xFF);
        buffer[position++] = (byte) ((value >>> 8) & 0xFF);
        buffer[position++] = (byte) (value & 0xFF);
	}

	public byte[] toByteArray() {
        byte[] ret = new byte[position];
        System.arraycopy(buffer, 0, ret, 0, position);
		return ret;
	}
}
