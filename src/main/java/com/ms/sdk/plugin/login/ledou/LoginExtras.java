/*
 * Builds a raw HashMap that holds the checked and logo strings under keys from NPStringFog.decode,
 * and also keeps both, with the login logic, as final fields for direct reads.
 */
package com.ms.sdk.plugin.login.ledou;

import java.util.HashMap;

import obfuse.NPStringFog;

//携带 checked 与 logo 的参数表
class LoginExtras extends HashMap {

    final MsLoginApiLogic loginLogic;
    final String                checked;
    final String                logo;

    LoginExtras(final MsLoginApiLogic loginLogic,
                final String checked, final String logo) {
        this.loginLogic = loginLogic;
        this.checked = checked;
        this.logo = logo;
        put(NPStringFog.decode(""), checked);
        put(NPStringFog.decode(""), logo);
    }

}
