/*
 * Holds a command's content or its error; the static helpers derive two checks from the error
 * alone.
 */
package com.talrolio.mpos.sdk.card.apdu.base;

import com.talrolio.mpos.sdk.card.apdu.error.ApduError;

import org.jetbrains.annotations.Nullable;

public abstract interface ApduResponse<T, E extends ApduError> {

    abstract class DefaultImpls {
        /**
         * Returns true only when an error exists and it reports missing content, so a null error
         * gives false.
         */
        public static boolean hasMissingContent(ApduResponse receiver) {
            ApduError error = receiver.getError();
            return error != null && error.isContentMissing();
        }

        public static boolean hasNoError(ApduResponse receiver) {
            return receiver.getError() == null;
        }
    }

    abstract T getContent();

    @Nullable
    abstract E getError();

    abstract boolean isExecutionFailed();

    abstract boolean isSuccessful();

    abstract void setContent(T content);

    abstract void setError(@Nullable E error);
}
