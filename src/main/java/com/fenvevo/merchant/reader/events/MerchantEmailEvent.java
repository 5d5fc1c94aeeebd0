/*
 * Carries one email string, set at construction and read through getEmail.
 */
package com.fenvevo.merchant.reader.events;

public class MerchantEmailEvent {
    private String mEmail;

    public MerchantEmailEvent(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

}
