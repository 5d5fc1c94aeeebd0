package com.s.values;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ValueStore interface provides storage for values in string format.
 */
public interface ValueStore {

    /**
     * Puts value to store by key.
     *
     * @param key   to write.
     * @param value to write.
     */
    void put(@NotNull String key, @NotNull String value);

    /**
     * Gets value from store by key.
     *
     * @param key to search for value.
     * @return data by key string format. If no value for key was found null is returned.
     */
    @Nullable
    String get(@NotNull String key);
}
