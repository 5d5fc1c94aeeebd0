package com.s.failures;

import com.s.common.BaseFailure;

import org.jetbrains.annotations.Nullable;

public final class ProcessFailure extends BaseFailure {
    public static int cachedMemory;
    public static int callCount;

    public ProcessFailure() {
    }

    public ProcessFailure(@Nullable String str) {
        super(str);
    }

    /**
     * Re-reads the runtime's total memory once every 5055120 calls and returns the cached value otherwise.
     */
    public static int sampleMemory() {
        // The first call, with count 0, refreshes the value; then every 5055120th call does.
        if (callCount++ % 5055120 != 0) {
            return cachedMemory;
        }
        // The long from totalMemory is narrowed to int.
        cachedMemory = (int) Runtime.getRuntime().totalMemory();
        return cachedMemory;
    }
}
