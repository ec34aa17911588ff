/*
 * Opens the channel for ConnectWorker within one connect call by scheduling ProbeTasks against
 * candidate host-ports and returning whatever the shared DelayedTaskRunner ends with. connect
 * tries a cached server list, then the endpoints of a freshly fetched ReportConfig. After those
 * come two stored servers, generated ports on the primary host and a DNS-cache lookup of the
 * backup host. tryAddress is the single entry for every candidate: it resolves the host, schedules
 * at most one probe per candidate and records attempts in triedAddresses so later stages skip
 * them. connect sets worker first, because tryAddress reads its stopped flag on every attempt.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.dns.DnsCache;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.network.DnsResolver;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.socket.Channel;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.NetworkUtils2;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class ConnectionOpener {

    private ReportManager config;
    /**
     * connect treats a Channel result as success, an Exception result as the failure to throw, and
     * anything else as CodeException 1.
     */
    private DelayedTaskRunner waiter;
    private AddressPool tracker;
    private ConnectWorker worker;
    /**
     * Assigned at most once per opener, just before the UDP probe; once set, later runs of
     * tryAddressesUntil skip the probe, which limits its recursion to one level.
     */
    private UdpProbeTask pendingTask;
    private LinkedHashSet<HostPort> triedAddresses = new LinkedHashSet<HostPort>();

    public ConnectionOpener(ReportManager config) {
        this.config = config;
        waiter = new DelayedTaskRunner(5, 2 * 1000, null, NPStringFog.decode(""));
        tracker = new AddressPool();
    }

    /**
     * Returns at once when every entry was already tried; otherwise tries the sorted set with no
     * deadline check.
     */
    private void tryAddressSet(LinkedHashSet<HostPort> addresses) {
        addresses.removeAll(triedAddresses);
        if (addresses.isEmpty()) {
            return;
        }
        addresses = AddressSorter.sort(config.context, addresses, 0L);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + addresses);

        for (HostPort address : addresses) {
            if (tryAddress(address)) {
                return;
            }
        }
    }

    /**
     * Tries the fetched endpoints in sorted order until the deadline or a result, then waits out
     * the remaining time. If that wait yields nothing and no UDP probe has run yet, it asks a
     * probe server for fresh endpoints and recurses on them with the same deadline.
     */
    private void tryAddressesUntil(LinkedHashSet<HostPort> addresses, long deadline) {
        tracker.clear();
        waiter.cancelPending();
        addresses.removeAll(triedAddresses);
        addresses = AddressSorter.sort(config.context, addresses, System.currentTimeMillis());
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + addresses);

        if (addresses.isEmpty()) {
            return;
        }
        // 按顺序尝试连接上报地址列表
        for (HostPort address : addresses) {
            if (SystemClock.uptimeMillis() >= deadline || tryAddress(address)) {
                return;
            }
        }
        LogUtil2.debug(NPStringFog.decode(""), "");


        // Example: with the 12000 ms deadline from connect and 9000 ms used, remaining is 3000 and
        // the wait is capped there; at or past the deadline nothing is awaited.
        long remaining = deadline - SystemClock.uptimeMillis();
        if (remaining <= 0) {
            return;
        }
        Object result = waiter.awaitResult(remaining);
        // 已有结果时直接返回
        if (result != null) {
            return;
        }
        if (pendingTask != null) {
            return;
        }

        // Collects the hosts of endpoints that tryAddress marked tried, passed to the probe as
        // hosts already attempted.
        Set<String> probeHosts = new HashSet<String>();
        for (HostPort address : addresses) {
            if (triedAddresses.contains(address)) {
                probeHosts.add(address.host);
            }
        }
        int resolve = config.resolveFlags();
        // A resolveFlags value of 0 or 1 selects the probe server stored under true; any other
        // value selects the one stored under false.
        boolean superHost = resolve == 1 || resolve == 0;
        String value = SpHelper.getValue(config.context, ConfigKey.probeServer(superHost));
        HostPort address = HostPort.parse(value);
        // 都取到了值才进行探测
        if (address != null) {
            InetAddress[] addrs = DnsResolver.getInstance().resolveAll(config.context, address.host, 3000, false);
            if (addrs != null && addrs.length > 0) {
                // Only the first resolved address is set on the probe target.
                address.address = addrs[0];

                remaining = deadline - SystemClock.uptimeMillis();
                // With under 10 ms left the probe is not started and the method returns.
                if (remaining < 10) {
                    return;
                }
                // 探测已经探测过的host
                pendingTask = new UdpProbeTask(config, address, probeHosts);
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + address + NPStringFog.decode("") + probeHosts);
                FutureTask rrft = new FutureTask(pendingTask);
                try {
                    // The FutureTask is handed over through JCoreManager.onEvent and awaited only
                    // for the remaining time; a timeout or any other failure is caught and logged,
                    // leaving the waiter's state to decide connect's outcome.
                    JCoreManager.onEvent(null, null, 11, NPStringFog.decode(""), null, rrft);
                    ReportConfig cfg = (ReportConfig) rrft.get(remaining, TimeUnit.MILLISECONDS);
                    addresses = cfg != null ? cfg.primaryEndpoints : null;
                    if (addresses != null && !addresses.isEmpty()) {
                        // New endpoints are saved and tried with the same deadline; pendingTask is
                        // already set, so the recursive call cannot start a second probe.
                        config.saveEvent(cfg.endpoint);
                        tryAddressesUntil(addresses, deadline);
                        return;
                    }
                } catch (Throwable throwable) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + throwable);
                }
            }
        }
    }

    /**
     * Returns true only when the active network type matches the stored one and the stored last
     * update time is not expired against 180000 ms; connect then tries the cache before fetching
     * the config.
     */
    private boolean needsRefresh() {
        String networkType = NetworkUtils2.getActiveNetworkType(config.context);
        boolean ipChanged = isIpChanged(config.context, networkType);
        long time = SpHelper.getValue(config.context, ConfigKey.lastUpdateTime()).longValue();
        boolean needsRefresh = !ipChanged && !IoUtils.isTimeExpired(time, 180000L);
        return needsRefresh;
    }

    /**
     * newIp receives the active network type; an empty value counts as changed, and the comparison
     * with the stored value ignores case.
     */
    private static boolean isIpChanged(Context context, String newIp) {
        if (TextUtils.isEmpty(newIp)) {
            return true;
        }
        String oldIp = SpHelper.getValue(context, ConfigKey.lastNetworkType());
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + newIp + NPStringFog.decode("") + oldIp);
        return !newIp.equalsIgnoreCase(oldIp);
    }

    /**
     * Returns true, stopping the caller's loop, when the waiter already holds a result or the
     * worker has stopped; in the stopped case it first stores a -991 CodeException that connect
     * rethrows. Scheduling a probe still returns false, so callers keep adding candidates.
     */
    private boolean tryAddress(HostPort hostPort) {
        if (worker.stopped) {
            waiter.setResult(new CodeException(-991, null));
            return true;
        }
        if (waiter.hasResult()) {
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
        // A failed or empty resolution returns before the candidate is marked tried, so a later
        // stage may resolve it again.
        if (addresses == null) {
            // dns 解析失败时跳过本次尝试
            return false;
        } else if (addresses.length == 0) {
            return false;
        }
        // Example: a host resolving to A and B, shuffled to B, A, gets one probe on B with the
        // candidate's port if B is untried and the tracker accepts it; A is not probed for this
        // candidate. The stop checks repeat per address so a stop or result seen mid-loop ends the
        // attempt.
        List<InetAddress> shuffledAddresses = IoUtils.shuffleToList(Arrays.asList(addresses));
        for (InetAddress address : shuffledAddresses) {
            if (worker.stopped) {
                waiter.setResult(new CodeException(-991, null));
                return true;
            }
            if (waiter.hasResult()) {
                return true;
            }
            HostPort item = new HostPort(address, hostPort.port);
            if (!triedAddresses.contains(item) && tracker.add(item)) {
                triedAddresses.add(item);
                waiter.schedule(new ProbeTask(config, waiter, tracker, worker));
                break;
            }
        }
        triedAddresses.add(hostPort);
        return false;
    }

    /**
     * Runs on every connect; if a result already exists, each tryAddress returns true at its first
     * check and the stage ends at once.
     */
    private void tryAllAddresses() {
        HostPort address = HostPort.parse(SpHelper.getValue(config.context, ConfigKey.connectServer(true)));
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + address);
        if (tryAddress(address)) {
            return;
        }
        address = HostPort.parse(SpHelper.getValue(config.context, ConfigKey.connectServer(false)));
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + address);
        if (tryAddress(address)) {
            return;
        }
        // Generated port candidates are shuffled and tried after the two stored servers, and the
        // backup host from the DNS cache comes last.
        LinkedHashSet<HostPort> hostPorts = buildPortCandidates();
        if (hostPorts != null) {
            hostPorts.removeAll(triedAddresses);
        }
        LinkedList<HostPort> shuffledAddresses = IoUtils.shuffleToList(hostPorts);
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + shuffledAddresses);

        for (HostPort hp : shuffledAddresses) {
            if (tryAddress(hp)) {
                return;
            }
        }
        hostPorts = DnsCache.getInstance().lookup(HostConfig.getBackupHost(config.context), 10000L);
        shuffledAddresses.clear();
        if (hostPorts != null) {
            hostPorts.removeAll(triedAddresses);
            shuffledAddresses = IoUtils.shuffleToList(hostPorts);
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + shuffledAddresses);
        for (HostPort hp : shuffledAddresses) {
            if (tryAddress(hp)) {
                return;
            }
        }
    }

    /**
     * Resolves the primary host and builds host-ports on its first shuffled address for ports 7000
     * and 7002 through 7009; an empty host, failed resolution or any Throwable yields null.
     */
    private LinkedHashSet<HostPort> buildPortCandidates() {
        String host;

        try {
            host = HostConfig.getPrimaryHost(config.context);
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + host);
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            InetAddress[] addresses = DnsResolver.getInstance().resolveAll(config.context, host, 3000, config.isEnabled());
            if (addresses == null) {
                // dns 解析失败时跳过本次尝试
                return null;
            } else if (addresses.length == 0) {
                return null;
            }
            List<InetAddress> hosts = IoUtils.shuffleToList(Arrays.asList(addresses));
            if (hosts == null || hosts.isEmpty()) {
                return null;
            }
            String hostAddr = hosts.get(0).getHostAddress();

            LinkedHashSet<HostPort> hostPorts = new LinkedHashSet<HostPort>();
            hostPorts.add(new HostPort(hostAddr, 7000));
            hostPorts.add(new HostPort(hostAddr, 7002));
            hostPorts.add(new HostPort(hostAddr, 7003));
            hostPorts.add(new HostPort(hostAddr, 7004));
            hostPorts.add(new HostPort(hostAddr, 7005));
            hostPorts.add(new HostPort(hostAddr, 7006));
            hostPorts.add(new HostPort(hostAddr, 7007));
            hostPorts.add(new HostPort(hostAddr, 7008));
            hostPorts.add(new HostPort(hostAddr, 7009));
            return hostPorts;
        } catch (Throwable e) {
        }
        return null;
    }


    /**
     * Each stage runs even after an earlier one scheduled probes, adding candidates until a result
     * is set. The 12-second deadline bounds only tryAddressesUntil; the final 60000 ms wait is
     * separate.
     */
    public Channel connect(ConnectWorker worker) throws Exception {
        this.worker = worker;
        LogUtil2.debug(NPStringFog.decode(""), "");
        tracker = new AddressPool();
        // 整个连接需保持在12秒内
        long deadline = SystemClock.uptimeMillis() + 12 * 1000;

        // 1、尝试连接持久化缓存的地址集合
        String cache = SpHelper.getValue(config.context, ConfigKey.cachedConnectServers());
        LinkedHashSet<HostPort> first = HostPort.parseList(cache);
        final boolean hasCache = first != null && !first.isEmpty();
        // A cache counts as fresh when isRefresh is true and is then tried before the config
        // fetch; a stale cache is used only when the fetch gives no endpoints.
        final boolean isRefresh = needsRefresh();
        if (hasCache && isRefresh) {
            tryAddressSet(first);
        }

        // 2、请求上报地址列表
        ReportConfig cfg = config.fetchConfig(12000L);
        // A null config or empty endpoint set falls back to a stale cache if one exists.
        LinkedHashSet<HostPort> second = cfg != null ? cfg.primaryEndpoints : null;
        if (second != null && !second.isEmpty()) {
            config.saveEvent(cfg.endpoint);
            tryAddressesUntil(second, deadline);
        } else if (hasCache && !isRefresh) {
            tryAddressSet(first);
        }

        // 3、如果仍然没有成功，则尝试直接连接域名
        tryAllAddresses();

        LogUtil2.debug(NPStringFog.decode(""), "");

        // The waiter is shut down after this wait, so no further probes are accepted; any result
        // other than a Channel or an Exception, such as null, becomes CodeException 1.
        Object result = waiter.awaitResult(60000L);
        waiter.shutdown(false);

        if (result instanceof Channel) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return (Channel) result;
        } else if (result instanceof Exception) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + result);
            throw (Exception) result;
        } else {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + result);
            // 其他结果按连接失败处理
            throw new CodeException(1, null);
        }
    }
}
