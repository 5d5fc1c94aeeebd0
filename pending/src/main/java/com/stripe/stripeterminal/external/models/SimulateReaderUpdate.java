package com.stripe.stripeterminal.external.models;

/**
 * Describes the status of a software update, typically used for testing.
 */
public enum SimulateReaderUpdate {
    UPDATE_AVAILABLE,
    NONE,
    REQUIRED,
    RANDOM
}
