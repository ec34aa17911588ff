/*
 * Bridges connection events from the QAL layer to the SDK. Connect and disconnect events update
 * the proxy's network status, and every event posts a matching task to the shared main handler. As
 * a result, the follow-up work runs on that handler's thread rather than on the caller's.
 */
package com.tencent.imsdk;

import com.tencent.TIMNetworkStatus;
import com.tencent.qalsdk.QALConnListener;

import obfuse.NPStringFog;

final class ConnectionListener
  implements QALConnListener
{
  private IMMsfCoreProxy proxy;

  ConnectionListener(IMMsfCoreProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void onConnected()
  {
    // The status is set before the task is posted, so the task and any reader of the proxy already
    // see the new state.
    this.proxy.networkStatus = TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED;
    IMMsfCoreProxy.mainHandler.post(new ConnectedTask(this));
    QLog.i(NPStringFog.decode(""), 1, "");
  }

  @Override
  public final void onDisconnected(int code, String message)
  {
    this.proxy.networkStatus = TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED;
    IMMsfCoreProxy.mainHandler.post(new DisconnectedTask(this));
    QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(code).append(NPStringFog.decode("")).append(message).toString());
  }

  @Override
  public final void onWifiNeedAuth(String message)
  {
    IMMsfCoreProxy.mainHandler.post(new WifiNeedAuthTask(this, message));
    QLog.i(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(message).toString());
  }
}
