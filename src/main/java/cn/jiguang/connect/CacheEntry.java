/*
 * Holds connection statistics for one host and port: success and failure counts, each with the
 * time of its latest occurrence. It converts them to and from a JSON string for storage, and
 * fromJson and toJson use the same keys. equals and hashCode cover all five fields, so two entries
 * for the same host differ once their counters differ.
 */
package cn.jiguang.connect;

import android.text.TextUtils;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry {
    /**
     * Counters and timestamps stay 0 until set, and fromJson also leaves them 0 when their key is
     * absent.
     */
    int successCount;
    long lastSuccessTime;
    long lastFailureTime;
    int failureCount;
    /**
     * Built from a host string, so its address stays null when read back through fromJson.
     */
    final HostPort hostPort;

    public CacheEntry(HostPort hostPort) {
        this.hostPort = hostPort;
    }

    public static CacheEntry fromJson(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            // Host and port are required: a missing or mistyped one throws JSONException and the
            // whole entry becomes null, while the four counters fall back to 0.
            String host = jsonObject.getString(NPStringFog.decode(""));
            int port = jsonObject.getInt(NPStringFog.decode(""));
            HostPort hostPort = new HostPort(host, port);
            CacheEntry cacheEntry = new CacheEntry(hostPort);
            cacheEntry.successCount = jsonObject.optInt(NPStringFog.decode(""));
            cacheEntry.lastSuccessTime = jsonObject.optLong(NPStringFog.decode(""));
            cacheEntry.lastFailureTime = jsonObject.optLong(NPStringFog.decode(""));
            cacheEntry.failureCount = jsonObject.optInt(NPStringFog.decode(""));
            return cacheEntry;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(NPStringFog.decode(""), this.hostPort.host);
            jsonObject.put(NPStringFog.decode(""), this.hostPort.port);
            jsonObject.put(NPStringFog.decode(""), this.successCount);
            jsonObject.put(NPStringFog.decode(""), this.lastSuccessTime);
            jsonObject.put(NPStringFog.decode(""), this.lastFailureTime);
            jsonObject.put(NPStringFog.decode(""), this.failureCount);
            return jsonObject.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry entry = (CacheEntry)obj;
        if (this.successCount != entry.successCount) {
            return false;
        }
        if (this.lastSuccessTime != entry.lastSuccessTime) {
            return false;
        }
        if (this.lastFailureTime != entry.lastFailureTime) {
            return false;
        }
        if (this.failureCount != entry.failureCount) {
            return false;
        }
        // Host and port must also match through HostPort.equals, and two null hostPorts count as
        // equal.
        if (this.hostPort != null) {
            return this.hostPort.equals(entry.hostPort);
        }
        return entry.hostPort == null;
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (this.hostPort != null) {
            hashCode = this.hostPort.hashCode();
        } else {
            hashCode = 0;
        }
        // Folds each field in with the usual 31 multiplier, reducing each long to an int by XOR of
        // its upper and lower 32 bits, so equal entries get equal hashes. Example: with a hostPort
        // hash of 0 and every field 0 except failureCount 3, the result is 3.
        int i = ((((((hashCode * 31) + this.successCount) * 31) + ((int)(this.lastSuccessTime ^ (this.lastSuccessTime >>> 32)))) * 31) + ((int)(this.lastFailureTime ^ (this.lastFailureTime >>> 32)))) * 31;
        return i + this.failureCount;
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + this.hostPort + NPStringFog.decode("") + this.successCount + NPStringFog.decode("") + this.lastSuccessTime + NPStringFog.decode("") + this.lastFailureTime + NPStringFog.decode("") + this.failureCount + "";
    }
}
