/*
 * Describes a saved card-reader configuration: a timestamp, software and firmware versions,
 * PIN-bypass support, a software update and a map of named commands. The `Companion` singleton
 * builds `ReaderConfigurationImpl` in two ways: from a `ReaderSoftwareInfo` with a ready map, or
 * from version strings with the bytes that `serializeCommands` produced. Both paths share one byte
 * layout: a count byte, then for each command a modified-UTF key followed by the command's own
 * serialized form.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public interface ReaderConfiguration {
    public static final Companion companion = Companion.INSTANCE;

    String getFirmwareVersion();

    Map getNamedCommands();

    PinByPassSupported getPinByPassSupport();

    ReaderSoftwareUpdate getSoftwareUpdate();

    String getSoftwareVersion();

    long getTimestamp();

    byte[] serializeCommands();

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final ReaderConfiguration create(long timestamp, ReaderSoftwareInfo info, PinByPassSupported pinByPassSupport, ReaderSoftwareUpdate softwareUpdate, Map namedCommands) {
            return new ReaderConfigurationImpl(timestamp, info.getSoftwareVersionName(), info.getFirmwareVersion(), pinByPassSupport, softwareUpdate, namedCommands);
        }

        /**
         * An empty or truncated array makes a read hit the end of the stream, so an `IOException`
         * propagates and no configuration is returned.
         */
        public final ReaderConfiguration create(long timestamp, String softwareVersionName, String firmwareVersion, PinByPassSupported pinByPassSupport, ReaderSoftwareUpdate softwareUpdate, byte[] serialisedCommands) throws IOException {
            // `LinkedHashMap` keeps commands in stored order. A repeated key keeps its first
            // position but takes the later command.
            Map namedCommands = new LinkedHashMap();
            try (final var inputStream = new DataInputStream(new ByteArrayInputStream(serialisedCommands));) {
                // The command count is stored as a single unsigned byte
                int count = inputStream.readByte() & 0xff;
                // The pre-decrement runs the body exactly `count` times: a count of 3 reads with
                // `count` at 2, 1 and 0, and a count of 0 reads nothing.
                while (--count >= 0) {
                    // Java evaluates arguments left to right, so the key is read before its
                    // command, which matches the write order in `serializeCommands`.
                    namedCommands.put(inputStream.readUTF(), NamedCommand.companion.deserialize(inputStream));
                }
            }
            return new ReaderConfigurationImpl(timestamp, softwareVersionName, firmwareVersion, pinByPassSupport, softwareUpdate, namedCommands);
        }
    }
}
