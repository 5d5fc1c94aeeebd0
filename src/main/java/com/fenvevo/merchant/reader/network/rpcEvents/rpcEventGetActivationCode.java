package com.fenvevo.merchant.reader.network.rpcEvents;

import org.json.JSONObject;

public class rpcEventGetActivationCode extends rpcEvent {

    /**
     * rpcManager creates events reflectively through this exact JSONObject constructor, so it must
     * stay public with this signature.
     */
    public rpcEventGetActivationCode(JSONObject response) {
        super(response);
    }

    /** The activation code of the reply, or null when the reply holds none. */
    public String getActivationCode() {
        JSONObject result = getResultObject();
        return result == null || result.isNull("activation_code") ? null : result.optString("activation_code");
    }
}
