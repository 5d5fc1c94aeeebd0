/*
 * Declares a fluent builder for a card-reader transaction request. Each setter records one field
 * and returns a builder, so calls can be chained, and build() turns the collected fields into a
 * string. Callers get an instance through COMPANION.create, which returns a TransactionRequestImpl
 * already filled with app, platform and last-location data. They then chain setters and call
 * build() last.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import com.torlatro.sdk.core.os.LocationData;
import com.torlatro.sdk.feature.cardreader.payment.CardType;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.meta.AppInfo;
import com.torlatro.sdk.meta.PlatformInfo;

import java.util.Currency;
import java.util.List;
import java.util.UUID;

public interface TransactionRequest {
	Companion COMPANION = Companion.INSTANCE;

	TransactionRequest amount(long amount);

	String build();

	TransactionRequest context(String context);

	TransactionRequest currency(Currency currency);

	TransactionRequest descriptors(List descriptors);

	TransactionRequest gratuityAmount(long gratuityAmount);

	TransactionRequest identifier(String identifier);

	TransactionRequest installments(int installments, CardType accountType);

	TransactionRequest localId(UUID localId);

	TransactionRequest protocolFeatures(List protocolFeatures);

	TransactionRequest protocolState(String protocolState);

	TransactionRequest readerConnectionType(String readerConnectionType);

	TransactionRequest reference(TransactionReference reference);

	TransactionRequest responses(List responsePayloads);

	TransactionRequest timeZoneOffset(long timeZoneOffset);

	/**
	 * Stateless factory singleton. INSTANCE is set once in the static initializer, and the private
	 * constructor keeps any other instance from being made.
	 */
	final class Companion {
		static final Companion INSTANCE;

		public final TransactionRequest create(AppInfo appInfo, PlatformInfo platformInfo, LocationData lastLocation) {
			return new TransactionRequestImpl(appInfo, platformInfo, lastLocation);
		}

		static {
			INSTANCE = new Companion();
		}

		private Companion() {
		}
	}
}
