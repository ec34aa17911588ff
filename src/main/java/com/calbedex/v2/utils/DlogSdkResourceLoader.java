/*
 * Loads configuration text from the app's bundled assets and exposes values from it. Switch and
 * domain settings are parsed again from asset JSON on every call, while loadPluginConfig parses a
 * plugin file once into a per-file map that getPluginConfig later reads. A single instance is
 * created lazily by getDefault and holds the context that readFile and getDlogDomain() use. Most
 * lookups return a default value instead of throwing when a file, key or JSON structure is
 * missing.
 */
package com.calbedex.v2.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class DlogSdkResourceLoader {

    private HashMap<String, String> mConfigs;

    private ConcurrentHashMap<String, String> mFileStrings;

    /**
     * Plugin configs keyed by asset file name, each holding that file's top-level JSON key/value
     * pairs.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> mPluginsConfigs;

    private HashMap<String, String> mRSAConfigs;
    // reference to singleton object
    private static DlogSdkResourceLoader sLoader = null;

    /**
     * Empty array used only as the lock object for singleton creation.
     */
    private static final byte SYN[] = new byte[0];
    // core context
    private static Context mAppContext = null;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and
     * later calls ignore their context argument. mAppContext is first set to the given context and
     * then replaced with its application context by the constructor.
     */
    public static DlogSdkResourceLoader getDefault(Context context) {
        if (sLoader == null) {
            synchronized (SYN) {
                if (sLoader == null) {
                    mAppContext = context;
                    sLoader = new DlogSdkResourceLoader(context.getApplicationContext());
                }
            }
        }
        return sLoader;
    }

    private DlogSdkResourceLoader(final Context context) {
        mConfigs = new HashMap<String, String>();
        mRSAConfigs = new HashMap<String, String>();
        mFileStrings = new ConcurrentHashMap<String, String>();
        mPluginsConfigs = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
        mAppContext = context;
    }

    /**
     * Returns true only when the parsed asset has the field and its value equals the decoded
     * constant; a missing field makes getString throw, which is caught, so the result stays false.
     */
    public boolean isSwitchUrl() {
        String switchConfigInfo = readFile(NPStringFog.decode(""));
        boolean isSwitch = false;
        try {
            JSONObject json = new JSONObject(switchConfigInfo);
            String sig = json.getString(NPStringFog.decode(""));
            if (NPStringFog.decode("").equals(sig)) {
                isSwitch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSwitch;
    }

    /**
     * Keeps the caller's domain unless the asset JSON holds a non-empty http or https URL; for
     * example, a fallback passed in comes back unchanged when the field is absent or holds a bare
     * host name with no scheme.
     */
    public String getDlogDomain(String domain) {
        String switchConfigInfo = readFile(NPStringFog.decode(""));
        try {
            JSONObject json = new JSONObject(switchConfigInfo);
            String tempDomain = json.optString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(tempDomain) && URLUtil.isNetworkUrl(tempDomain)) {
                domain = tempDomain;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return domain;
    }

    /**
     * Reads from the app's private files rather than assets, sizing the buffer with available()
     * and filling it with a single read.
     */
    public String getDlogDomain() {
        String domain = NPStringFog.decode("");
        try {
            FileInputStream fis = mAppContext.openFileInput(NPStringFog.decode(""));
            byte[] value = new byte[fis.available()];
            fis.read(value);
            domain = new String(value, NPStringFog.decode(""));
            JSONObject json = new JSONObject(domain);
            domain = json.getString(NPStringFog.decode(""));
            fis.close();
        } catch (Exception e) {
            // If JSON parsing or the field lookup fails, domain still holds the raw file text and
            // that is returned; if opening the file fails, the default is returned.
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * Same steps as getDlogDomain(String), but with a decoded default instead of a caller-supplied
     * fallback.
     */
    public String getHeartbeatDomain() {
        String switchConfigInfo = readFile(NPStringFog.decode(""));

        String heatbeatDomain = NPStringFog.decode("");
        try {

            JSONObject json = new JSONObject(switchConfigInfo);
            String tempDomain = json.optString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(tempDomain) && URLUtil.isNetworkUrl(tempDomain)) {
                heatbeatDomain = tempDomain;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heatbeatDomain;
    }

    /**
     * Follows the same steps as getHeartbeatDomain.
     */
    public String getHeartbeatConfigDomain() {
        String switchConfigInfo = readFile(NPStringFog.decode(""));

        String heatbeatDomain = NPStringFog.decode("");
        try {

            JSONObject json = new JSONObject(switchConfigInfo);
            String tempDomain = json.optString(NPStringFog.decode(""));
            if (!TextUtils.isEmpty(tempDomain) && URLUtil.isNetworkUrl(tempDomain)) {
                heatbeatDomain = tempDomain;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heatbeatDomain;
    }

    /**
     * Returns the stored value, or the decoded default when the key has no entry.
     */
    public String getConfig(String key) {
        String resource = mConfigs.get(key);
        if (resource == null) {
            return NPStringFog.decode("");
        } else {
            return resource;
        }
    }

    /**
     * @param fileName asset file name
     */
    public void loadPluginConfig(String fileName) {
        // Asset text equal to the decoded constant, as readFile returns on a failed read, is
        // skipped without touching the map.
        String config = readFile(fileName);
        if (!config.equals(NPStringFog.decode(""))) {
            ConcurrentHashMap<String, String> resource = null;
            try {
                JSONObject json = new JSONObject(config);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    // The map is created lazily, so an empty JSON object stores nothing and leaves
                    // any earlier entry for this file in place.
                    if (resource == null) {
                        resource = new ConcurrentHashMap<String, String>();
                    }
                    String key = iterator.next().toString();
                    // getString coerces non-string values such as numbers to their text form.
                    resource.put(key, json.getString(key));
                }
                if (resource != null) {
                    // Stored only after every key is read; a JSONException midway is swallowed and
                    // discards the partial map. Reloading the same file replaces its previous map.
                    mPluginsConfigs.put(fileName, resource);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * fileName must be the same string given to loadPluginConfig; an unknown file or key yields
     * the default.
     */
    public String getPluginConfig(String fileName, String key) {
        ConcurrentHashMap<String, String> resources = mPluginsConfigs.get(fileName);
        if (resources == null) {
            return NPStringFog.decode("");
        }
        String resource = resources.get(key);
        if (resource == null) {
            return NPStringFog.decode("");
        } else {
            return resource;
        }
    }

    /**
     * @param fileName asset file name
     * @return config string
     */
    public synchronized String readFile(String fileName) {

        // Null and empty names return the default before any asset is opened.
        if (TextUtils.isEmpty(fileName)) {
            return NPStringFog.decode("");
        }

        String res;

        InputStream in = null;

        ByteArrayOutputStream outStream = null;
        try {
            in = mAppContext.getAssets().open(fileName);

            // Reads in 1024-byte chunks until read returns -1; a 2500-byte asset is copied as
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read = in.read(buffer);

            outStream = new ByteArrayOutputStream(1024);
            while (read > 0) {
                outStream.write(buffer, 0, read);
                read = in.read(buffer);
            }

            // toString decodes the collected bytes with the platform default charset.
            res = outStream.toString();
        } catch (IOException e) {
            res = NPStringFog.decode("");
            // Only failed reads are recorded in mFileStrings, keyed by file name.
            mFileStrings.put(fileName, res);
        } finally {
            // Both streams are closed in finally so they are released whether or not reading
            // succeeded; close errors are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    /* ignore */
                }
            }

        }
        return res;
    }

    /**
     * Same lookup-with-default as getConfig, over mRSAConfigs.
     */
    public String getRSAConfig(String key) {
        String resource = mRSAConfigs.get(key);
        if (resource == null) {
            return NPStringFog.decode("");
        } else {
            return resource;
        }
    }
}
