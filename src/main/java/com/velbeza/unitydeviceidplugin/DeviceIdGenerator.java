/*
 * Builds a device identifier string for a Unity game from the telephony device id, SIM serial
 * number and a secure setting, falling back to a per-install random id from Installation. The
 * singleton must be initialised first, which captures UnityPlayer.currentActivity and the debug
 * flag, and getDeviceId returns null until then. Logging goes through logMsg and prints only in
 * debug mode.
 */
package com.velbeza.unitydeviceidplugin;

import android.app.Activity;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

import obfuse.NPStringFog;

public class DeviceIdGenerator {

    private static DeviceIdGenerator _instance;

    /**
     * Get DeviceIdGenerator singleton instance
     */
    public static DeviceIdGenerator instance(){
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from both constructing one.
        if(_instance == null) {
            synchronized(DeviceIdGenerator.class){
                if(_instance == null)
                    _instance = new DeviceIdGenerator();
            }
        }
        return _instance;
    }

    //-------------------- private implement --------------------

    private boolean _isInited;
    private boolean _debugMode;
    private Activity _unityPlayerActivity;

    private DeviceIdGenerator(){

    }

    public void init(int debugFlag) {
        // Only the first call takes effect, so a later call cannot change the activity or debug
        // mode, though it still logs its flag when the first call enabled debug.
        if(!_isInited) {
            _isInited = true;
            _unityPlayerActivity = UnityPlayer.currentActivity;
            _debugMode = debugFlag == 1;
        }
        logMsg(NPStringFog.decode("") + debugFlag);
    }

    /**
     * 获取设备标识
     * @return the device id
     */
    public String getDeviceId() {
        if (!_isInited)
            return null;

        logMsg(NPStringFog.decode(""));
        // The telephony calls below need the phone-state permission; without it they throw
        // SecurityException, which this method does not catch.
        final TelephonyManager tm = (TelephonyManager) _unityPlayerActivity.getBaseContext().getSystemService(NPStringFog.decode(""));

        String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null result into the text null, so these
        // three variables are never null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + Settings.Secure.getString(_unityPlayerActivity.getContentResolver(), NPStringFog.decode(""));
        logMsg(tmDevice + NPStringFog.decode("") + tmSerial + NPStringFog.decode("") + androidId);

        // The null checks call the TelephonyManager again rather than testing the string copies,
        // because the copies can never be null.
        if (tm.getDeviceId() == null && (NPStringFog.decode("").equals(androidId) || NPStringFog.decode("").equals(androidId))) {
            if (tm.getSimSerialNumber() == null) {
                androidId = Installation.id(_unityPlayerActivity.getBaseContext());
            }
            else {
                UUID deviceUuid = new UUID(androidId.hashCode(), tmSerial.hashCode());
                androidId = deviceUuid.toString();
            }
        }
        else {
            // Each int hashCode is sign-extended into a long; shifting the device hash left 32
            // bits moves it into the upper half of the low long, so a hash of 1 gives low bits of
            // 4294967296.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
            androidId = deviceUuid.toString();
        }
        return androidId;
    }

    static final String TAG = "";

    void logMsg(final String msg) {
        if (_debugMode)
            Log.i(NPStringFog.decode(""), msg);
    }

}
