/*
 * Holds a protocol state, a command list and a context string, all set once in the constructor;
 * the list is stored as passed, not copied.
 */
package com.torlatro.sdk.feature.cardreader.payment.network;

import java.util.List;

public final class TransactionCommandsPayload {
	private final String context;
	private final List commands;
	private final String state;
	public TransactionCommandsPayload(String state, List commands, String context){
		this.state = state;
		this.commands = commands;
		this.context = context;
	}

	public final List getCommands() {
		return this.commands;
	}

	public final String getContext() {
		return this.context;
	}
}
