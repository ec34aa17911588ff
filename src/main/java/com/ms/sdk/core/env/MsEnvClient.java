/*
 * Holds one process-wide set of environment settings: environment mode, log switch, packet-capture
 * switch, channel id and imei. initialize stores the Application and, on a background thread,
 * reads an encrypted config file from external storage and then queries a content provider. Both
 * sources go through decodeBytes, which RSA-decrypts the bytes, parses JSON and overwrites only
 * the fields whose keys are present, so values from the provider replace those from the file.
 * Until that finishes, the getters return defaults (0, false or null), so callers should wait for
 * the init callback.
 */
package com.ms.sdk.core.env;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

import com.blankj.utilcode.util.FileIOUtils;
import com.ms.sdk.utils.EncryptUtils;

public class MsEnvClient {
    private static final String TAG = "";
    /**
     * Values that getEnvMode can report; envMode stays 0 (ONLINE_MODE) until a decoded config
     * supplies another number, and that number is not range-checked.
     */
    public static final int ONLINE_MODE = 0, TEST_MODE = 1, SANDBOX_MODE = 2, DEVELOP_MODE = 3;
    /**
     * Volatile because decodeBytes writes these on the worker thread while the getters may be
     * called from any thread.
     */
    private volatile int envMode = 0;
    private volatile boolean logSwitchState;
    private volatile boolean packetCaptureSwitch;
    private volatile String channelId;
    private volatile String imei;

    /**
     * Set by initialize before the worker starts; getEnvByProvider needs it for the
     * ContentResolver, so initialize must run before any provider lookup.
     */
    private Application application;

    private MsEnvClient() {
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InnerClass {
        static MsEnvClient msEnvClient = new MsEnvClient();
    }

    public static MsEnvClient getInstance() {
        return InnerClass.msEnvClient;
    }

    /**
     * Returns at once; the callback, which may be null, runs on the worker thread after both
     * sources have been tried, whether or not either succeeded.
     */
    public void initialize(Application application, MSEnvClientInitCallback callback) {
        this.application = application;
        getTempThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Any failure here (unreadable file, decryption error, bad JSON) is swallowed so
                // the provider lookup below still runs.
                try {
                    readConfigFile();
                } catch (Exception e) {
                }
                getEnvByProvider();
                if (callback != null) {
                    callback.initialized();
                }
            }
        });
    }

    /**
     * Each call builds a new one-thread executor with an unbounded queue; allowCoreThreadTimeOut
     * lets its only thread end after 10 idle seconds.
     */
    public ThreadPoolExecutor getTempThreadPool() {
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(1, 1,
                10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                StringBuilder sb = new StringBuilder();
                // The runnable's hash code is appended so that threads from separate calls get
                // distinct names.
                sb.append(NPStringFog.decode("")).append(runnable.hashCode());
                return new Thread(runnable, sb.toString());
            }
        });
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);//可以释放核心线程
        // With an unbounded queue, rejection happens only once the pool is shut down, and such
        // tasks are dropped silently.
        mThreadPoolExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        return mThreadPoolExecutor;
    }

    /**
     * Path is external storage root / CONFIG_PATH / CONFIG_NAME; unreadable or missing file gives
     * null bytes and leaves state unchanged, while decode errors propagate to initialize's catch.
     */
    private void readConfigFile() throws JSONException {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(Consts.CONFIG_PATH).append(File.separator).append(Consts.CONFIG_NAME);
        byte[] configBytes = FileIOUtils.readFile2BytesByStream(sb.toString());
        if (configBytes == null) {
            return;
        }
        decodeBytes(configBytes);
    }

    /**
     * Uses only the first column of the first row as a blob; a null cursor, empty cursor or null
     * blob changes nothing, exceptions are swallowed, and the finally block always closes the
     * cursor.
     */
    private void getEnvByProvider() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(NPStringFog.decode(""));
            cursor = application.getContentResolver().query(uri, null, null, null, null);
            Log.d(NPStringFog.decode(""), NPStringFog.decode("") + cursor);
            if (cursor != null) {
                byte[] envBytes = null;
                if (cursor.moveToNext()) {
                    envBytes = cursor.getBlob(0);
                }
                if (envBytes == null) {
                    return;
                }
                decodeBytes(envBytes);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The key is Base64-decoded without line wrapping before RSA decryption, and the plaintext
     * becomes a String in the platform default charset. Each field is guarded by has(), so absent
     * keys keep earlier values; a present key of the wrong type throws JSONException, leaving
     * fields already assigned set and later ones untouched.
     */
    private void decodeBytes(byte[] bytes) throws JSONException {
        Log.d(NPStringFog.decode(""), "");
        byte[] decryptRsaBytes = EncryptUtils.decryptRSA(bytes, Base64.decode(Consts.RSA_PUBLIC_KEY.getBytes(), Base64.NO_WRAP), true, NPStringFog.decode(""));
        String jsonObjectString = new String(decryptRsaBytes);
        JSONObject jsonObject = new JSONObject(jsonObjectString);
        if (jsonObject.has(NPStringFog.decode(""))) {
            imei = jsonObject.getString(NPStringFog.decode(""));
        }
        if (jsonObject.has(NPStringFog.decode(""))) {
            envMode = jsonObject.getInt(NPStringFog.decode(""));
        }

        if (jsonObject.has(NPStringFog.decode(""))) {
            logSwitchState = jsonObject.getBoolean(NPStringFog.decode(""));
        }

        if (jsonObject.has(NPStringFog.decode(""))) {
            packetCaptureSwitch = jsonObject.getBoolean(NPStringFog.decode(""));
        }

        if (jsonObject.has(NPStringFog.decode(""))) {
            channelId = jsonObject.getString(NPStringFog.decode(""));
        }
    }

    public int getEnvMode() {
        return envMode;
    }

    public boolean isLogSwitchState() {
        return logSwitchState;
    }

    public boolean isPacketCaptureSwitch() {
        return packetCaptureSwitch;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getImei() {
        return imei;
    }
}
