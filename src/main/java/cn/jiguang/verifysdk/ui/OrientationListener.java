/*
 * Keeps the last known screen orientation and tells each registered LoginListener only when a
 * configuration change actually switches it.
 */
package cn.jiguang.verifysdk.ui;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import cn.jiguang.verifysdk.crypto2.Logger;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class OrientationListener implements ComponentCallbacks {

    /**
     * Seeded by the constructor so that a change reporting the same orientation sends no
     * notification.
     */
    private int orientation;
    private List<LoginListener> listeners = new ArrayList<>();

    public OrientationListener(int orientation) {
        this.orientation = orientation;
    }

    private void notifyOrientation(int o) {
        for (LoginListener listener : listeners) {
            // Null entries are allowed in the list and are skipped.
            if (listener != null)
                listener.onOrientationChanged(o);
        }
    }

    public void addListener(LoginListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + newConfig);
        // Other configuration changes, such as locale or font scale, are ignored unless the
        // orientation field differs.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            notifyOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onLowMemory() {

    }

}
