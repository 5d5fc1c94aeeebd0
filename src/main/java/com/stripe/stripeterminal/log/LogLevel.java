package com.stripe.stripeterminal.log;

/**
 * The logging level of Logs.
 */
public enum LogLevel {
    NONE,

    ERROR,

    WARNING,

    INFO,

    VERBOSE;

    /**
     * Maps to the core log level of the same name, falling back to VERBOSE.
     */
    public final com.stripe.core.stripeterminal.log.LogLevel toCoreObject() {
        try {
            // The lookup matches on the constant name, so renaming a constant here silently maps
            // it to core VERBOSE.
            return com.stripe.core.stripeterminal.log.LogLevel.valueOf(name());
        } catch (IllegalArgumentException e) {
            return com.stripe.core.stripeterminal.log.LogLevel.VERBOSE;
        }
    }
}
