package com.fenvevo.merchant.reader.serverdriven.model;

import java.io.Serializable;

/**
 * An input field of a screen section, with the validation that the server gives for it.
 */
public class Field implements Serializable {

    private String mRef;
    private Validation mValidation;

    public String getRef() {
        return mRef;
    }

    public Validation getValidation() {
        return mValidation;
    }

    public static class Validation implements Serializable {

        private PhoneSpec mPhoneSpec;

        public PhoneSpec getPhoneSpec() {
            return mPhoneSpec;
        }
    }
}
