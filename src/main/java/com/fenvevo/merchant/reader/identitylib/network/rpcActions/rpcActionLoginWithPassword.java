/*
 * A login call that sends the e-mail address as "username", the password, and the passwordHashed
 * flag as "hashed"; the base constructor adds the locale fields first.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcActions;

public class rpcActionLoginWithPassword extends rpcActionLogin {

    public rpcActionLoginWithPassword(String emailAddress, String password, boolean passwordHashed) {
        addKV("username", emailAddress);
        addKV("password", password);
        addKV("hashed", passwordHashed);
    }

}
