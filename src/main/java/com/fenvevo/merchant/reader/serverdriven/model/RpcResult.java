package com.fenvevo.merchant.reader.serverdriven.model;

/**
 * The result of a server-driven payment call, as far as the reader screens read it: the name of the
 * screen that the server asks to show next.
 */
public class RpcResult {

    private String mShowScreen;

    public String getShowScreen() {
        return mShowScreen;
    }
}
