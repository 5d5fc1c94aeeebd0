/*
 * Wraps an updated Transaction so it can be posted as one event. toString embeds the transaction's
 * own string form for logging.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.checkout.core.models.Transaction;

public class TransactionUpdatedEvent {

    private Transaction mTransaction;

    public TransactionUpdatedEvent(final Transaction transaction) {
        mTransaction = transaction;
    }

    public Transaction getTransaction() {
        return mTransaction;
    }

    @Override
    public String toString() {
        return "TransactionUpdatedEvent{" +
                "mTransaction=" + mTransaction +
                '}';
    }
}
