package com.stripe.core.updater;

import kotlin.coroutines.Continuation;

/**
 * An interface representing an operation that monitors an external device and emits
 * {@code Coordinates} corresponding to each change in coordinates.
 */
public interface Monitor<Coordinates> {
    /**
     * Suspending call: its single result, the coordinates, arrives through the continuation.
     */
    Object start(Continuation<? super Coordinates> continuation);
}
