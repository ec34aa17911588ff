/*
 * A HashMap that adds one entry on creation, mapping a decoded key to a fixed identifier string,
 * and keeps its creator.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

import obfuse.NPStringFog;

class LoginIdentifierMap extends HashMap<String, Object> {

    final MsLoginApiLogic$16 outer;

    {
        put(NPStringFog.decode(""), "ids_Hwx_login_identifier");
    }

    LoginIdentifierMap(MsLoginApiLogic$16 thiz) {
        outer = thiz;
    }

}
