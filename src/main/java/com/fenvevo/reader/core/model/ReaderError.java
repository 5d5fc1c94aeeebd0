/*
 * Common contract for reader errors: each one exposes a numeric code.
 */
package com.fenvevo.reader.core.model;

public interface ReaderError {
    int getErrorCode();
}
