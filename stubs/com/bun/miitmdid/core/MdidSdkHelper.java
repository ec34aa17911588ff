// Stand-in for the MSA OAID SDK (device identifier service), not served. The device has no identifier
// service, so initialisation answers "device not supported" and no supplier is handed over.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnable, IIdentifierListener listener) {
        // Always this code, whatever the device, unlike the MSA SDK, whose result depends on the
        // device.
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static int InitSdk(Context context, boolean logEnable, com.bun.supplier.IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
