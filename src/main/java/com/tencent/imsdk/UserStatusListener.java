/*
 * Reacts to user status events from the QAL layer. A forced offline first logs the user out
 * through the proxy and then posts the app's listener call to the main handler. Registration
 * failures are only logged. A successful registration in mode 1 starts message sync and then cache
 * sync on that user's IMCore object.
 */
package com.tencent.imsdk;

import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;
import com.tencent.imcore.IMCoreUser;
import com.tencent.qalsdk.QALUserStatusListener;

import obfuse.NPStringFog;

final class UserStatusListener
  implements QALUserStatusListener
{
  private IMMsfCoreProxy proxy;

  UserStatusListener(IMMsfCoreProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public final void onForceOffline(String identifier)
  {
    QLog.i(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(identifier).toString());
    // Logout runs before the notice is posted, so the app's callback always follows it.
    this.proxy.logout(identifier);
    QLog.i(NPStringFog.decode(""), 1, "");
    TIMUserStatusListener userStatusListener = TIMManager.getInstanceById(identifier).getUserStatusListener();
    if (userStatusListener != null)
    {
      IMMsfCoreProxy.mainHandler.post(new ForceOfflineTask(this, userStatusListener));
      return;
    }
    // Without a registered listener the forced offline is only logged, but the logout above has
    // already happened.
    QLog.e(NPStringFog.decode(""), 1, "");
  }

  @Override
  public final void onRegisterFail(String identifier, int code, String message)
  {
    QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(code).append(NPStringFog.decode("")).append(message).append(NPStringFog.decode("")).append(identifier).toString());
  }

  @Override
  public final void onRegisterSucc(String identifier)
  {
    QLog.e(NPStringFog.decode(""), 1, new StringBuilder(NPStringFog.decode("")).append(identifier).toString());
    if (this.proxy.mode != 1)
      return;
    IMCoreUser coreUser = TIMManager.getInstanceById(identifier).getCoreUser();
    coreUser.loginSyncMsg();
    coreUser.loginSyncCache();
  }
}
