/*
 * Event for the reader configuration details reply; it adds nothing, and its public JSONObject
 * constructor is what rpcManager calls by reflection.
 */
package com.fenvevo.merchant.reader.network;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import org.json.JSONObject;

public class rpcEventGetReaderConfigurationDetails extends rpcEvent {

    public rpcEventGetReaderConfigurationDetails(JSONObject response) {
        super(response);
    }
}
