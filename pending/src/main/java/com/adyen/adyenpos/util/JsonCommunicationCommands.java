/*
 * Declares one command hook: an implementation takes a JSONObject message and returns a
 * StateMessageResult, and may throw any of the four declared exceptions.
 */
package com.adyen.adyenpos.util;

import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.library.exceptions.NoDefaultDeviceException;
import com.adyen.library.exceptions.NotYetRegisteredException;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public interface JsonCommunicationCommands {
    public StateMessageResult command(final JSONObject message) throws NoDefaultDeviceException, NotYetRegisteredException, UnsupportedEncodingException, InterruptedException;
}
