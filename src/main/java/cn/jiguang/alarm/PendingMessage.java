/*
 * Holds one queued message with its id, command, type, status, payload and timing, and counts its
 * retries; toString joins these fields into one line.
 */
package cn.jiguang.alarm;

import obfuse.NPStringFog;

public class PendingMessage
{
    /**
     * msgId and cmd are public; the other fields are package-private, for classes in this package.
     */
    public long msgId = 0L;
    public String cmd;
    byte[] data;
    long timeStamp;
    long ttl;
    /**
     * The constructor does not set lastTime, so it stays 0 until other code writes it.
     */
    long lastTime;
    int type;
    int status;
    /**
     * Starts at 0 and grows only through increaseRetry; nothing here caps it.
     */
    int retryCount = 0;
    boolean hasTtl;

    public PendingMessage(long msgId, String cmd, int type, int status, long timeStamp, long ttl, byte[] data)
    {
        this.msgId = msgId;
        this.cmd = cmd;
        this.type = type;

        this.status = status;
        this.timeStamp = timeStamp;
        this.ttl = ttl;
        this.data = data;

        // hasTtl becomes true only for a positive ttl; a ttl of 0 or less leaves it false.
        if (ttl > 0L)
        {
            this.hasTtl = true;
        }
    }

    public void increaseRetry()
    {
        this.retryCount += 1;
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode("") + this.retryCount + NPStringFog.decode("") + this.msgId + NPStringFog.decode("") + this.cmd + "" + NPStringFog.decode("") + this.type + NPStringFog.decode("") + this.status + NPStringFog.decode("") + this.timeStamp + NPStringFog.decode("") + this.lastTime + NPStringFog.decode("") + this.ttl + "";
    }
}
