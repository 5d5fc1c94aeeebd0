/*
 * A login call that sends the access token as "accesstoken", after the base constructor's locale
 * fields.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

public class rpcActionLoginWithAccessToken extends rpcActionLogin {

    public rpcActionLoginWithAccessToken(String accessToken) {
        addKV("accesstoken", accessToken);
    }

}
