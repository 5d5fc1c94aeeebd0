/*
 * Carries four values: whether auto receipts are enabled, an email string, a mobile phone string
 * and a SubscriptionType. All are set in one constructor and read through getters, and none is
 * checked, so any of the references may be null.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.models.SubscriptionType;

public class SendAutoReceiptResponseEvent {
    private boolean mIsAutoReceiptsEnabled;
    private String mEmail;
    private String mMobilePhone;
    private SubscriptionType mSubscriptionType;

    public SendAutoReceiptResponseEvent(boolean isAutoReceiptsEnabled, String email, String mobilePhone, SubscriptionType subscriptionType) {
        mIsAutoReceiptsEnabled = isAutoReceiptsEnabled;
        mEmail = email;
        mMobilePhone = mobilePhone;
        mSubscriptionType = subscriptionType;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public SubscriptionType getSubscriptionType() {
        return mSubscriptionType;
    }

    public boolean isAutoReceiptsEnabled() {
        return mIsAutoReceiptsEnabled;
    }
}
