/*
 * Delivers the forced-offline notice to the app's user status listener. It runs from the main
 * handler after UserStatusListener has already logged the user out.
 */
package com.tencent.imsdk;

import com.tencent.TIMUserStatusListener;

import obfuse.NPStringFog;

final class ForceOfflineTask
  implements Runnable
{
  private TIMUserStatusListener listener;

  ForceOfflineTask(UserStatusListener owner, TIMUserStatusListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    this.listener.onForceOffline();
    QLog.e(NPStringFog.decode(""), 1, "ForceOffline|3-Callback|Succ");
  }
}
