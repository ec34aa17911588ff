/*
 * Runs one connection attempt as a Callable: it asks the ReportManager for a mode, takes the next
 * host from the shared AddressPool and opens a TCP channel to it. The DelayedTaskRunner acts as a
 * result slot. The attempt bails out when a result is already set, stores a -991 CodeException
 * when the worker is stopped, and stores the channel on success. A success saves the address and
 * records history; a failure reports the error code and elapsed time, records history and closes
 * the channel.
 */
package cn.jiguang.connect;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.device.DeviceChecker;
import cn.jiguang.hostconfig.HostConfig;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.socket.Channel;
import cn.jiguang.socket.TcpChannel;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.StringUtils2;

import obfuse.NPStringFog;

public class ProbeTask implements Callable {
    /**
     * Checked before and after connecting, so a task that finishes after another has set a result
     * gives up its channel.
     */
    private final DelayedTaskRunner session;
    private final ReportManager reporter;
    private final AddressPool pool;

    private final ConnectWorker options;

    public ProbeTask(ReportManager util, DelayedTaskRunner callableTask, AddressPool ArrayListTask, ConnectWorker worker) {
        this.session = callableTask;
        this.reporter = util;
        this.pool = ArrayListTask;
        this.options = worker;
    }

    public Channel pickAndConnect() {
        try {
            if (this.pool != null) {
                int type = this.reporter.resolveFlags();
                // The flags value becomes the nextHost mode, and each call removes the returned
                // host from the pool.
                HostPort next = this.pool.nextHost(type);
                return connect(next);
            }
            return null;
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return null;
        }
    }

    public Channel connect(HostPort scheduler) throws UnknownHostException {
        if (this.session.hasResult()) {
            return null;
        }
        if (this.options == null || this.options.stopped) {
            this.session.setResult(new CodeException(-991, null));
            return null;
        } else if (scheduler == null) {
            return null;
        } else {
            // The override host and port overwrite the fields of the passed HostPort itself;
            // getByName may do a DNS lookup and throws UnknownHostException for a name it cannot
            // resolve.
            if (!TextUtils.isEmpty(HostConfig.overrideHost)) {
                scheduler.host = HostConfig.overrideHost;
                scheduler.address = InetAddress.getByName(HostConfig.overrideHost);
            }
            if (HostConfig.overridePort > 0) {
                scheduler.port = HostConfig.overridePort;
            }
            LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + scheduler.address + NPStringFog.decode("") + scheduler.port);
            long startTime = SystemClock.uptimeMillis();
            Channel sender = new TcpChannel(8128, 20);
            int code = sender.connect(scheduler.host, scheduler.port);
            // Checked again because connect blocks, and another attempt may have set the result
            // meanwhile; this channel is then closed rather than returned.
            if (this.session.hasResult()) {
                IoUtils.closeQuietly(sender);
                return null;
            } else if (this.options.stopped) {
                CodeException error = new CodeException(-991, null);
                this.session.setResult(error);
                IoUtils.closeQuietly(sender);
                return null;
            } else if (code == 0) {
                boolean mayDns = true;
                // The flag stays true only when the address is IPv4 or the host text is an IPv4
                // literal, and it selects which lastConnected key stores the address.
                if (!(scheduler.address instanceof Inet4Address) && !StringUtils2.isIpv4Address(scheduler.host)) {
                    mayDns = false;
                }
                // The address is saved before the channel is published as the result.
                SpHelper.save(this.reporter.context, new ConfigKey[]{ConfigKey.lastConnectedKey(mayDns).setValue(scheduler.toString())});
                LogUtil2.infoAll(NPStringFog.decode(""), NPStringFog.decode("") + scheduler.address + NPStringFog.decode("") + scheduler.port);
                this.session.setResult(sender);
                ConnectHistory.record(this.reporter.context, scheduler, 1, 0L);
                return sender;
            } else {
                // uptimeMillis is monotonic, so wall-clock changes do not distort the duration,
                // which covers channel creation and the connect call.
                long endTime = SystemClock.uptimeMillis();
                long duration = endTime - startTime;
                long pType = DeviceChecker.getNetworkType(this.reporter.context);
                // Reports event type 2 with the network type, the duration and the non-zero
                // connect code.
                this.reporter.recordEvent(2, scheduler.host, scheduler.port, pType, duration, code);
                LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + scheduler.address + NPStringFog.decode("") + scheduler.port + NPStringFog.decode("") + duration);
                ConnectHistory.record(this.reporter.context, scheduler, -1, duration);
                IoUtils.closeQuietly(sender);
                return null;
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return pickAndConnect();
    }
}
