/*
 * Login request assembled through Builder. builder() takes the affiliate key and the access token
 * is optional; SumUpAPI.openLoginActivity reads both to choose the login intent and fill it.
 */
package com.fenvevo.merchant.reader.api;

import androidx.annotation.NonNull;

public final class SumUpLogin {
    private String mAffiliateKey;
    private String mAccessToken;
    private SumUpLogin(Builder builder) {
        mAffiliateKey = builder.mAffiliateKey;
        mAccessToken = builder.mAccessToken;
    }

    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public static Builder builder(@NonNull String affiliateKey) {
        return new Builder(affiliateKey);
    }

    public static final class Builder {
        private String mAffiliateKey;
        private String mAccessToken;
        private Builder(String affiliateKey) {
            mAffiliateKey = affiliateKey;
        }

        /**
         * Leaving the token null makes openLoginActivity use the plain login intent instead of the
         * token-based one.
         */
        public Builder accessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public SumUpLogin build() {
            return new SumUpLogin(this);
        }
    }

}
