/*
 * Immutable holder for a reader configuration that returns its constructor arguments unchanged.
 * Its one piece of logic turns the command map into bytes, in the layout that
 * `ReaderConfiguration.Companion.create` reads back.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Map;

import lombok.SneakyThrows;

public final class ReaderConfigurationImpl
        implements ReaderConfiguration {
    public final String firmwareVersion;
    /**
     * Holds the same map reference the caller passed, so later changes to that map show up here
     * and in `serializeCommands`.
     */
    public final Map namedCommands;
    public final PinByPassSupported pinByPassSupport;
    public final ReaderSoftwareUpdate softwareUpdate;
    public final String softwareVersion;
    public final long timestamp;

    public ReaderConfigurationImpl(long timestamp, String softwareVersion, String firmwareVersion, PinByPassSupported pinByPassSupport, ReaderSoftwareUpdate softwareUpdate, Map namedCommands) {
        this.timestamp = timestamp;
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.pinByPassSupport = pinByPassSupport;
        this.softwareUpdate = softwareUpdate;
        this.namedCommands = namedCommands;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public Map getNamedCommands() {
        return this.namedCommands;
    }

    public PinByPassSupported getPinByPassSupport() {
        return this.pinByPassSupport;
    }

    public ReaderSoftwareUpdate getSoftwareUpdate() {
        return this.softwareUpdate;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @SneakyThrows
    public byte[] serializeCommands() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(outputStream);
        // Only the low 8 bits are written, so the map must hold 0 to 255 entries for the reader
        // side, which masks with `0xff`, to see the same count.
        stream.writeByte(namedCommands.size());
        for (Object item : namedCommands.entrySet()) {
            // Every key must be a `String` and every value a `NamedCommand`. Any other type fails
            // here or on the next cast with a `ClassCastException`.
            Map.Entry localEntry = (Map.Entry) item;
            stream.writeUTF((String) localEntry.getKey());
            ((NamedCommand) localEntry.getValue()).serialize(stream);
        }
        // `DataOutputStream` writes straight through to the byte array with no buffer, so all
        // bytes are already present without a flush.
        return outputStream.toByteArray();
    }
}
