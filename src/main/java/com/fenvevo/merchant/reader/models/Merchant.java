/*
 * Holds the merchant's currency and merchant code, set once in the constructor with no setters;
 * @NonNull is a lint hint and does not stop null at runtime.
 */
package com.fenvevo.merchant.reader.models;

import androidx.annotation.NonNull;

import com.fenvevo.merchant.reader.api.SumUpPayment;

public class Merchant {

    private SumUpPayment.Currency mCurrency;
    private String mMerchantCode;

    public Merchant(@NonNull SumUpPayment.Currency currency, @NonNull String merchantCode) {
        mCurrency = currency;
        mMerchantCode = merchantCode;
    }

    @NonNull
    public SumUpPayment.Currency getCurrency() {
        return mCurrency;
    }

    @NonNull
    public String getMerchantCode() {
        return mMerchantCode;
    }
}
