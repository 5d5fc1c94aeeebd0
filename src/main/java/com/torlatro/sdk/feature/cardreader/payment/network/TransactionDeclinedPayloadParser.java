/*
 * Turns a declined-transaction JSON response into a TransactionDeclinedPayload. Four string fields
 * are required and checked in order, and the first missing one produces an IOException naming it.
 * CARD_PAYMENT_UUID is optional and may be null. A JSONException is rethrown as an IOException so
 * callers see one failure type.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import com.torlatro.sdk.commons.network.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionDeclinedPayloadParser implements Response.Parser<TransactionDeclinedPayload> {
	@Override
	public TransactionDeclinedPayload parse(JSONObject response) throws IOException {
		try {
			final String emvProtocolState = ResponseKt.getStringOrNull(response, "EMV_PROTOCOL_STATE");
			if (emvProtocolState == null) {
				throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
			}
			final String emvConversationResult = ResponseKt.getStringOrNull(response, "EMV_CONVERSATION_RESULT");
			if (emvConversationResult == null) {
				throw new IOException("EMV_CONVERSATION_RESULT field is missed or null");
			}
			final String errorMessageDescription = ResponseKt.getStringOrNull(response, "ERROR_MESSAGE_BODY_TEXT_KEY");
			if (errorMessageDescription == null) {
				throw new IOException("ERROR_MESSAGE_BODY_TEXT_KEY field is missed or null");
			}
			final String errorMessageTitle = ResponseKt.getStringOrNull(response, "ERROR_MESSAGE_TITLE_TEXT_KEY");
			if (errorMessageTitle == null) {
				throw new IOException("ERROR_MESSAGE_TITLE_TEXT_KEY field is missed or null");
			}
			final String cardPaymentUuid = ResponseKt.getStringOrNull(response, "CARD_PAYMENT_UUID");
			// Arguments follow the constructor order, so the title goes in before the body text
			// even though the body is read first. Swapping them would show the body text as the
			// title.
			return new TransactionDeclinedPayload(
					emvProtocolState,
					emvConversationResult,
					errorMessageTitle,
					errorMessageDescription,
					cardPaymentUuid
			);
		} catch (JSONException e) {
			throw new IOException("Syntax error", e);
		}
	}
}
