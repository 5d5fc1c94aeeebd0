/*
 * Turns a payment button key into one of three payment methods, each of which prints as its
 * upper-case name through toString; any other key, or null, gives null.
 */
package com.fenvevo.merchant.reader.models;

import androidx.annotation.Nullable;

/**
 * This enum provides all possible payment methods as constants.
 */
public enum PaymentMethod {

    CASH("CASH"),
    MOBILE("MOBILE"),
    CARD("CARD");

    @Nullable
    public static PaymentMethod create(String key) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (key == null) {
            return null;
        }

        switch (key) {
            case "cash_payment_button":
                return CASH;
            case "mobile_payment_button":
                return MOBILE;
            case "card_payment_button":
                return CARD;
        }
        return null; // Payment method not found.
    }

    private String mPaymentMethod;

    PaymentMethod(String paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    @Override
    public String toString() {
        return mPaymentMethod;
    }
}
