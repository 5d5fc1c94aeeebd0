/*
 * Maps the raw bytes of a failed reply, which may be null, to a non-null error object.
 */
package com.galvevik.parser;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ErrorParser<E extends ApduError> {
    @NotNull
    E parseError(@Nullable byte[] bytes);
}
