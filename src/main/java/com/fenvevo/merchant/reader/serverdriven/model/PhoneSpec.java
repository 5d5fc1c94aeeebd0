package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

/**
 * How a phone number is checked for a receipt: the merchant's local country (its country code and
 * calling code) and the number of digits that a local number has.
 */
public class PhoneSpec implements Serializable {

    private Country mLocalCountry;
    private int mMinLength;
    private int mMaxLength;

    public Country getLocalCountry() {
        return mLocalCountry;
    }

    public int getMinLength() {
        return mMinLength;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public static class Country implements Serializable {

        private String mCountryCode;
        private String mCallingCode;

        public String getCountryCode() {
            return mCountryCode;
        }

        public String getCallingCode() {
            return mCallingCode;
        }
    }
}
