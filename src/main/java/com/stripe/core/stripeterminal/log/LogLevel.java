/*
 * Five log levels; ordinal rises from NONE at zero to VERBOSE at four.
 */
package com.stripe.core.stripeterminal.log;

public enum LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    VERBOSE
}
