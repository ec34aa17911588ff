/*
 * Checks that the online config provider's questionnaire answers come from whatever config the
 * OnlieConfigManager singleton holds. The first check runs before any config is loaded. The config
 * is then fed in as JSON that Gson parses into ConfigRequestBean, and both the url and the switch
 * are read again through the provider.
 */
package com.ms.sdk.plugin.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import com.google.gson.Gson;
import com.ms.sdk.plugin.onlineconfig.bean.ConfigRequestBean;
import com.ms.sdk.plugin.onlineconfig.manager.OnlieConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /**
     * The questionnaire check reads the online config's questionnaire unit: its url comes through, while the
     * switch compares with a hidden value and stays off, also where the config turns it on.
     */
    @Test
    public void questionnaireCheckReadsTheOnlineConfig() {
        Application app = RuntimeEnvironment.getApplication();
        OnlineConfigProvider provider = new OnlineConfigProvider();
        Uri uri = Uri.parse("ms://sdk/");
        // Before initOnlineConfig nothing is loaded, so the switch must read as off.
        assertFalse(provider.isQuestionnaire(app, uri));
        // The JSON nests config, serviceConfig and questionnaire in the shape ConfigRequestBean
        // expects; Gson leaves fields it cannot match null, and then the url assertion below would
        // fail.
        OnlieConfigManager.getInstance().initOnlineConfig(new Gson().fromJson(
                "{\"config\":{\"serviceConfig\":{\"questionnaire\":"
                        + "{\"isQuestionnaire\":\"1\",\"questionnaireUrl\":\"https://questionnaire.invalid/q\"}}}}",
                ConfigRequestBean.class));
        assertEquals("https://questionnaire.invalid/q", provider.getQuestionnaireUrl(app, uri));
        // Even with isQuestionnaire set to "1" the switch reads false, so this line pins the
        // provider's current comparison rather than the config value.
        assertFalse(provider.isQuestionnaire(app, uri));
    }
}
