/*
 * Turns a transaction response into a TransactionPayload holding its protocol state and
 * conversation result. Only EMV_PROTOCOL_STATE is required, and an IOException is thrown when it
 * is missing. EMV_CONVERSATION_RESULT may be null. A JSONException is rethrown as an IOException.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import com.torlatro.sdk.commons.network.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionPayloadParser implements Response.Parser<TransactionPayload> {
	public TransactionPayloadParser() {
	}

	@Override
	public TransactionPayload parse(JSONObject response) throws IOException {
		try {
			final String emvProtocolState = ResponseKt.getStringOrNull(response, "EMV_PROTOCOL_STATE");
			if (emvProtocolState == null) {
				throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
			}
			final String emvConversationResult = ResponseKt.getStringOrNull(response, "EMV_CONVERSATION_RESULT");
			return new TransactionPayload(emvProtocolState, emvConversationResult);
		} catch (JSONException e) {
			throw new IOException("Syntax error", e);
		}
	}

}
