package com.s.cert;

import org.jetbrains.annotations.NotNull;

/**
 * A factory to return an instance of {@link Certificate}
 */
public interface BuildFactory {

    /**
     * Each call must return a non-null Certificate for callers to use.
     */
    @NotNull
    Certificate create();
}
