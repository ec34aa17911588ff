/*
 * Resolves a host name to a set of HostPort endpoints with DNS queries of type 33, class 1 (SRV,
 * IN), and keeps the results in an in-memory map backed by SpHelper preferences. lookup asks
 * readCache first and returns a cached set directly while it is fresh. When the entry is missing
 * or due for a refresh, lookup posts a ResolveTask through EventReporter and may wait for it. The
 * task runs queryDns and passes non-empty results to writeCache. writeCache fills the map and also
 * persists the data, so readCache can reload it after a restart.
 */
package cn.jiguang.dns;

import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import cn.jiguang.connect.HostPort;
import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.network.DnsResolver;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;

import obfuse.NPStringFog;

public class DnsCache {

    /**
     * Maps each host to its endpoint set and the time in milliseconds when that set was stored.
     */
    private final Map<String, Pair<LinkedHashSet<HostPort>, Long>> cache = new HashMap<>();
    /**
     * Entries older than 24 hours are discarded by readCache.
     */
    private long maxAgeMillis = 86400000L;
    /**
     * Entries older than 30 minutes are still returned, but they are flagged so that lookup starts
     * a new resolution.
     */
    private long refreshMillis = 1800000L;

    private DnsCache() {

    }

    /**
     * An empty or null result from queryDns is not written, so an older cached entry stays in
     * place.
     */
    static class ResolveTask implements Callable {
        private String host;
        private DnsCache cache;
        ResolveTask(String host, DnsCache cache) {
            this.host = host;
            this.cache = cache;
        }
        public LinkedHashSet<HostPort> resolve() {
            LinkedHashSet<HostPort> result = DnsCache.queryDns(host);
            if (result != null && result.size() > 0)
                cache.writeCache(host, new Pair<LinkedHashSet<HostPort>, Long>(result, System.currentTimeMillis()));
            return result;
        }
        @Override
        public Object call() {
            return resolve();
        }
    }

    // The Boolean of the returned pair tells whether the cached entry is due for a refresh.
    private Pair<LinkedHashSet<HostPort>, Boolean> readCache(String host, long maxAgeMillis, long refreshMillis) {
        // The entry counts as new when it is absent or empty. Its timestamp and endpoints then
        // come from preferences instead of from the map.
        Pair<LinkedHashSet<HostPort>, Long> result = cache.get(host);
        boolean isNew = false;
        if (result == null || result.first == null || result.first.size() == 0) {
            isNew = true;
        }
        long updateTime = isNew ? SpHelper.getValue(null, ConfigKey.longKey(host)) : result.second;
        long now = System.currentTimeMillis();
        // Example: an entry stored 25 hours ago is past the 24-hour limit, so null is returned and
        // lookup has nothing cached to fall back on.
        if (now > updateTime + maxAgeMillis)
            return null;
        LinkedHashSet<HostPort> hostPorts = new LinkedHashSet<>();
        if (isNew) {
            String eps = SpHelper.getValue(null, ConfigKey.stringKey(host));
            if (!TextUtils.isEmpty(eps)) {
                // Entries that cannot be parsed or are not valid are skipped.
                String[] epArray = eps.split(NPStringFog.decode(""));
                for (String ep : epArray) {
                    HostPort hostPort = HostPort.parse(ep);
                    if (hostPort == null)
                        continue;
                    if (hostPort.isValid()) {
                        hostPorts.add(hostPort);
                    }
                }
                // The reloaded set is stored in the map with the current time, not the persisted
                // one, so only this call judges staleness by the persisted time.
                cache.put(host, new Pair<LinkedHashSet<HostPort>, Long>(hostPorts, System.currentTimeMillis()));
            }
        } else {
            hostPorts = result.first;
        }
        if (!hostPorts.isEmpty()) {
            // Example: an entry 40 minutes old is within 24 hours but past 30 minutes, so it is
            // returned with the refresh flag set to true.
            return new Pair<>(hostPorts, now > updateTime + refreshMillis);
        }
        return null;
    }

    private void writeCache(String host, Pair<LinkedHashSet<HostPort>, Long> result) {
        if (result.first == null || result.first.size() <= 0 || result.second == null)
            return;
        cache.put(host, result);
        StringBuilder sb = new StringBuilder();
        LinkedHashSet<HostPort> hostPorts = result.first;
        for (HostPort hostPort : hostPorts) {
            String hp = hostPort.toString();
            sb.append(hp);
            sb.append(NPStringFog.decode(""));
        }
        // Removes the separator after the last endpoint. The earlier check guarantees at least one
        // endpoint, so the builder is not empty here.
        sb.deleteCharAt(sb.length() - 1);
        // The joined endpoints and the timestamp go under keys derived from the host; readCache
        // reads these back when the map has no entry.
        SpHelper.save(null, ConfigKey.stringKey(host).setValue(sb.toString()), ConfigKey.longKey(host).setValue(result.second));
    }

    private static byte[] buildQuery(String host) throws IOException {
        // The query name is the host with the root label appended; the message is serialised with
        // a size limit of 65535 bytes.
        Record question = Record.newQuery(DomainName.concat(DomainName.fromString(host), DomainName.ROOT), 33, 1);
        DnsMessage query = DnsMessage.newQuery(question);
        return query.toWire(65535);
    }

    /**
     * Returns null for an empty host or when the query cannot be built. Returns an empty set when
     * no DNS servers are configured. Otherwise it returns the union of valid answers from every
     * server that replies.
     */
    public static LinkedHashSet<HostPort> queryDns(String host) {
        if (TextUtils.isEmpty(host))
            return null;
        byte[] query;
        try {
            query = buildQuery(host);
        } catch (IOException e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return null;
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + host);
        LinkedHashSet<HostPort> result = new LinkedHashSet<>();
        try {
            String[] servers = DnsServers.getInstance().getServers();
            if (servers == null) {
                return result;
            }
            if (servers.length == 0) {
                return result;
            }
            Set<InetAddress> dnsServers = new LinkedHashSet<>();
            DnsResolver resolver = DnsResolver.getInstance();
            for (String server : servers) {
                // Each configured server string is resolved with a 3-second timeout. Servers that
                // cannot be resolved are skipped, and the set removes duplicates.
                InetAddress ia = resolver.resolve(null, server, 3000L, false);
                if (ia != null) {
                    dnsServers.add(ia);
                }
            }

            for (InetAddress server : dnsServers) {
                byte[] r;
                DnsMessage reply;
                try {
                    // Each server is queried on port 53 with a deadline 1 second from now. An I/O
                    // failure is logged and the loop moves on to the next server.
                    r = DnsTransport.send(null, new InetSocketAddress(server, 53), query, System.currentTimeMillis() + 1000L);
                    reply = new DnsMessage(r);
                } catch (IOException e) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + server.getHostAddress() + NPStringFog.decode("") + e);
                    continue;
                }
                Record q = reply.getQuestion();
                // A reply without a question ends the whole query and returns what has been
                // collected so far.
                if (q == null)
                    return result;
                RecordSet[] answers = reply.getAnswers(1);
                for (RecordSet answer : answers) {
                    // Only answer sets whose type, class and name match the question are used.
                    if (answer.getType() == q.getType() && answer.getClazz() == q.getClazz() && answer.getName().equals(q.getName())) {
                        for (Iterator i = answer.iterator(); i.hasNext(); ) {
                            ResourceRecord rr = (ResourceRecord) i.next();
                            // Records with a TTL of zero or less are dropped. The TTL is passed as
                            // HostPort's second constructor argument.
                            if (rr.getTtl() <= 0)
                                continue;
                            String rhost = rr.getTarget().toString();
                            if (TextUtils.isEmpty(rhost))
                                continue;
                            // When the target ends with the suffix, its last character is removed
                            // before the HostPort is built.
                            if (rhost.endsWith(NPStringFog.decode(""))) {
                                rhost = rhost.substring(0, rhost.length() - 1);
                            }
                            HostPort hostPort = new HostPort(rhost, rr.getTtl());
                            if (hostPort.isValid())
                                result.add(hostPort);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any other failure is logged, and the endpoints gathered so far are still returned.
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
        return result;
    }
    private static final Object lock = new Object();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DnsCache instance = null;

    public static DnsCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DnsCache();
                }
            }
        }
        return instance;
    }

    public LinkedHashSet<HostPort> lookup(String host, long timeout) {
        if (TextUtils.isEmpty(host))
            return null;
        Pair<LinkedHashSet<HostPort>, Boolean> result = readCache(host, maxAgeMillis, refreshMillis);
        LinkedHashSet<HostPort> hostPorts = null;
        if (result != null) {
            hostPorts = result.first != null && result.first.size() > 0 ? result.first : null;
            // A cached set that does not need a refresh is returned without any network work.
            if (!result.second)
                return hostPorts;
        }
        FutureTask task = new FutureTask(new ResolveTask(host, this));
        // The task runs elsewhere. Even if this call stops waiting, the task can still finish
        // later and update the cache.
        EventReporter.postRunnableIdle(task);
        LinkedHashSet<HostPort> fresh;
        // With a timeout of 0 the call does not wait, and it returns the stale set or null at
        // once.
        if (timeout != 0) {
            try {
                // Waits up to the timeout. Example: with a 40-minute-old entry and a timeout of
                // 2000 ms, a resolution that finishes in 500 ms returns fresh data. A timeout or
                // an empty result falls back to the stale set.
                fresh = (LinkedHashSet<HostPort>) task.get(timeout, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
                fresh = null;
            }
            if (fresh != null && fresh.size() > 0) {
                LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + fresh);
                return fresh;
            }
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hostPorts);
        return hostPorts;
    }

}
