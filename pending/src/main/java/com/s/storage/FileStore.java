/*
 * Gives access to a single backing file and its StoreConfig; AtomicFiles writes and opens whatever
 * getFile returns.
 */
package com.s.storage;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileStore {

    @NotNull
    File getFile();

    @NotNull
    StoreConfig getConfig();
}
