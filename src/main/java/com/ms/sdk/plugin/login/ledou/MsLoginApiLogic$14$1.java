/*
 * A HashMap whose constructor adds one entry with value "ids_Hqq_login_identifier" and keeps its
 * creating MsLoginApiLogic$14 in this$1.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

import obfuse.NPStringFog;

class MsLoginApiLogic$14$1
extends HashMap<String, Object> {
    final /* synthetic */ MsLoginApiLogic$14 this$1;

    MsLoginApiLogic$14$1(MsLoginApiLogic$14 outer) {
        this.this$1 = outer;
        this.put(NPStringFog.decode(""), "ids_Hqq_login_identifier");
    }
}
