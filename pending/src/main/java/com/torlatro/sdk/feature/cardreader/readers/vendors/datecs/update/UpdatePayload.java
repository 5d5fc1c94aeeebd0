/*
 * Holds one update step: a list of raw command byte arrays with a protocol state string and a
 * context string, all fixed at construction.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update;

import java.util.List;

public final class UpdatePayload {
    private final List<byte[]> commands;
    private final String context;
    private final String state;

    /**
     * The parameter order is commands, state, context, which is not the field order, so positional
     * callers must pass state before context.
     */
    public UpdatePayload(List<byte[]> commands, String state, String context) {
        super();
        this.commands = commands;
        this.state = state;
        this.context = context;
    }

    public final List<byte[]> getCommands() {
        return commands;
    }

    public final String getContext() {
        return context;
    }

    public final String getState() {
        return state;
    }
}
