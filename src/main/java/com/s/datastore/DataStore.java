package com.s.datastore;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores string values by key and a block of data.
 */
public interface DataStore {
    /**
     * Stores string value by key.
     */
    void store(@NotNull String key, @NotNull String value);

    /**
     * Gets stored data.
     */
    @NotNull
    byte[] getData();

    /**
     * Sets stored data.
     */
    void setData(@Nullable byte[] data);

    /**
     * Reset the datastore.
     */
    void reset();

}
