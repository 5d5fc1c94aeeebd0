package com.s.exceptions;

import com.talrolio.mpos.sdk.core.exception.MposException;

import org.jetbrains.annotations.Nullable;

/**
 * [MposException] wrapping another exception.
 */
public final class WrappedMposException extends MposException {
    public WrappedMposException(@Nullable Exception exc) {
        // Passes exc unchanged to the MposException constructor.
        super(exc);
    }
}
