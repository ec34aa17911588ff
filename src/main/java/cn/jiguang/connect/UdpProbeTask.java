/*
 * A Callable that probes one host over UDP and turns its reply into a ReportConfig. The target is
 * either the HostPort given at construction or, in the runner-backed form, the next one from
 * AddressPool chosen with flags from ReportManager. sendAndReceive reports its outcome as a
 * two-element array: the config or an int error code, then the elapsed ms. On success the config
 * is saved to preferences, the address-family flags and last target are updated, and the config
 * goes to the DelayedTaskRunner so the first success stops the rest. On failure an event is
 * recorded and null returned; no exception leaves call.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.Callable;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.device.DeviceChecker;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.NetworkUtils2;

import obfuse.NPStringFog;

/**
 * Sends a UDP request to a host and parses the configuration it replies with.
 */
public class UdpProbeTask implements Callable {

    /**
     * Null in the single-target form, so probe then returns its result without notifying any
     * runner.
     */
    private final DelayedTaskRunner resultSlot;
    private final ReportManager builder;
    private final AddressPool targetProvider;
    /**
     * target and addresses are set only by the first constructor; the second leaves both null.
     */
    private HostPort target;
    private Set<String> addresses;

    public UdpProbeTask(ReportManager builder, HostPort target, Set<String> addresses) {
        this.builder = builder;
        this.resultSlot = null;
        this.targetProvider = null;
        this.target = target;
        this.addresses = addresses;
    }

    public UdpProbeTask(ReportManager reportManager, DelayedTaskRunner resultSlot, AddressPool targetProvider) {
        this.builder = reportManager;
        this.resultSlot = resultSlot;
        this.targetProvider = targetProvider;
    }

    /**
     * Empty configs are skipped; all endpoint lists, extras, the enabled flag and the
     * elapsed-realtime stamp go in one save, and the network type in a second.
     */
    private static void reportResult(Context context, ReportConfig config) {
        if (config == null || config.isEmpty()) {
            return;
        }
        String primary = HostPort.join(config.primaryEndpoints);
        String backup = HostPort.join(config.backupEndpoints);

        String ni = NetworkUtils2.getActiveNetworkType(context);

        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + primary
                + NPStringFog.decode("") + backup + NPStringFog.decode("") + ni);


        SpHelper.save(context,
                ConfigKey.primaryHosts().setValue(primary),
                ConfigKey.backupHosts().setValue(backup),
                ConfigKey.endpointHosts(false).setValue(HostPort.join(config.extraEndpoints)),
                ConfigKey.endpointHosts(true).setValue(HostPort.join(config.fallbackEndpoints)),

                ConfigKey.mainHosts().setValue(HostPort.join(config.mainEndpoints)),
                ConfigKey.extras().setValue(config.extras != null ? config.extras.toString() : null),
                ConfigKey.enabled().setValue(config.enabled),

                ConfigKey.updateTime().setValue(SystemClock.elapsedRealtime())
        );

        SpHelper.save(context, ConfigKey.networkType().setValue(ni));

    }

    /**
     * Error codes come from CodeException when building the payload (elapsed 0) or decoding, 3 for
     * a failed send or receive, 6 for an empty config.
     */
    private Object[] sendAndReceive(DatagramSocket socket, InetAddress targetAddress, int port) {

        long stamp = 0;

        byte[] request;
        try {
            request = builder.getPayload(addresses);
        } catch (CodeException e) {
            return new Object[]{e.getCode(), stamp};
        }

        DatagramPacket outpacket = new DatagramPacket(request, request.length, targetAddress, port);
        long send = SystemClock.uptimeMillis();
        byte[] reply;

        try {
            reply = ConnectHelper.sendUdpPacket(socket, outpacket);
        } catch (Exception e) {
            return new Object[]{3, SystemClock.uptimeMillis() - send};
        }
        // Measured from just before sending to the reply's arrival, so decoding is excluded: sent
        // at 1000 and answered at 1240 gives 240.
        stamp = SystemClock.uptimeMillis() - send;
        byte[] payload;
        try {
            payload = ConnectHelper.decodePacket(reply);
        } catch (CodeException e) {
            return new Object[]{e.getCode(), stamp};
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        String json = new String(payload);
        ReportConfig config = new ReportConfig(json);
        if (config.isEmpty()) {
            return new Object[]{6, stamp};
        }

        // Saved before endpoint is set, so the stored values do not name the responding host.
        reportResult(builder.context, config);

        config.endpoint = new HostPort(targetAddress, port);
        return new Object[]{config, stamp};
    }


    @Override
    public Object call() {
        return execute();
    }

    /**
     * @return Returns ReportConfig if probe was successfully and config was received, otherwise - null
     */
    public ReportConfig execute() {

        try {

            HostPort target = null;

            if (targetProvider != null) {
                // Flags are read on every call, so repeated calls on one instance may take
                // different hosts from the pool.
                int sortFlag = builder.resolveFlags();
                target = targetProvider.nextHost(sortFlag);
            } else {
                target = this.target;
            }
            return probe(target);
        } catch (Throwable t) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + t);
        }
        return null;
    }


    /**
     * Returns null without opening a socket when the target or its address is null.
     */
    public ReportConfig probe(HostPort target) {

        if (target != null && target.address != null) {
            long stamp = 0;
            DatagramSocket udpSock = null;
            try {
                udpSock = new DatagramSocket();
                // configured host and port take precedence over the target's own
                if (!TextUtils.isEmpty(HostConfig.configuredHost)) {
                    // The overrides are written into the target object itself, so the caller's
                    // HostPort keeps them, and the log and event show the overridden values.
                    target.address = InetAddress.getByName(HostConfig.configuredHost);
                }
                if (HostConfig.configuredPort > 0) {
                    target.port = HostConfig.configuredPort;
                }

                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + target.address
                        + NPStringFog.decode("") + target.port);

                Object[] result = sendAndReceive(udpSock, target.address, target.port);

                if (!(result[0] instanceof ReportConfig)) {
                    // On failure the array holds an Integer code and a Long elapsed time, matching
                    // these casts.
                    int code = (int) result[0];
                    stamp = (long) result[1];
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + code
                            + NPStringFog.decode("") + target.address + NPStringFog.decode("") + target.port);
                    builder.recordEvent(1, target.address.getHostAddress(), target.port, DeviceChecker.getNetworkType(builder
                        .context), stamp, code);
                    return null;
                }

                // The family of the host that answered decides which flags are updated and which
                // last-target key is written.
                boolean ipv4 = target.address instanceof Inet4Address;
                builder.updateFlags(ipv4);


                SpHelper.save(builder.context, ConfigKey.lastTarget(ipv4).setValue(target.toString()));

                if (resultSlot != null) {
                    // Called after the preferences are saved; if this is the first result it shuts
                    // the runner down and interrupts the other probes.
                    resultSlot.setResult(result[0]);
                }

                return (ReportConfig) result[0];

            } catch (Throwable e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);

            } finally {
                // The socket is closed on every path once it has been created.
                if (udpSock != null) {
                    try {
                        udpSock.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        return null;
    }

}
