/*
 * Receives pushes from the QAL layer. Errors are only logged, while each successful payload is
 * handed, with its identifier, to a PushMessageTask on the proxy's pool, so parsing and dispatch
 * run off the calling thread.
 */
package com.tencent.imsdk;

import com.tencent.IMFunc;
import com.tencent.qalsdk.QALPushListener;

import obfuse.NPStringFog;

final class PushListener
  implements QALPushListener
{
  final IMMsfCoreProxy proxy;

  PushListener(IMMsfCoreProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void onError(String identifier, int code, String message)
  {
    QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(identifier).append(NPStringFog.decode("")).append(code).append(NPStringFog.decode("")).append(message).toString());
  }

  @Override
  public final void onSuccess(String identifier, byte[] data)
  {
    QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(IMFunc.byte2hex(data)).toString());
    this.proxy.pool.execute(new PushMessageTask(this, identifier, data));
  }
}
