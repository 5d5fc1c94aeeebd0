/*
 * Turns an approved-transaction JSON response into a TransactionApprovedPayload. Three fields are
 * required and checked in order: EMV_PROTOCOL_STATE, AMOUNT, then EMV_CONVERSATION_RESULT. The
 * first one found missing is the one named in the IOException. Every other field is optional and
 * falls back to null, false or 0. Any JSONException raised along the way is rethrown as an
 * IOException, so callers handle a single failure type.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import com.torlatro.sdk.commons.network.Response;
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionApprovedPayloadParser implements Response.Parser<TransactionApprovedPayload> {
	@Override
	public TransactionApprovedPayload parse(JSONObject response) throws IOException {
		try {
			final JSONObject referencesJSON = response.optJSONObject("REFERENCES");
			final String emvProtocolState = ResponseKt.getStringOrNull(response, "EMV_PROTOCOL_STATE");
			if (emvProtocolState == null) {
				throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
			}
			// -1 stands for missing, since optLong returns it when AMOUNT is absent or not
			// numeric. {"AMOUNT":500} yields 500, while an absent key becomes null and throws
			// below. A literal -1 amount is rejected the same way.
			Long paidAmount = response.optLong("AMOUNT", -1L);
			if (paidAmount == -1L) {
				paidAmount = null;
			}
			if (paidAmount == null) {
				throw new IOException("AMOUNT field is missed or null");
			}
			final String emvConversationResult = ResponseKt.getStringOrNull(response, "EMV_CONVERSATION_RESULT");
			if (emvConversationResult == null) {
				throw new IOException("EMV_CONVERSATION_RESULT field is missed or null");
			}
			// Each signature flag defaults to false when its key is absent or not a boolean.
			final boolean isSignatureRequired = response.optBoolean("SIGNATURE_REQUIRED", false);
			final boolean isSignatureOptional = response.optBoolean("SIGNATURE_OPTIONAL", false);
			final boolean isSignaturePermissive = response.optBoolean("SIGNATURE_PERMISSIVE", false);
			final String cardholderName = ResponseKt.getStringOrNull(response, "CARDHOLDER_NAME");
			final String cardLastDigits = ResponseKt.getStringOrNull(response, "CARD_LAST_DIGITS");
			final String applicationIdentifier = ResponseKt.getStringOrNull(response, "APPLICATION_IDENTIFIER");
			final String cardHash = ResponseKt.getStringOrNull(response, "CARD_HASH");
			final String referenceNumber = ResponseKt.getStringOrNull(response, "REFERENCE_NUMBER");
			final String cardType = ResponseKt.getStringOrNull(response, "CARD_TYPE");
			final String tsi = ResponseKt.getStringOrNull(response, "TSI");
			final String cardPaymentEntryMode = ResponseKt.getStringOrNull(response, "CARD_PAYMENT_ENTRY_MODE");
			final String cardholderVerificationMethod = ResponseKt.getStringOrNull(response, "CARDHOLDER_VERIFICATION_METHOD");
			final String tvr = ResponseKt.getStringOrNull(response, "TVR");
			final String cardIssuingBank = ResponseKt.getStringOrNull(response, "CARD_ISSUING_BANK");
			final String maskedPan = ResponseKt.getStringOrNull(response, "MASKED_PAN");
			final String applicationName = ResponseKt.getStringOrNull(response, "APPLICATION_NAME");
			final String authorizationCode = ResponseKt.getStringOrNull(response, "AUTHORIZATION_CODE");
			final String cardPaymentUuid = ResponseKt.getStringOrNull(response, "CARD_PAYMENT_UUID");
			final String lastReceiptEmail = ResponseKt.getStringOrNull(response, "LAST_RECEIPT_EMAIL");
			final String lastReceiptPhoneNumber = ResponseKt.getStringOrNull(response, "LAST_RECEIPT_PHONE_NUMBER");
			final String lastReceiptCountryCode = ResponseKt.getStringOrNull(response, "LAST_RECEIPT_COUNTRY_CODE");
			// Installment amount and count default to 0, so a response without installments looks
			// the same as an explicit zero.
			final Long installmentAmount = response.optLong("INSTALLMENT_AMOUNT", 0L);
			final Integer installmentsCount = response.optInt("NR_OF_INSTALLMENTS", 0);
			final String mxFiid = ResponseKt.getStringOrNull(response, "MX_FIID");
			final String mxCardType = ResponseKt.getStringOrNull(response, "MX_CARD_TYPE");
			// Uses the same -1 sentinel as AMOUNT, but here a missing value is allowed and passed
			// on as null; a real -1 also becomes null.
			Integer mxPaymentMethod = response.optInt("MX_PAYMENT_METHOD", -1);
			if (mxPaymentMethod == -1) {
				mxPaymentMethod = null;
			}
			// referencesJSON came from optJSONObject, which gives null when REFERENCES is missing
			// or not an object, and it is handed to fromJSON as is.
			TransactionReference references = TransactionReference.Companion.fromJSON(referencesJSON);
			return new TransactionApprovedPayload(emvProtocolState,
					emvConversationResult,
					paidAmount,
					isSignatureRequired,
					isSignatureOptional,
					isSignaturePermissive,
					cardholderName,
					cardLastDigits,
					applicationIdentifier,
					cardHash,
					referenceNumber,
					cardType,
					tsi,
					cardPaymentEntryMode,
					cardholderVerificationMethod,
					tvr,
					cardIssuingBank,
					maskedPan,
					applicationName,
					authorizationCode,
					cardPaymentUuid,
					lastReceiptEmail,
					lastReceiptPhoneNumber,
					lastReceiptCountryCode,
					installmentAmount,
					installmentsCount,
					mxFiid,
					mxCardType,
					mxPaymentMethod,
					references);
		} catch (JSONException e) {
			throw new IOException("Syntax error", e);
		}
	}
}
