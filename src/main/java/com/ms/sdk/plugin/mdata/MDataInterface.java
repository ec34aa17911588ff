/*
 * Session lifecycle contract: start and finish a session, plus a hook that receives the
 * Application at creation.
 */
package com.ms.sdk.plugin.mdata;

import android.app.Application;

/**
 * mdata 对外的会话接口
 */
public interface MDataInterface {

    void startSessionWithParams();

    void finishiSessionWithParams();

    void appOnCreate(Application application);
}
