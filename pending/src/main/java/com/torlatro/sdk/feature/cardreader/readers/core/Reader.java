/*
 * Minimal reader contract: command submits a ReaderCommand and reports a boolean result, and
 * getState exposes the reader's state holder.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

import com.torlatro.sdk.commons.state.State;

public interface Reader {
    final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    boolean command(ReaderCommand readerCommand);

    State getState();
}
