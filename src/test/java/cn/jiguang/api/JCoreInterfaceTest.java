/*
 * Registers a test action through JCoreInterface.initAction and checks what follows. The
 * Dispatcher holds an instance of that class under the SDK type's name, SdkConfig.init binds to
 * the core service, and SdkConfig.start is refused with the init flag left unset.
 */
package cn.jiguang.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.alarm.Dispatcher;
import cn.jiguang.internal.JConstants;
import cn.jiguang.sdk.SdkConfig;
import cn.jpush.android.service.DataShare;

@RunWith(RobolectricTestRunner.class)
public class JCoreInterfaceTest {

    /** The action an SDK registers, as the one-click login's facade does with its own. */
    public static class LoginAction extends JDispatchAction {
        @Override
        public String getSdkVersion(String action) {
            return "";
        }
    }

    @Test
    public void initActionRegistersInitialisesAndStopsStartAtTheAppKeyCheck() {
        Application app = RuntimeEnvironment.getApplication();

        JCoreInterface.initAction(SdkType.JVERIFICATION.name(), LoginAction.class);

        // The map key is SdkType.JVERIFICATION.name(), the same string that was passed to
        // initAction above.
        assertTrue(Dispatcher.actions.get(SdkType.JVERIFICATION.name()) instanceof LoginAction);
        // init found the core service in the manifest and bound to it
        assertTrue(SdkConfig.init(app));
        assertTrue(DataShare.isBinding());
        // no app key in the manifest: start goes no further than the check, again on each call
        assertFalse(SdkConfig.start(app));
        // The flag stays false because start returned before recording a completed init.
        assertFalse(JConstants.isCallInit.get());
    }
}
