package com.torlatro.sdk.feature.cardreader.readers.extensions;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public abstract class ContinuationsKt {
    /**
     * Any IllegalStateException thrown while resuming is swallowed, so the caller never sees it.
     */
    public static final void safeResume(Continuation continuation, Object value) {
        try {
            continuation.resumeWith(Result.constructor_impl(value));
        } catch (IllegalStateException ex) {
            // The continuation was already resumed; ignore the second attempt
        }
    }
}
