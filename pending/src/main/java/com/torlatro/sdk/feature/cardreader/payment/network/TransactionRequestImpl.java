/*
 * Builds the transaction request JSON through chained setters. The constructor fills a top-level
 * JSONObject with SDK, platform and last-location data using JsonKt helpers. Each setter then
 * writes one key into either that object or a separate references object and returns this. build()
 * nests references under REFERENCES and serializes the tree. Setting the same key twice keeps the
 * last value.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import com.torlatro.sdk.commons.network.JsonKt;
import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.CardType;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TransactionRequestImpl implements TransactionRequest {
	public final JSONObject request;
	/**
	 * Gathers gratuity, local id and TransactionReference data; it appears in the output only once
	 * build() nests it.
	 */
	public final JSONObject references = new JSONObject();

	public TransactionRequestImpl(AppInfo appInfo, PlatformInfo platformInfo, LocationData lastLocation) {
		this.request = new JSONObject();
		JsonKt.putSdkInfo(this.request, appInfo);
		JsonKt.putPlatformInfo(this.request, platformInfo);
		JsonKt.putLastLocation(this.request, lastLocation);
	}

	@Override
	public TransactionRequest amount(long amount) {
		request.putOpt("AMOUNT", amount);
		return this;
	}

	@Override
	public String build() {
		// The live references object is stored, not a snapshot, so setters called after one build
		// still show up in a later build.
		request.put("REFERENCES", references);
		return request.toString();
	}

	@Override
	public TransactionRequest context(String context) {
		request.put("CONVERSATION_CONTEXT", context);
		return this;
	}

	@Override
	public TransactionRequest currency(Currency currency) {
		request.putOpt("currency", currency.getCurrencyCode());
		return this;
	}

	@Override
	public TransactionRequest descriptors(List descriptors) {
		// Joins every byte[] in list order into one buffer, e.g. [01 02] then [03] gives [01 02
		// 03]. An empty list still passes an empty buffer, and an element that is not a byte[]
		// throws ClassCastException.
		byte[] descriptorsBuffer = new byte[]{};
		Iterator iterator = descriptors.iterator();
		while (iterator.hasNext()) {
			byte[] responsePayload = (byte[]) iterator.next();
			descriptorsBuffer = ArraysKt.plus(descriptorsBuffer, responsePayload);

		}
		JsonKt.putBuffer(request, "DESCRIPTORS_RESPONSE", descriptorsBuffer);
		return this;
	}

	@Override
	public TransactionRequest gratuityAmount(long gratuityAmount) {
		references.putOpt("gratuityAmount", gratuityAmount);
		return this;
	}

	@Override
	public TransactionRequest identifier(String identifier) {
		request.put("READER_IDENTIFIER", identifier);
		return this;
	}

	@Override
	public TransactionRequest installments(int installments, CardType accountType) {
		// Only counts above one are sent, so 0 or 1 leaves NR_INSTALLMENTS absent while 3 writes
		// 3.
		if (installments > 1) {
			request.putOpt("NR_INSTALLMENTS", installments);
		}

		// Only Credit and Debit set ACCOUNT_TYPE; any other CardType leaves it unset, and a null
		// accountType throws NullPointerException here.
		switch (accountType) {
			case Credit:
				request.put("ACCOUNT_TYPE", "CREDIT");
				break;
			case Debit:
				request.put("ACCOUNT_TYPE", "DEBIT");
				break;
			default:
				break;
		}
		return this;
	}

	@Override
	public TransactionRequest localId(UUID localId) {
		references.put("localUUID", localId.toString());
		return this;
	}

	@Override
	public TransactionRequest protocolFeatures(List protocolFeatures) {
		JSONArray features = new JSONArray();

		String feature;
		// The update clause appends each feature right after it is read, so the strings keep list
		// order; an empty list still sends an empty array.
		for (Iterator iterator = protocolFeatures.iterator(); iterator.hasNext(); features = features.put(feature)) {
			feature = (String) iterator.next();
		}

		request.putOpt("EMV_PROTOCOL_FEATURES", features);
		return this;
	}

	@Override
	public TransactionRequest protocolState(String protocolState) {
		request.putOpt("EMV_PROTOCOL_STATE", protocolState);
		return this;
	}

	@Override
	public TransactionRequest readerConnectionType(String readerConnectionType) {
		request.put("READER_CONNECTION_TYPE", readerConnectionType);
		return this;
	}

	@Override
	public TransactionRequest reference(TransactionReference reference) {
		reference.packToObject$torlatro_payments_sdk(references);
		return this;
	}

	@Override
	public TransactionRequest responses(List responsePayloads) {
		JsonKt.putBuffer(request, "RESPONSE_PAYLOADS", responsePayloads);
		return this;
	}

	@Override
	public TransactionRequest timeZoneOffset(long timeZoneOffset) {
		request.put("TRANSACTION_TIME_GMT_OFFSET", timeZoneOffset);
		return this;
	}

}
