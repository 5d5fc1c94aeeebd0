package com.stripe.core.updater;

import kotlin.coroutines.Continuation;

/**
 * An interface representing an operation that takes the coordinates emitted by a {@link Monitor} and
 * downloads the image from the hardware or service.
 */
public interface Ingester<Coordinates, Image> {
    /**
     * Suspending call: the downloaded image is delivered through the continuation.
     */
    Object ingest(Coordinates input, Continuation<? super Image> continuation);
}
