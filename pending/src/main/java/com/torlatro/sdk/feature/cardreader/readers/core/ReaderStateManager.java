/*
 * Registers a reader and its model under a string key, and forgets them by that same key.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

public interface ReaderStateManager {
    void forget(String str);

    void register(String str, ReaderModel readerModel, Reader reader);
}
