/*
 * Logs a request's outcome and forwards it to IMMsfCoreProxy.logReport with the stored command and
 * identifier. Failures are reported with code 6010 and the error text, and successes with code 0.
 * The tag only labels the log lines.
 */
package com.tencent.imsdk;

import com.tencent.IMFunc;

import obfuse.NPStringFog;

final class ReportingRequestListener implements IMFunc.RequestListener
{
  private String cmd;
  private String identifier;
  private String tag;

  ReportingRequestListener(IMMsfCoreProxy proxy, String tag, String cmd, String identifier)
  {
    this.tag = tag;
    this.cmd = cmd;
    this.identifier = identifier;
  }

  @Override
  public final void onFail(String error)
  {
    QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.tag).append(NPStringFog.decode("")).append(error).toString());
    // Reports through the IMMsfCoreProxy.get() singleton, because the proxy passed to the
    // constructor is not kept.
    IMMsfCoreProxy.get().logReport(this.cmd, this.identifier, 6010, error);
  }

  @Override
  public final void onSuccess(byte[] data)
  {
    QLog.i(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(this.tag).append(NPStringFog.decode("")).append(this.cmd).toString());
    IMMsfCoreProxy.get().logReport(this.cmd, this.identifier, 0, NPStringFog.decode(""));
  }
}
