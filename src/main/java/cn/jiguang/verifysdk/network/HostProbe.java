/*
 * Resolves a fixed list of host names through DNS and logs each address found. createProbeTask
 * wraps the work in a FutureTask that the caller must run, either on an executor or by calling
 * run. The task then resolves every host in array order through resolveHost, which holds the
 * HostProbe monitor, and completes with null.
 */
package cn.jiguang.verifysdk.network;

import cn.jiguang.verifysdk.crypto2.Logger;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import obfuse.NPStringFog;

public class HostProbe {

    /**
     * Eight host names, resolved one after another in this order. The array is static, so every
     * HostProbe instance probes the same list.
     */
    private static final String[] hosts = new String[]{NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode("")};

    // Resolves the host and logs every address; resolution failures are ignored.
    private synchronized void resolveHost(String host) {
        try {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + host);
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses != null) {
                InetAddress[] list = addresses;
                int count = addresses.length;
                for(int index = 0; index < count; ++index) {
                    InetAddress address = list[index];
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + address.toString());
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * No lookup starts here; the returned task does nothing until it is run.
     */
    public FutureTask<Void> createProbeTask() {
        return new FutureTask(new Callable() {
            public Void probeAll() throws Exception {
                String[] list = HostProbe.hosts;
                int count = list.length;

                for(int index = 0; index < count; ++index) {
                    String host = list[index];
                    HostProbe.this.resolveHost(host);
                }

                return null;
            }

            @Override
            public Object call() throws Exception {
                return probeAll();
            }
        });
    }

}
