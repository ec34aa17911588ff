/*
 * Gathers the free space of the data partition and the names of the device's sensors. Each falls
 * back to a neutral value instead of throwing.
 */
package cn.jiguang.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.StatFs;

import org.json.JSONArray;

/**
 * Device facts the device report adds to those of DeviceJsonBuilder: free storage and sensors.
 */
public class DeviceProps {

    public static long getFreeStorage(Context context) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Available blocks times block size, in KiB: 250000 blocks of 4096 bytes give 1000000.
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024;
        } catch (Throwable th) {
            // -1 marks a failure to read the file system.
            return -1;
        }
    }

    public static JSONArray getSensorList(Context context) {
        JSONArray sensors = new JSONArray();
        try {
            // A missing sensor service, or an error while listing, leaves the array empty or
            // partly filled.
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (manager != null) {
                for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
                    sensors.put(sensor.getName());
                }
            }
        } catch (Throwable ignored) {
        }
        return sensors;
    }
}
