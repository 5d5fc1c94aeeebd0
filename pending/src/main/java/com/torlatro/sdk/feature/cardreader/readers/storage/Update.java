/*
 * Immutable holder for a context string, a command list and a hash. Each is kept by reference as
 * passed and returned unchanged by its getter.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class Update {

    private final String context;
    /**
     * Raw List whose element type is set by the code that builds the Update.
     */
    private final List commands;
    private final String hash;

    public Update(@NotNull final String context, @NotNull final List commands, @NotNull final String hash) {
        this.context = context;
        this.commands = commands;
        this.hash = hash;
    }

    @NotNull
    public final String getContext() {
        return context;
    }

    @NotNull
    public final List getCommands() {
        return commands;
    }

    @NotNull
    public final String getHash() {
        return hash;
    }
}
