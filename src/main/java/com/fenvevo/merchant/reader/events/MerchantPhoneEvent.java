/*
 * Carries a mobile number and a landline number as strings, each set in the constructor and read
 * back by its own getter.
 */
package com.fenvevo.merchant.reader.events;

public class MerchantPhoneEvent {
    private String mMobilePhone;
    private String mLandline;

    public MerchantPhoneEvent(String mobilePhone, String landline) {
        mMobilePhone = mobilePhone;
        mLandline = landline;
    }

    public String getLandline() {
        return mLandline;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

}
