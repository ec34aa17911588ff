/*
 * Keeps one eagerly created LoginSessionManager for the process; getInstance always returns that
 * same object with its inherited SessionManager behaviour.
 */
package cn.jiguang.verifysdk.login;

import cn.jiguang.verifysdk.config.SessionManager;

/**
 * The session manager of the login SDK: fetches and keeps its configuration.
 */
public class LoginSessionManager extends SessionManager {
    private static final LoginSessionManager instance = new LoginSessionManager();

    public static LoginSessionManager getInstance() {
        return instance;
    }
}
