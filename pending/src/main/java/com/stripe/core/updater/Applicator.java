package com.stripe.core.updater;

import kotlin.coroutines.Continuation;

/**
 * An interface representing an operation that takes the output of an {@link Ingester} and applies it.
 */
public interface Applicator<Image, Result> {
    /**
     * Suspending call: the result arrives through the continuation, and the return value may be a
     * suspension marker.
     */
    Object apply(Image input, Continuation<? super Result> continuation);
}
