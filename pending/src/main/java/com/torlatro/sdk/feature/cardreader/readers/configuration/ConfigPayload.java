/*
 * Holds the result of a reader configuration exchange: plain and named command collections, state
 * and context strings, software update details and PIN bypass support. Fields are set once in the
 * constructor, and getters return the same references. A caller that changes a returned list or
 * map therefore changes what this payload holds.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;

import java.util.List;
import java.util.Map;

public final class ConfigPayload {
    private final List commands;
    /**
     * Looked up by String key in ConfigurationValidatorImpl.isValid, which treats a payload as
     * valid only when every mandatory command name is a key here.
     */
    private final Map namedCommands;
    private final String state;
    private final String context;
    private final ReaderSoftwareUpdate softwareUpdate;
    private final PinByPassSupported pinByPassSupport;

    public ConfigPayload(List commands, Map namedCommands, String state, String context, ReaderSoftwareUpdate softwareUpdate, PinByPassSupported pinByPassSupport) {
        this.commands = commands;
        this.namedCommands = namedCommands;
        this.state = state;
        this.context = context;
        this.softwareUpdate = softwareUpdate;
        this.pinByPassSupport = pinByPassSupport;
    }

    public final List getCommands() {
        return this.commands;
    }

    public final String getContext() {
        return this.context;
    }

    public final Map getNamedCommands() {
        return this.namedCommands;
    }

    public final PinByPassSupported getPinByPassSupport() {
        return this.pinByPassSupport;
    }

    public final ReaderSoftwareUpdate getSoftwareUpdate() {
        return this.softwareUpdate;
    }

    public final String getState() {
        return this.state;
    }
}
