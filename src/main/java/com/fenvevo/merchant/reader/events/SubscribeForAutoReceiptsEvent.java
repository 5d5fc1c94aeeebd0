/*
 * Requests an automatic receipt subscription for a transaction code, with the contact data and the
 * subscription type that says how that data is read.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.models.SubscriptionType;

public class SubscribeForAutoReceiptsEvent {

    private SubscriptionType mSubscriptionType;
    private String mTransactionCode;
    // can be email or phone number base on the subscription type
    private String mData;

    /**
     * Nothing here ties the data's format to the subscription type; a mismatched pair is stored as
     * given.
     */
    public SubscribeForAutoReceiptsEvent(final String transactionCode,
                                         final String data,
                                         final SubscriptionType subscriptionType) {
        mTransactionCode = transactionCode;
        mData = data;
        mSubscriptionType = subscriptionType;
    }

    public String getData() {
        return mData;
    }

    public SubscriptionType getSubscriptionType() {
        return mSubscriptionType;
    }

    public String getTransactionCode() {
        return mTransactionCode;
    }
}
