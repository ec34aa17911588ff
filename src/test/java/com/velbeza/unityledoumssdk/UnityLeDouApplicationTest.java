/*
 * Checks what the manifest's application does at start: it caches itself, initializes the router,
 * and the router can build every provider listed by the route tables in the build. The tables are
 * found through an index asset of class names, and names not on the class path are skipped. A
 * second router init must keep the providers already made.
 */
package com.velbeza.unityledoumssdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.core.logic.MsGlobalDegrade;
import com.ms.sdk.core.provider.DataProvider;
import com.ms.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityLeDouApplicationTest {

    @Test
    public void appStartLoadsTheRouterWithEveryProviderOfTheTablesInTheBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof UnityLeDouApplication);
        // The application has registered itself in ApplicationCache by the time the test runs.
        assertSame(app, ApplicationCache.get());
        ARouter router = ARouter.getInstance();
        assertTrue(router.navigation(DegradeService.class) instanceof MsGlobalDegrade);
        int tables = 0;
        // Each line of the index asset names a route table class.
        for (String name : ResourceUtils.readAssets2List(app, "com.ms.sdk.base.router.routes/index")) {
            Object table;
            try {
                table = Class.forName(name).getConstructor().newInstance();
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            // Only provider groups are checked: each RouteMeta's destination must navigate to a
            // non-null provider, and the table's name becomes the failure message.
            if (table instanceof IProviderGroup) {
                Map<String, RouteMeta> providers = new HashMap<>();
                ((IProviderGroup) table).loadInto(providers);
                for (RouteMeta meta : providers.values()) {
                    assertNotNull(name, router.navigation(meta.getDestination()));
                }
                tables++;
            }
        }
        // At least three provider tables must load, so an index that resolved to none cannot pass.
        assertTrue(tables >= 3);
        // created once: a second start keeps the providers it has
        Object dataProvider = router.navigation(DataProvider.class);
        ARouter.init(app);
        assertSame(dataProvider, ARouter.getInstance().navigation(DataProvider.class));
    }
}
