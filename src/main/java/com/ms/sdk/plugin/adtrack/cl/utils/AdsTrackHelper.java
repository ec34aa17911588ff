/*
 * Collects device, network, SIM, app and advertising details for ad tracking, along with small
 * hashing, JSON and stream helpers. Many methods read a shared Context through getContext(), which
 * is held only weakly after setContext(). Callers must set it first, and each such method returns
 * a fixed default when the Context is missing or has been collected. Some values sit in static
 * fields that callers set directly (app key, oaid, play id, channel), and others are filled on
 * lookup (user agent, IMEI through obtainIMEI, advertising id). The advertising id path binds a
 * service, waits for its binder on a one-slot queue and makes two raw Binder transactions through
 * a small proxy, so it must run off the main thread.
 */
package com.ms.sdk.plugin.adtrack.cl.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ms.sdk.utils.ImeiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTrackHelper
{
    private static final String TAG = "";
    /**
     * Network codes start at 1, with UNKNOWN as 3 rather than 0, so getSimpleNetwork always
     * returns a value in 1..3.
     */
    public static final int UNKNOWN = 3;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * Operator codes returned by getSimCardType. SIM_TYPE_UNKNOWN (4) is both the start value and
     * the result on every early exit.
     */
    public static final int SIM_TYPE_UNICOM = 1;
    public static final int SIM_TYPE_TELECOM = 2;
    public static final int SIM_TYPE_CMCC = 3;
    public static final int SIM_TYPE_UNKNOWN = 4;
    /**
     * Set by setChannel, or filled lazily from manifest meta-data by getCurrentChannel.
     */
    private static String currentChannel = "";
    //广告id
    private static String advertisingId = "";
    //oaid
    private static String oaid;
    //appkey
    private static String appKey;
    //imei
    private static String imei;
    //当前 playID
    private static String mCurrentPlayId;
    //获得 user Agent
    private static String mUserAgent;
    //获得 context
    private static WeakReference<Context> weakContext;

    /**
     * 获取网络简单类型
     *
     * @return return network simple type
     */


    static public int getSimpleNetwork() {
        // UNKNOWN is returned when there is no Context, the permission is not granted, there is no
        // active network, or any step throws.
        int result = UNKNOWN;
        try {
            if (getContext() == null) {
                Log.i(NPStringFog.decode(""), "");
                return result;
            }
            if(!checkPermission(NPStringFog.decode(""))){
                return result;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(NPStringFog.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return result;
            }
            int type = networkInfo.getType();
            // Only TYPE_MOBILE maps to MOBILE; every other active network type, not just Wi-Fi, is
            // reported as WIFI.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                result = MOBILE;
            } else {
                result = WIFI;
            }
        } catch (Exception e) {
            result = UNKNOWN;
        }
        return result;
    }

    /**
     * 获取当前sim卡类型
     *
     * @return sim operator type
     */
    static public int getSimCardType() {
        int type = SIM_TYPE_UNKNOWN;
        try {
            // From Android Q onward the method returns unknown without querying the
            // TelephonyManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return type;
            }
            // checkPermission handles a missing Context itself, so a permission check placed
            // before the Context check is harmless.
            if(!checkPermission(NPStringFog.decode(""))){
                return type;
            }
            if (getContext() == null) {
                Log.d(NPStringFog.decode(""), "");
                return type;
            }
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(NPStringFog.decode(""));
            // A SIM that is not in the READY state gives unknown, because its identifiers are not
            // usable yet.
            if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return type;
            }
            // Falls back through subscriber id, then network operator, then SIM operator, and
            // takes the first non-empty one.
            String simOperator = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = telephonyManager.getNetworkOperator();
                if (TextUtils.isEmpty(simOperator)) {
                    simOperator = telephonyManager.getSimOperator();
                    if (TextUtils.isEmpty(simOperator)) {
                        return type;
                    }

                }
            }
            // The checks run in order, CMCC first, then UNICOM, then TELECOM, so a string that
            // matches more than one group takes the first match. A string that matches none stays
            // SIM_TYPE_UNKNOWN.
            if (simOperator.contains(NPStringFog.decode("")) ||
                    simOperator.contains(NPStringFog.decode("")) ||
                    simOperator.contains(NPStringFog.decode(""))
            ) {
                type = SIM_TYPE_CMCC;//移动运营商
            } else if (simOperator.contains(NPStringFog.decode("")) ||
                    simOperator.contains(NPStringFog.decode("")))
            {
                type = SIM_TYPE_UNICOM;//联通运营商
            }
            else if (simOperator.contains(NPStringFog.decode("")) ||
                    simOperator.contains(NPStringFog.decode("")) )
            {
                type = SIM_TYPE_TELECOM;//电信运营商
             }
        } catch (Exception e) {
            type = SIM_TYPE_UNKNOWN;
        }
        return type;
    }

    /**
     * 宽 * 高
     */
    public static String getResoultion() {
        if (getContext() == null) {
            Log.d(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
        // Reports the default display's pixel size. For a 1080 by 2340 screen the result is the
        // width, a separator string, then the height.
        WindowManager window = (WindowManager) getContext().getSystemService(NPStringFog.decode(""));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(displayMetrics);
        int Width = displayMetrics.widthPixels;
        int Height = displayMetrics.heightPixels;

        return Width + NPStringFog.decode("") + Height;
    }

    /**
     * 获取 mac 地址
     */
    public static String getMacFromHardware() {
        try {

            // Scans all interfaces and acts only on the first whose name matches the decoded name,
            // ignoring case. Other interfaces are skipped.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(NPStringFog.decode("")))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                // A matching interface without a hardware address returns the fallback at once,
                // and no later interface is tried.
                if (macBytes == null) {
                    return NPStringFog.decode("");
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is formatted on its own, so a 6-byte address yields 6 pieces.
                    res1.append(String.format(NPStringFog.decode(""), b));
                }

                if (res1.length() > 0) {
                    // Removes the final character left by the last formatted piece.
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NPStringFog.decode("");
    }

    /**
     * 获取IMEI
     */

    public static String getIMEI(){
        // Holds only what obtainIMEI stored; it stays null until that has run with a Context.
        return imei;
    }

    public static String getIMSI() {
        try {
            // Returns the fallback string on Android Q and later, with no Context, without the
            // permission, with an empty subscriber id, or on any exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return NPStringFog.decode("");
            }
            if (getContext() == null) {
                Log.d(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }
            if(!checkPermission(NPStringFog.decode(""))){
                return NPStringFog.decode("");
            }
            String imsi = "";
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(NPStringFog.decode(""));
            imsi = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            }
        } catch (Exception e) {
            return NPStringFog.decode("");
        }
        return NPStringFog.decode("");
    }

    /**
     * 获取androidid
     */
    public static String getAndroidId() {
        if (getContext() == null) {
            Log.d(NPStringFog.decode(""), "");
            return NPStringFog.decode("");
        }
        // The secure setting is appended to a fixed prefix string.
        return NPStringFog.decode("") + Settings.Secure.getString(getContext().getContentResolver(),
                NPStringFog.decode(""));
    }

    /**
     * user agent
     */
    public static String getUserAgent() {
        // The user agent is computed once and cached; only a null or empty cache triggers a new
        // lookup.
        if (!TextUtils.isEmpty(mUserAgent)) {
            return mUserAgent;
        }
        if (getContext() == null) {
            Log.d(NPStringFog.decode(""), "");
            // With no Context and nothing cached, this returns null.
            return mUserAgent;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // On API 17 and later the default WebView user agent is read without creating a
                // WebView.
                mUserAgent = WebSettings.getDefaultUserAgent(getContext());
            } catch (Exception e) {
                mUserAgent = getUserAgentProperty();
            }

        } else {
            try {
                // Older versions need a real WebView to read its user agent string. Any failure
                // falls back to the system property.
                WebView mWebView = new WebView(getContext());
                mWebView.layout(0, 0, 0, 0);
                WebSettings mWebSettings = mWebView.getSettings();
                mUserAgent = mWebSettings.getUserAgentString();
            } catch (Exception e) {
                mUserAgent = getUserAgentProperty();
            }
        }
        return mUserAgent;
    }

    private static String getUserAgentProperty() {
        try {
            String ua = System.getProperty(NPStringFog.decode(""));
            StringBuffer sb = new StringBuffer();
            // Characters at or below 0x1F, and at or above 0x7F, are replaced by the format
            // applied to their code; everything else is copied. For example, a character with code
            // 233 becomes the formatted text for 233.
            for (int i = 0, length = ua.length(); i < length; i++) {
                char c = ua.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format(NPStringFog.decode(""), (int)c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();

        } catch (Exception ex) {
            // A missing property makes ua null, and the resulting exception is caught here, so the
            // caller gets null.
            return null;
        }
    }

    private static String parseChannelFromManifest() {
        // Returns null with no Context, and the decoded default when the meta-data key is absent
        // or reading fails.
        String channel = NPStringFog.decode("");
        try {
            if (getContext() == null) {
                return null;
            }

            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (packageInfo.applicationInfo.metaData != null) {
                Object object = packageInfo.applicationInfo.metaData.get(NPStringFog.decode(""));
                if (object != null) {
                    // Meta-data values may be non-strings, for example numbers, so toString turns
                    // them into text.
                    channel = object.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static void setChannel(String channel){
        String channelManifest = parseChannelFromManifest();
        // A channel declared in the manifest takes priority over the argument, which is used only
        // when the manifest has none.
        if(!TextUtils.isEmpty(channelManifest)){
            currentChannel = channelManifest;
        }else{
            currentChannel = channel;
        }
    }

    //当前渠道
    public static String getCurrentChannel() {

        // Only an empty cached channel triggers a manifest read. If the manifest has none, the
        // cached value is returned unchanged.
        if (TextUtils.isEmpty(currentChannel)) {
            String channelManifest = parseChannelFromManifest();
            if (!TextUtils.isEmpty(channelManifest)) {
                currentChannel = channelManifest;
            }
        }

        return currentChannel;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // Throws unchecked exceptions when the algorithm or encoding is unavailable, and a
            // null string fails on getBytes.
            hash = MessageDigest.getInstance(NPStringFog.decode("")).digest(string.getBytes(NPStringFog.decode("")));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(NPStringFog.decode(""), e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(NPStringFog.decode(""), e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 have one hex digit, so a prefix is appended first. For example,
            // 0x0A gives the prefix followed by "a", keeping every byte two characters wide.
            if ((b & 0xFF) < 0x10) hex.append(NPStringFog.decode(""));
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static void setPlayId(String playId){
        mCurrentPlayId = playId;

    }

    /**
     * Immutable pair of the advertising id and the limit-tracking flag, built only by
     * getAdvertisingIdInfo.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        /**
         * The advertising ID which uniquely identifies the device.
         */
        public String getId() {
            return advertisingId;
        }

        /**
         * Returns whether the user has limit ad tracking enabled.
         */
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    /**
     * Binder proxy that writes the interface token and calls transaction codes directly, so it
     * relies on the remote side using the same codes and parcel layout.
     */
    private static final class AdvertisingInterface implements IInterface {
        private IBinder binder;

        public AdvertisingInterface(IBinder pBinder) {
            binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(NPStringFog.decode(""));
                // Transaction code 1 returns the id. readException rethrows any exception the
                // remote side wrote before the reply is read.
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                // Both parcels go back to the pool in finally, even when the transaction throws.
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken(NPStringFog.decode(""));
                // The hint is sent as 1 or 0, and a non-zero int in the reply means tracking is
                // limited.
                data.writeInt(defaultHint ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }

    /**
     * Hands the service binder from the callback thread to the waiting caller through a queue of
     * capacity one.
     */
    private static final class AdvertisingConnection implements ServiceConnection {
        boolean retrieved = false;
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<IBinder>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks if a binder is already queued. An interrupt here drops the binder
                // silently.
                this.queue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Single use: a second call throws IllegalStateException. take blocks until
         * onServiceConnected has queued a binder.
         */
        public IBinder getBinder() throws InterruptedException {
            if (this.retrieved)
                throw new IllegalStateException();
            this.retrieved = true;
            return this.queue.take();
        }
    }


    public static void processWebView(Application app) {
        // From Android P, a process whose name differs from the package name gets its own WebView
        // data directory suffix. This must happen before that process first uses a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                String processName = AdsTrackHelper.getProcessName(app);
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + processName);
                String packageName = app.getPackageName();
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + packageName);
                // If getProcessName returns null, this comparison is false and the null reaches
                // setDataDirectorySuffix; any exception it raises is caught and logged below.
                if (!packageName.equals(processName)) {
                    try {
                        WebView.setDataDirectorySuffix(processName);
                        Log.i(NPStringFog.decode(""), "");
                    } catch (Exception ex) {
                        Log.i(NPStringFog.decode(""), NPStringFog.decode("") + ex.toString());
                    }
                }

            } catch (Exception e) {
                Log.i(NPStringFog.decode(""), NPStringFog.decode("") + e.toString());
            }
        }
    }

    //获取设备序列号
    public String serialID() {
        // Instance method, unlike the rest of the helper, so it needs an AdsTrackHelper object.
        return android.os.Build.SERIAL;
    }

    public static String getPlayId() {
        // A play id that was never set returns the decoded default instead of null.
        if (mCurrentPlayId == null) {
            return NPStringFog.decode("");
        }
        return mCurrentPlayId;
    }

    public static void setAppKey(String appKey)
    {
        AdsTrackHelper.appKey = appKey;
    }

    public static void setOaid(String oaid)
    {
        AdsTrackHelper.oaid = oaid;
    }
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static void obtainIMEI(){
        if (getContext() == null) {
            Log.d(NPStringFog.decode(""), "");
            return;
        }
        // Stores the result in the static field that getIMEI later returns.
        imei =ImeiUtils.getIMEI(getContext());
        Log.d(NPStringFog.decode(""),NPStringFog.decode("")+imei);
    }
    //获取包名
    public static String getPackageName() {
        if(getContext() != null)
        {
            return getContext().getPackageName();
        } else {
            Log.d(NPStringFog.decode(""), "");
        }
        // Reached only when there is no Context.
        return NPStringFog.decode("");
    }
    public static void setContext(Context context) {
        // A weak reference means the helper does not keep the Context alive. Once it is collected,
        // getContext returns null and every Context-dependent method takes its fallback path.
        weakContext = new WeakReference<>(context);
    }
    public static String getAppKey()
    {
        return appKey;
    }

    public static String getOaid()
    {
        return oaid;
    }

    /**
     * get process name by context
     *
     * @param context
     * @return process name. return null if failed
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Finds this process by matching its pid among running app processes. Returns null if
            // none matches, the list is null (the exception is caught), or anything else throws.
            ActivityManager manager = (ActivityManager) context.getSystemService(NPStringFog.decode(""));
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String hashMapToString(HashMap<String, Object> map) {

        // A null or empty map gives the decoded default string. A JSONException stops the loop,
        // but the keys added so far are still returned.
        if (map != null && map.size() > 0) {
            JSONObject jsonObj = new JSONObject();

            Set<String> keys = map.keySet();
            try {
                for (String key : keys) {
                    jsonObj.put(key, map.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj.toString();
        }

        return NPStringFog.decode("");
    }
    public static JSONObject hashMapToJSONOBJ(HashMap<String, Object> map) {

        // Same conversion as hashMapToString, but returns the object itself, and null for a null
        // or empty map.
        if (map != null && map.size() > 0) {
            JSONObject jsonObj = new JSONObject();

            Set<String> keys = map.keySet();
            try {
                for (String key : keys) {
                    jsonObj.put(key, map.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj;
        }

        return null;
    }

    public static String inputStreamToString(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine strips line endings and nothing is added back, so lines "a" and "b" become
            // "ab". On an exception, the text read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getPackages() {
        StringBuilder packageBuilder = new StringBuilder();
        String packageName = NPStringFog.decode("");
        try {
            // Runs a shell command and reads its standard output line by line. From each line a
            // decoded substring is removed, and then a separator is appended.
            Process p = Runtime.getRuntime().exec(NPStringFog.decode(""));
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                packageBuilder.append(line.replace(NPStringFog.decode(""), ""));
                packageBuilder.append(NPStringFog.decode(""));
            }
            String packages = packageBuilder.toString();
            if (packages != null && packages.length() > 0) {
                // Cuts at the last separator to drop the trailing one. Empty output leaves the
                // decoded default.
                packageName = packages.substring(0, packages.lastIndexOf(NPStringFog.decode("")));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    private static boolean checkPermission(String permission){
        if (getContext() == null) {
            Log.d(NPStringFog.decode(""), "");
            return false;
        }
        // Checks whether the permission is granted to this app's own package, and returns false
        // when there is no Context.
        int result = getContext().getPackageManager().checkPermission(permission, getContext().getPackageName());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMainThread(){
       return Looper.getMainLooper() == Looper.myLooper();
    }

    private static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // ServiceConnection callbacks arrive on the main thread, so blocking it in getBinder would
        // wait forever; the method refuses to run there.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException(NPStringFog.decode(""));
        try {
            PackageManager pm = context.getPackageManager();
            // Throws if the named package is not installed, before any service bind is attempted.
            pm.getPackageInfo(NPStringFog.decode(""), 0);
        } catch (Exception e) {
            throw e;
        }
        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent(NPStringFog.decode(""));
        intent.setPackage(NPStringFog.decode(""));
        // bindService returning false means no connection will ever be made, so the method fails
        // at once instead of blocking in getBinder.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException(NPStringFog.decode(""));
        }
        try {
            AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
            // The id is read first, then the limit flag with a default hint of true. Only the id
            // is used by getAdvertisingId.
            return new AdInfo(adInterface.getId(), adInterface.isLimitAdTrackingEnabled(true));
        } catch (Exception e) {
            throw e;
        } finally {
            // The service is unbound whether the reads succeed or throw.
            context.unbindService(connection);
        }
    }

    public static String getAdvertisingId() {
        try {
            if (getContext() == null) {
                Log.d(NPStringFog.decode(""), "");
                return NPStringFog.decode("");
            }
            // This blocks the calling thread, and throws on the main thread; the exception is
            // caught and logged below.
            AdInfo adInfo = getAdvertisingIdInfo(getContext());
            advertisingId = adInfo.getId();
            Log.v(NPStringFog.decode(""), NPStringFog.decode("") + advertisingId);
        } catch (Exception ex) {
            Log.i(NPStringFog.decode(""), NPStringFog.decode("") + ex.getMessage());
        }

        // On failure the last cached id is returned, which starts as an empty string.
        return advertisingId;
    }

    public static Context getContext() {
        // Returns null before setContext has been called, or after the referenced Context has been
        // collected.
        if (weakContext == null) {
            return null;
        }
        return weakContext.get();
    }
}
