/*
 * Reports the verify SDK's version to the core's dispatcher; getSdkVersion ignores the action it
 * is given.
 */
package cn.jiguang.verifysdk.impl;

import cn.jiguang.api.JDispatchAction;

import obfuse.NPStringFog;

/**
 * The verify SDK's action registered with the core: the core asks it for the SDK's version.
 */
public class JVerificationAction extends JDispatchAction {
    @Override
    public String getSdkVersion(String action) {
        return NPStringFog.decode("");
    }
}
