/*
 * Picks a reporting configuration by scheduling probe tasks against candidate addresses and taking
 * the first ReportConfig that a shared DelayedTaskRunner yields. pickConnection runs two stages,
 * each followed by a wait. The first stage tries the configured host-ports and then the two stored
 * probe servers. The second runs only if no ReportConfig arrived, and tries cached or built-in
 * addresses, then a DNS-cache lookup of the secondary host. Every candidate passes through
 * tryAddress, and the tried set and AddressPool are shared across both stages so a probed address
 * is not probed again.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jiguang.dns.DnsCache;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.network.DnsResolver;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.IoUtils;

import obfuse.NPStringFog;

public class AddressSelector implements Callable {

    private ReportManager config;
    /**
     * Holds both handled candidate host-ports and the resolved address-plus-port pairs that got a
     * probe; nothing here clears it, so it carries over between stages and into later calls on the
     * same instance.
     */
    private LinkedHashSet<HostPort> triedAddresses = new LinkedHashSet<HostPort>();

    public AddressSelector(ReportManager config) {
        this.config = config;
    }

    /**
     * When the stored value yields null or an empty set, the built-in host-ports are used, so the
     * fallback stage still has candidates.
     */
    private LinkedHashSet<HostPort> loadCachedAddresses(Context context) {
        String value = SpHelper.getValue(context, ConfigKey.cachedHostPorts());
        LinkedHashSet<HostPort> addresses = HostPort.parseList(value);
        if (addresses == null || addresses.isEmpty()) {
            addresses = HostPort.fromMap(HostConfig.getBuiltinHostPorts());
        }
        return addresses;
    }

    /**
     * The loop stops early only when tryAddress reports an existing result; scheduling a probe
     * does not stop it, so probes for several candidates can be pending at once.
     */
    private void tryAddresses(DelayedTaskRunner scheduler, AddressPool tracker) {
        LinkedHashSet<HostPort> addresses = HostPort.fromMap(HostConfig.getHostPorts());
        addresses.removeAll(triedAddresses);

        List<HostPort> routes = IoUtils.shuffleToList(addresses);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + routes);

        for (HostPort route : routes) {
            if (tryAddress(route, scheduler, tracker)) {
                return;
            }
        }

        String value = SpHelper.getValue(config.context, ConfigKey.probeServer(true));
        HostPort first = HostPort.parse(value);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + first);
        if (tryAddress(first, scheduler, tracker)) {
            return;
        }

        value = SpHelper.getValue(config.context, ConfigKey.probeServer(false));
        HostPort second = HostPort.parse(value);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + second);
        if (tryAddress(second, scheduler, tracker)) {
            return;
        }
    }

    /**
     * Returns true only when the scheduler already has a result, telling callers to stop; every
     * other path returns false, including the one that schedules a probe.
     */
    private boolean tryAddress(HostPort hostPort, DelayedTaskRunner scheduler, AddressPool tracker) {
        if (scheduler.hasResult()) {
            return true;
        }

        if (hostPort == null || !hostPort.isValid()) {
            return false;
        }

        // 避免重复连接这个地址
        if (triedAddresses.contains(hostPort)) {
            return false;
        }
        InetAddress[] addresses = DnsResolver.getInstance().resolveAll(config.context, hostPort.host, 3000, config.isEnabled());
        // A failed or empty resolution returns before the candidate is marked tried, so the
        // fallback stage may resolve it again.
        if (addresses == null) {
            // dns 解析失败时跳过本次尝试
            return false;
        } else if (addresses.length == 0) {
            return false;
        }
        // Example: a host resolving to A and B is shuffled to B, A; if B with the candidate's port
        // is untried and the tracker accepts it, one probe is scheduled and the loop ends, so A
        // gets no probe for this candidate.
        List<InetAddress> shuffledAddresses = IoUtils.shuffleToList(Arrays.asList(addresses));
        for (InetAddress address : shuffledAddresses) {
            if (scheduler.hasResult()) {
                return true;
            }
            HostPort item = new HostPort(address, hostPort.port);
            if (!triedAddresses.contains(item) && tracker.add(item)) {
                triedAddresses.add(item);
                scheduler.schedule(new UdpProbeTask(config, scheduler, tracker));
                break;
            }
        }
        // Marked tried even when every resolved address was rejected, so this host-port is not
        // resolved again.
        triedAddresses.add(hostPort);
        return false;
    }

    /**
     * 备用方案：尝试使用这些地址连接
     * 1. 最近使用过的上报地址
     * 2. 硬编码的地址
     */
    private void tryFallbackAddresses(DelayedTaskRunner scheduler, AddressPool tracker) {

        LinkedHashSet<HostPort> addresses = loadCachedAddresses(config.context);
        addresses.removeAll(triedAddresses);
        List<HostPort> shuffledAddresses = IoUtils.shuffleToList(addresses);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + shuffledAddresses);

        for (HostPort address : shuffledAddresses) {
            if (tryAddress(address, scheduler, tracker)) {
                return;
            }
        }

        // A null lookup result leaves the list empty, so the loop below does nothing.
        LinkedHashSet<HostPort> hostPorts = DnsCache.getInstance().lookup(HostConfig.getSecondaryHost(), 10000L);
        shuffledAddresses.clear();
        if (hostPorts != null) {
            hostPorts.removeAll(triedAddresses);
            shuffledAddresses = IoUtils.shuffleToList(hostPorts);
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + shuffledAddresses);
        for (HostPort address : shuffledAddresses) {
            if (tryAddress(address, scheduler, tracker)) {
                return;
            }
        }
    }

    public ReportConfig pickConnection() {
        AddressPool tracker = new AddressPool();
        DelayedTaskRunner scheduler = new DelayedTaskRunner(5, 2000, null, NPStringFog.decode(""));
        tryAddresses(scheduler, tracker);

        LogUtil2.debug(NPStringFog.decode(""), "");
        // Any result other than a ReportConfig, including none within 60000 ms, moves on to the
        // fallback stage with the same scheduler and tracker.
        Object result = scheduler.awaitResult(60000L);
        if (result instanceof ReportConfig) {
            ReportConfig config = (ReportConfig) result;
            return config;
        }

        tryFallbackAddresses(scheduler, tracker);

        LogUtil2.debug(NPStringFog.decode(""), "");
        result = scheduler.awaitResult(60000L);
        // The scheduler is shut down on this path only; null is returned when neither wait
        // produced a ReportConfig.
        scheduler.shutdown(false);
        if (result instanceof ReportConfig) {
            ReportConfig config = (ReportConfig) result;
            return config;
        }
        return null;
    }

    @Override
    public Object call() {
        return pickConnection();
    }
}
