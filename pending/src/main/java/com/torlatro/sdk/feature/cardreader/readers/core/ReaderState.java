/*
 * Marker hierarchy for the stages of a reader's lifecycle, where each nested interface extends
 * ReaderState and declares only the data available in that stage. Configured, Ready and
 * WaitingForAmount expose reader info and stats, and InTransaction and Updating add the reader
 * configuration. Configuring and NotConfigured expose info alone, while the connection, sleep,
 * initial, invalid and unknown stages carry no data. Code that branches on the subtype therefore
 * knows which getters it may call.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration;

public interface ReaderState {

    interface Configured extends ReaderState {
        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    interface Configuring extends ReaderState {
        CardReaderInfo getInfo();
    }

    interface Connecting extends ReaderState {
    }

    interface Disconnected extends ReaderState {
    }

    interface Disconnecting extends ReaderState {
    }

    interface FallingInSleep extends ReaderState {
    }

    interface Initial extends ReaderState {
    }

    interface InTransaction extends ReaderState {
        ReaderConfiguration getConfiguration();

        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    interface Invalid extends ReaderState {
    }

    interface NotConfigured extends ReaderState {
        CardReaderInfo getInfo();
    }

    interface Ready extends ReaderState {
        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    interface Sleeping extends ReaderState {
    }

    interface Unknown extends ReaderState {
    }

    interface Updating extends ReaderState {
        ReaderConfiguration getConfiguration();

        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    interface WaitingForAmount extends ReaderState {
        CardReaderInfo getInfo();

        CardReaderStats getStats();
    }

    interface WakingUp extends ReaderState {
    }
}
