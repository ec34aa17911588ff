/*
 * Chooses a gateway host and a web host from ParamsWrapper according to the environment mode
 * reported by MsEnvClient, then stores both back under fixed keys. It reads only parameters
 * already merged by the config parsers, so it must run after them.
 */
package com.ms.sdk.core.data;

import com.ms.sdk.core.env.MsEnvClient;

import obfuse.NPStringFog;

public class MsHost {

    private static final String TEST = "http://dev.example:10030/test-public-gateway";
    private static final String TEST_PURE = "http://dev.example:10030";

    private static final String SANDBOX = "http://sandbox.example:80/public-gateway";
    private static final String SANDBOX_PURE = "http://sandbox.example:80";

    private static final String ONLINE = "https://gateway.example/public-gateway";
    private static final String ONLINE_PURE = "";

    private static final String DEVELOP = "http://dev.example:10030/dev-public-gateway";
    private static final String DEVELOP_PURE = "http://dev.example:10030";

    public static void initHost() {
        String gateWayHost;
        String webHost;

        // Modes 0 to 3 each read their own pair of keys, and any other mode falls to the default
        // pair. A missing key makes getParam return null, so the host becomes null.
        switch (MsEnvClient.getInstance().getEnvMode()) {
            case 0:
                gateWayHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                webHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                break;
            case 1:
                gateWayHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                webHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                break;
            case 2:
                gateWayHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                webHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                break;
            case 3:
                gateWayHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                webHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                break;
            default:
                gateWayHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                webHost = (String) ParamsWrapper.get().getParam(NPStringFog.decode(""));
                break;
        }

        // ParamsWrapper.put ignores null values, so a missing host leaves any earlier value under
        // the target key in place rather than clearing it.
        ParamsWrapper.get().put(NPStringFog.decode(""), gateWayHost);
        ParamsWrapper.get().put(NPStringFog.decode(""), webHost);

    }


}
