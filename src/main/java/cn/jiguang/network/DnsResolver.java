/*
 * Resolves hostnames to addresses with a two-level cache: an in-memory map and SpHelper storage.
 * Literal IPs are returned without a lookup. Cached entries are usable for cacheTtl (36,000,000
 * ms, ten hours) and count as fresh for staleTtl (900,000 ms, fifteen minutes). Real lookups run
 * in LookupTask, posted through EventReporter.postRunnableIdle; it keeps up to three IPv4 and
 * three IPv6 addresses and writes them to both caches with a timestamp. A fresh hit returns at
 * once, while a stale or missing entry starts a lookup and waits up to the caller's timeout,
 * falling back to the stale addresses.
 */
package cn.jiguang.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.util2.StringUtils2;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import obfuse.NPStringFog;

public class DnsResolver {
	private static volatile DnsResolver instance;
	private static final Object lock = new Object();
	private long cacheTtl = 36000000L;
	private long staleTtl = 900000L;
	/**
	 * Hostname to addresses plus the wall-clock time they were resolved; written by LookupTask and
	 * by lookupCache when it reloads from storage.
	 */
	private final Map<String, Pair<InetAddress[], Long>> cache;


	private DnsResolver() {
		cache = new HashMap();
	}

	/**
	 * Returns null when nothing usable is within maxAge; otherwise returns the addresses with a
	 * flag that is true once they are older than staleTtl. For an entry saved at T, a call at T+20
	 * min returns it flagged stale, and a call at T+11 h returns null.
	 */
	private Pair<InetAddress[], Boolean> lookupCache(Context context, String hostname, long maxAge, long staleTtl) {
		Pair<InetAddress[], Long> cached = cache.get(hostname);

		boolean fromStore = false;
		if (cached == null || cached.first == null) {
			fromStore = true;
		}

		long cachedAt;

		// A memory miss reads the saved timestamp from storage, and a storage hit is copied into
		// memory for later calls.
		cachedAt = fromStore ? SpHelper.getValue(context, ConfigKey.dnsTimeKey(hostname)) : cached.second;

		long now = System.currentTimeMillis();
		if (now <= cachedAt + maxAge) {
			InetAddress[] arr = null;
			if (fromStore) {
				arr = loadFromStore(context, hostname);
				if (arr != null) {
					cached = new Pair(arr, cachedAt);
					cache.put(hostname, cached);
				}
			} else {
				arr = cached.first;
			}

			return arr != null ? new Pair(arr, now <= cachedAt + staleTtl ? false : true) : null;
		}
		return null;
	}

	public static DnsResolver getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new DnsResolver();
				}
			}
		}
		return instance;
	}

	private InetAddress parseLiteral(String hostname) {
		try {
			// Only strings that pass one of the two StringUtils2 checks are handed to
			// InetAddress.getByName; anything else returns null, so it is treated as a hostname.
			return !StringUtils2.isIpv4Address(hostname) && !StringUtils2.hasDuplicateSeparator(hostname) ? null : InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
			return null;
		}
	}

	private InetAddress[] loadFromStore(Context context, String hostname) {
		String value = SpHelper.getValue(context, ConfigKey.dnsAddressesKey(hostname));
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		// Stored entries that fail parseLiteral are skipped; if none survive, the stored value
		// counts as absent.
		String[] arr = value.split(NPStringFog.decode(""));
		List list = new LinkedList();

		for (String ip : arr) {
			InetAddress inetAddress = parseLiteral(ip);
			if (inetAddress != null) {
				list.add(inetAddress);
			}
		}

		if (list.isEmpty()) {
			return null;
		}

		return (InetAddress[]) list.toArray(new InetAddress[0]);
	}

	/**
	 * Returns the first address, which after LookupTask filtering is the first IPv4 or IPv6
	 * address the system returned.
	 */
	public InetAddress resolve(Context context, String hostname, long timeoutMs, boolean isPrefetch) {
		InetAddress[] arr = resolveAll(context, hostname, timeoutMs, isPrefetch);
		if (arr != null && arr.length > 0) {
			return arr[0];
		}
		return null;
	}

	public InetAddress[] resolveAll(Context context, String hostname, long timeoutMs, boolean isPrefetch) {
		if (TextUtils.isEmpty(hostname)) {
			return null;
		}

		InetAddress literalIp = parseLiteral(hostname);
		// A literal address short-circuits all caching and lookups.
		if (literalIp != null) {
			InetAddress[] addresses = new InetAddress[]{literalIp};
			return addresses;
		}

		Pair<InetAddress[], Boolean> cached = lookupCache(context, hostname, cacheTtl, staleTtl);
		InetAddress[] result = null;
		if (cached != null) {
			if (cached.first != null) {
				result = cached.first;
			}
			// Fresh hit: returned at once. With isPrefetch a background lookup still refreshes the
			// entry.
			if (!cached.second) {
				if (isPrefetch) {
					FutureTask future = new FutureTask(new LookupTask(context, hostname, this));
					EventReporter.postRunnableIdle(future);
				}
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(result));
				return result;
			}
		}

		// Reached on a cache miss or a stale hit; result holds the stale addresses, or null, as
		// the fallback.
		FutureTask future = new FutureTask(new LookupTask(context, hostname, this));
		EventReporter.postRunnableIdle(future);

		String prefix;
		InetAddress[] addrs;
		// A zero timeout never waits: the lookup keeps running in the background and the fallback
		// is returned now.
		if (timeoutMs == 0L) {
			prefix = NPStringFog.decode("");
		} else {
			try {
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + hostname);
				// Any failure, including timeout, gives null and falls back to the cached result;
				// a lookup that times out still updates the caches when it finishes.
				addrs = (InetAddress[]) future.get(timeoutMs, TimeUnit.MILLISECONDS);
			} catch (Throwable e) {
				LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
				addrs = null;
			}

			if (addrs != null) {
				LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(addrs));
				return addrs;
			}

			prefix = NPStringFog.decode("");
		}

		LogUtil2.debug(prefix, NPStringFog.decode("") + Arrays.toString(result));
		return result;
	}

	/**
	 * Runs one system lookup for a hostname and writes the filtered result into the resolver's
	 * caches.
	 */
	static class LookupTask implements Callable<InetAddress[]> {
		private Context context;
		private String host;
		private DnsResolver resolver;

		LookupTask(Context context, String hostname, DnsResolver resolver) {
			this.context = context;
			this.host = hostname;
			this.resolver = resolver;
		}

		public InetAddress[] lookup() {
			InetAddress[] arr = null;
			try {
				// On UnknownHostException arr stays null and the method returns null.
				arr = InetAddress.getAllByName(host);
			} catch (UnknownHostException e) {
				LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
			}

			if (arr != null && arr.length > 0) {
				List list = new ArrayList();
				StringBuilder sb = new StringBuilder();
				int v4Count = 0;
				int v6Count = 0;

				// keep at most three IPv4 and three IPv6 addresses
				for (InetAddress address : arr) {
					boolean isSelected = false;
					if (v4Count < 3 && address instanceof Inet4Address) {
						isSelected = true;
						v4Count++;
					} else if (v6Count < 3 && address instanceof Inet6Address) {
						isSelected = true;
						v6Count++;
					}

					if (isSelected) {
						list.add(address);
						sb.append(address.getHostAddress());
						sb.append(NPStringFog.decode(""));
					}

					// Stops scanning once both quotas are full. For example, five IPv4 and one
					// IPv6 address keep the first three IPv4 and the IPv6 one.
					if (v4Count == 3 && v6Count == 3) {
						break;
					}
				}

				if (!list.isEmpty()) {
					arr = (InetAddress[]) list.toArray(new InetAddress[0]);
					long now = System.currentTimeMillis();
					LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + host + NPStringFog.decode("") + Arrays.toString(arr));
					resolver.cache.put(host, new Pair(arr, now));
					try {
						// Drops the last character, the separator appended after the final
						// address, before saving.
						sb.deleteCharAt(sb.length() - 1);
						// Storage failures are swallowed; the memory cache has already been
						// updated above.
						SpHelper.save(context, ConfigKey.dnsAddressesKey(host).setValue(sb.toString()), ConfigKey.dnsTimeKey(host).setValue(now));
					} catch (Throwable e) {
					}
					return arr;
				}
				// Null when the lookup returned only addresses that are neither IPv4 nor IPv6.
				return null;
			}
			return arr;
		}

		@Override
		public InetAddress[] call() {
			return lookup();
		}
	}
}
