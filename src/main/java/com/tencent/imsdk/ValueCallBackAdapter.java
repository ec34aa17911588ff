/*
 * Adapts a QAL value callback to a TIM one for a single request. Errors have their code and
 * message converted through BaseConstants before they reach the callback. Successful data goes
 * straight to the callback unless the identifier equals one of three fixed strings, in which case
 * a ReplyAdapter on the proxy's pool handles it.
 */
package com.tencent.imsdk;

import com.tencent.IMErrInfo;
import com.tencent.IMFunc;
import com.tencent.TIMValueCallBack;
import com.tencent.qalsdk.QALValueCallBack;

import obfuse.NPStringFog;

final class ValueCallBackAdapter
  implements QALValueCallBack
{
  final TIMValueCallBack callback;
  private String identifier;
  private IMMsfCoreProxy proxy;

  ValueCallBackAdapter(IMMsfCoreProxy proxy, TIMValueCallBack callback, String identifier)
  {
    this.proxy = proxy;
    this.callback = callback;
    this.identifier = identifier;
  }

  @Override
  public final void onError(int code, String message)
  {
    IMErrInfo errInfo = new IMErrInfo(code, message);
    // The callback receives the code and message read back from errInfo after the conversion, not
    // the raw values.
    BaseConstants.covertErrorCode(errInfo);
    this.callback.onError(errInfo.getCode(), errInfo.getMsg());
  }

  @Override
  public final void onSuccess(byte[] data)
  {
    QLog.d(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.identifier).append(NPStringFog.decode("")).append(IMFunc.byte2hex(data)).toString());
    if ((!this.identifier.equals(NPStringFog.decode(""))) && (!this.identifier.equals(NPStringFog.decode(""))) && (!this.identifier.equals(NPStringFog.decode(""))))
    {
      this.callback.onSuccess(data);
      return;
    }
    this.proxy.pool.execute(new ReplyAdapter(this, data));
  }
}
