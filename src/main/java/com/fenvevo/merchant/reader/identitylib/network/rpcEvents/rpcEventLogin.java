/*
 * The event type rpcActionLogin names for login replies; it passes the response JSON to rpcEvent
 * unchanged.
 */
package com.fenvevo.merchant.reader.identitylib.network.rpcEvents;

import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import org.json.JSONObject;

public class rpcEventLogin extends rpcEvent {

	public rpcEventLogin(JSONObject response) {
		super(response);
	}

}
