/*
 * Holds the fields of a declined transaction, all set once in the constructor. The constructor
 * takes them in the order state, result, title, description, transactionId, which differs from the
 * field order, so callers must match it. TransactionDeclinedPayloadParser fills transactionId from
 * CARD_PAYMENT_UUID.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

public final class TransactionDeclinedPayload {
	private final String description;
	private final String result;
	private final String title;
	private final String transactionId;
	private final String state;
	public TransactionDeclinedPayload(String state, String result, String title, String description, String transactionId){
		this.state = state;
		this.result = result;
		this.title = title;
		this.description = description;
		this.transactionId = transactionId;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getResult() {
		return this.result;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getTransactionId() {
		return this.transactionId;
	}
}
