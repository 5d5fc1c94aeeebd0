/*
 * Holds a list of commands; the constructor stores the given list and getCommands returns that
 * same list without copying.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import java.util.List;

public final class TransactionCommandAndFinishedPayload {
	private final List commands;
	public TransactionCommandAndFinishedPayload(List commands){
		this.commands = commands;
	}

	public final List getCommands() {
		return this.commands;
	}
}
