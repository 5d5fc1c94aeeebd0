/*
 * Carries one UI request's fields: the constructor stores each argument as given and each getter
 * returns the stored value, with no checks or copies, so the byte arrays stay shared with whoever
 * passed or read them.
 */
package ca.dalrerix.agnos.sdk.ola.types;

import org.jetbrains.annotations.NotNull;

public final class OlaUiRequest {
    private final byte messageIdentifier;
    @NotNull
    private final OlaStatus status;
    private final long holdTime;
    @NotNull
    private final OlaValueQualifier qualifier;
    @NotNull
    private final byte[] value;
    @NotNull
    private final byte[] currencyCode;
    @NotNull
    private final byte[] languagePreference = new byte[8];

    public OlaUiRequest(final byte messageIdentifier, @NotNull final OlaStatus status, final long holdTime,
                        @NotNull final OlaValueQualifier qualifier, @NotNull final byte[] value,
                        @NotNull final byte[] currencyCode) {
        this.messageIdentifier = messageIdentifier;
        this.status = status;
        this.holdTime = holdTime;
        this.qualifier = qualifier;
        this.value = value;
        this.currencyCode = currencyCode;
    }

    public final byte getMessageIdentifier() {
        return this.messageIdentifier;
    }

    @NotNull
    public final OlaStatus getStatus() {
        return this.status;
    }

    public final long getHoldTime() {
        return this.holdTime;
    }

    @NotNull
    public final OlaValueQualifier getQualifier() {
        return this.qualifier;
    }

    @NotNull
    public final byte[] getValue() {
        return this.value;
    }

    @NotNull
    public final byte[] getCurrencyCode() {
        return this.currencyCode;
    }

    @NotNull
    public final byte[] getLanguagePreference() {
        // Returns the same array each time, so bytes a caller writes into it are seen by later
        // readers.
        return this.languagePreference;
    }
}
