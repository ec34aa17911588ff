/*
 * Parses the JSON answer of a server-list probe into ordered endpoint sets, an extras object and a
 * switch. Each array goes into its own LinkedHashSet, which keeps the server's order and drops
 * duplicates.
 */
package cn.jiguang.connect;

import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuse.NPStringFog;

/**
 * The server list a UDP probe gets back: the connection endpoints by kind, extras and the switch.
 */
public class ReportConfig {

    /**
     * All sets start empty, so a missing array or a failed parse leaves empty sets rather than
     * null.
     */
    public LinkedHashSet<HostPort> primaryEndpoints = new LinkedHashSet<>();
    public LinkedHashSet<HostPort> backupEndpoints = new LinkedHashSet<>();
    public LinkedHashSet<HostPort> extraEndpoints = new LinkedHashSet<>();
    public LinkedHashSet<HostPort> fallbackEndpoints = new LinkedHashSet<>();
    public LinkedHashSet<HostPort> mainEndpoints = new LinkedHashSet<>();
    public JSONObject extras;
    public boolean enabled;
    /**
     * The constructor does not set this, so it starts null.
     */
    public HostPort endpoint;

    /**
     * Malformed JSON is swallowed: what was read before the error stays, and everything else keeps
     * its defaults of empty sets, null extras and false.
     */
    public ReportConfig(String json) {
        try {
            JSONObject object = new JSONObject(json);
            readList(object.optJSONArray(NPStringFog.decode("")), primaryEndpoints);
            readList(object.optJSONArray(NPStringFog.decode("")), backupEndpoints);
            readList(object.optJSONArray(NPStringFog.decode("")), extraEndpoints);
            readList(object.optJSONArray(NPStringFog.decode("")), fallbackEndpoints);
            readList(object.optJSONArray(NPStringFog.decode("")), mainEndpoints);
            // Null when the key is absent or its value is not an object.
            extras = object.optJSONObject(NPStringFog.decode(""));
            // False when the key is absent or its value is not a boolean.
            enabled = object.optBoolean(NPStringFog.decode(""));
        } catch (Throwable ignored) {
        }
    }

    private static void readList(JSONArray array, LinkedHashSet<HostPort> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            HostPort hostPort = HostPort.parse(array.optString(i));
            // Entries that HostPort.parse rejects, or that fail isValid, are skipped silently.
            if (hostPort != null && hostPort.isValid()) {
                into.add(hostPort);
            }
        }
    }

    /**
     * Only the first list decides emptiness, so a config with only backup or other endpoints still
     * counts as empty.
     */
    public boolean isEmpty() {
        return primaryEndpoints.isEmpty();
    }
}
