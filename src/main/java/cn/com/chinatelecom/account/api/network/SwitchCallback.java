/*
 * The three outcomes of bringing up a mobile network; the switched and timed-out cases also carry
 * the elapsed time.
 */
package cn.com.chinatelecom.account.api.network;

import android.net.Network;

/**
 * The outcome of getting onto the mobile network: switched (with the time it took), failed, or timed out.
 */
public interface SwitchCallback {
    void onSwitched(Network network, long elapsed);

    void onFailed();

    void onTimeout(long elapsed);
}
