/*
 * Sends and receives data over a non-blocking NIO SocketChannel, using state and helpers inherited
 * from Channel (socketChannel, selector, running, receiveBuffer, receivedLength, readThreshold,
 * getPacketLength, readPacket). connect opens the channel, polls finishConnect and registers the
 * channel with a selector for reads. send rejects oversized payloads and writes the rest in a
 * loop. receive returns a packet already buffered if it can, otherwise reads selector-ready bytes
 * into receiveBuffer until the packet length is known and reached. Failures come back as numeric
 * codes: connect and send return them, receive throws them in a CodeException.
 */
package cn.jiguang.socket;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.util2.IoUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import obfuse.NPStringFog;

public class TcpChannel extends Channel {

	private ByteBuffer readBuffer;

	private final int maxLength;

	/**
	 * maxReadBytes caps the outgoing payload size checked in send. Each socket read is capped by
	 * the fixed 8192-byte readBuffer.
	 */
	public TcpChannel(int maxReadBytes, int readBytesThreshold) {
		maxLength = maxReadBytes;
		readBuffer = ByteBuffer.allocate(8192);
		readThreshold = readBytesThreshold;
	}

	//写所有数据
	private boolean writeAll(byte[] bs) {
        try {
            if (!isConnected()) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return false;
            }
            if (bs == null || bs.length <= 0) {
				LogUtil2.debug(NPStringFog.decode(""), "");
				return false;
			}
            ByteBuffer buffer = ByteBuffer.wrap(bs);
            int n = 0;
            // a non-blocking channel takes only what its send buffer holds: write again until all is written
            while (n >= 0 && buffer.hasRemaining()) {
                n = socketChannel.write(buffer);
            }
			// n is the count from the last write only. Since the loop ends only on a negative
			// count or an empty buffer, n of zero or more means every byte was written.
			if (n > 0) {
				LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + n);
            } else if (n < 0) {
				LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + n);
                return false;
            }
            return true;
        } catch (Exception e) {
			LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
			close();
			return false;
		}
	}

	@Override
	public synchronized int connect(String ip, int port) {
		// super.connect runs first; the channel and selector are then opened fresh on every call.
		super.connect(ip, port);
		try {
			socketChannel = SocketChannel.open();
			selector = Selector.open();
			socketChannel.configureBlocking(false);
            InetSocketAddress serverAddress = new InetSocketAddress(ip, port);
            socketChannel.connect(serverAddress);
			LogUtil2.debug(NPStringFog.decode(""), "");
            long finishConnectStartTime = System.currentTimeMillis();
			// Polls every 10 ms; after about 3000 ms, roughly 300 polls, the channel is closed and
			// -994 returned. Clearing running aborts with -991.
			while (!socketChannel.finishConnect()) {
                if (!running) {
                    LogUtil2.debug(NPStringFog.decode(""), "");
					return -991;
				}
                Thread.sleep(10);
                if (System.currentTimeMillis() - finishConnectStartTime > 3000) {
					close();
					return -994;
				}
			}
			if (!running) {
				LogUtil2.debug(NPStringFog.decode(""), "");
				return -991;
			}
			LogUtil2.debug(NPStringFog.decode(""), "");
            socketChannel.register(selector, SelectionKey.OP_READ);
			return 0;
		} catch (Throwable e) {
			LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
			close();
			// A SocketTimeoutException maps to -994. Anything else maps to -1000, including an
			// InterruptedException from the sleep.
			return e instanceof SocketTimeoutException ? -994 : -1000;
		}
	}

	@Override
	public int send(byte[] data) {
		if (data == null) {
			LogUtil2.debug(NPStringFog.decode(""), "");
			return 103;
		}
		LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + data.length);
		// The limit is exclusive: with maxLength 4096, a 4096-byte payload returns 6026, while
		// 4095 bytes are written.
		if (data.length >= maxLength) {
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + maxLength);
			return 6026;
		}
		return writeAll(data) ? 0 : 103;
	}

	@Override
	public ByteBuffer receive(int timeout) throws CodeException {
		int bufLength;
		int readed;
		try {
			if (!isConnected()) {
				throw new CodeException(-991, NPStringFog.decode(""));
			}

			// Bytes left over from an earlier read may already hold a full packet. If readPacket
			// returns null, reading continues below.
			int remaining = getPacketLength();
			if (remaining > 0) {
				ByteBuffer body = readPacket(remaining);
				if (body != null) {
					return body;
				}
			}

			// 1 MiB marks a length not yet known. Reading stops when receivedLength reaches it or
			// when a real packet length replaces it.
			bufLength = 1 * 1024 * 1024;

			readed = 0;
			while (isConnected() && receivedLength < bufLength) {
				int num;
				// With a positive timeout, a select that finds nothing ready throws -994. With
				// zero or less, select blocks and the loop retries indefinitely.
				if (timeout > 0) {
					num = selector.select(timeout);
				} else {
					num = selector.select();
				}
				if (num == 0) {
					LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + num + NPStringFog.decode("") + timeout);
					if (timeout > 0) {
						throw new CodeException(-994, NPStringFog.decode(""));
					} else {
						continue;
					}
				}
				Iterator<SelectionKey> it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					SocketChannel channel = (SocketChannel) key.channel();

					if (key.isReadable()) {
						int n = channel.read(readBuffer);
						if (n < 0) {
                            throw new CodeException(-996, NPStringFog.decode("") + n);
                        }
                        ((Buffer) readBuffer).flip();
                        // After flip, the limit equals every byte readBuffer holds, including any
                        // that compact carried over.
                        readed = readBuffer.limit();
                        int writable = receiveBuffer.remaining();
                        if (writable < readed) {
                            throw new CodeException(-996, NPStringFog.decode("")
                                    + receiveBuffer.remaining() + NPStringFog.decode("") + readed);
                        }
                        // The space check above guarantees put copies everything. compact then
                        // empties readBuffer for the next read.
                        receiveBuffer.put(readBuffer);
                        receivedLength += readed;
                        readBuffer.compact();
                        // Until readThreshold bytes have arrived, progress is only logged; after
                        // that, getPacketLength sets the target. With a threshold of 20 and a
                        // reported length of 120, reading continues until 120 bytes are held.
                        if (receivedLength < readThreshold) {
                            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + receivedLength + NPStringFog.decode("") + readed + NPStringFog.decode("") + n);
                        } else {
                            bufLength = getPacketLength();
                        }
                    } else {
                        if (key.isWritable()) {
                        }
                    }
                    // Removing the key from the selected set lets the next select report it again.
                    it.remove();
                }
            }
        } catch (Throwable th) {
            // Timeouts become -994, CodeExceptions pass through unchanged, and any other failure
            // becomes -997.
            if (!(th instanceof SocketTimeoutException)) {
                if (th instanceof CodeException) {
                    throw ((CodeException) th);
                }
                throw new CodeException(-997, th.getMessage());
            }
            throw new CodeException(-994, th.getMessage());
        }

        // The 1 MiB marker is still in place, so no packet length was ever set: the loop ended
        // because the connection dropped first.
        if (bufLength == 1048576) {
            throw new CodeException(-997, NPStringFog.decode(""));
        }

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + readed + NPStringFog.decode("") + receivedLength + NPStringFog.decode("") + bufLength);
        // A null from readPacket means the gathered bytes did not form a packet, which is reported
        // as -1001.
        ByteBuffer body = readPacket(bufLength);
        if (body == null) {
            throw new CodeException(-1001, NPStringFog.decode(""));
        }
        return body;
    }

    @Override
    public void close() {
		LogUtil2.debug(NPStringFog.decode(""), "");
		super.close();
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
            }
        }
        IoUtils.closeQuietly(socketChannel);
        socketChannel = null;
    }
}
