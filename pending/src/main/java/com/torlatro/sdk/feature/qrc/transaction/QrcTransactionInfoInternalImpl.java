/*
 * Immutable value object holding a transaction's id, currency, organization, checkout and
 * reference, returned through the info getters.
 */
package com.torlatro.sdk.feature.qrc.transaction;

import com.torlatro.sdk.feature.qrc.model.QrcCheckout;

import java.util.Currency;
import java.util.UUID;

public final class QrcTransactionInfoInternalImpl implements QrcTransactionInfoInternal {
    private final UUID id;
    private final Currency currency;
    private final String organization;
    private final QrcCheckout checkout;
    private final String reference;

    /**
     * Values are stored exactly as given, with no null checks or copies.
     */
    public QrcTransactionInfoInternalImpl(UUID id, Currency currency, String organization, QrcCheckout checkout, String reference) {
        this.id = id;
        this.currency = currency;
        this.organization = organization;
        this.checkout = checkout;
        this.reference = reference;
    }

    @Override
    public QrcCheckout getCheckout() {
        return this.checkout;
    }

    @Override
    public Currency getCurrency() {
        return this.currency;
    }

    @Override
    public UUID getId() {
        return this.id;
    }

    @Override
    public String getReference() {
        return this.reference;
    }

}
