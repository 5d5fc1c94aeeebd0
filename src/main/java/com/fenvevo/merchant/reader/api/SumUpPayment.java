/*
 * Describes one checkout request for SumUpAPI.checkout, which turns each field into an intent
 * extra. Values are gathered in Builder, whose setters round amounts to two decimals and log and
 * skip some invalid input instead of throwing. build() copies the values and reads the affiliate
 * key from the affiliate model in DaggerHandler's component. Optional fields stay null when unset,
 * and prepareIntent leaves the matching extra out.
 */
package com.fenvevo.merchant.reader.api;

import androidx.annotation.NonNull;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public final class SumUpPayment {
    private String mAffiliateKey, mForeignTransactionId, mTitle, mReceiptPhoneNumber,
            mReceiptEmailAddress;

    private Currency mCurrency;
    private BigDecimal mTotal, mTip;
    private HashMap<String, String> mAdditionalInfo;
    /**
     * Boxed so that null means not requested; prepareIntent writes these only when non-null.
     */
    private Boolean mIsSkipSuccess, mIsSkipFailed, mTipOnCardReader;
    private Long mRetryPollingInterval, mRetryMaxWaitingTime;
    private Boolean mDisableBackButtonInRetry;

    public HashMap<String, String> getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public String getForeignTransactionId() {
        return mForeignTransactionId;
    }

    public String getReceiptEmailAddress() {
        return mReceiptEmailAddress;
    }

    public String getReceiptPhoneNumber() {
        return mReceiptPhoneNumber;
    }

    public BigDecimal getTip() {
        return mTip;
    }

    public String getTitle() {
        return mTitle;
    }

    public BigDecimal getTotal() {
        return mTotal;
    }

    public Boolean isSkipFailed() {
        return mIsSkipFailed;
    }

    public Boolean isSkipSuccess() {
        return mIsSkipSuccess;
    }

    public Boolean tipOnCardReader() {
        return mTipOnCardReader;
    }

    public Long getRetryPollingInterval() {
        return mRetryPollingInterval;
    }

    public Long getRetryMaxWaitingTime() {
        return mRetryMaxWaitingTime;
    }

    public Boolean isDisableBackButtonInRetry() {
        return mDisableBackButtonInRetry;
    }

    private SumUpPayment(Builder builder) {
        // The key comes from the affiliate model at build time, not from the builder, so a later
        // change to the model does not alter a payment that is already built.
        mAffiliateKey = DaggerHandler.INSTANCE.getSumUpHelperComponent().getAffiliateModel()
                .getAffiliateKey();
        mCurrency = builder.mCurrency;
        mTotal = builder.mTotal;
        mTip = builder.mTip;
        mForeignTransactionId = builder.mForeignTransactionId;
        mTitle = builder.mTitle;
        mReceiptPhoneNumber = builder.mReceiptPhoneNumber;
        mReceiptEmailAddress = builder.mReceiptEmailAddress;
        // The map reference is shared with the builder, so later addAdditionalInfo calls on the
        // same builder also show up in this payment.
        mAdditionalInfo = builder.mAdditionalInfo;
        mIsSkipSuccess = builder.mSkipSuccessScreen;
        mIsSkipFailed = builder.mSkipFailedScreen;
        mTipOnCardReader = builder.mTipOnCardReader;
        mRetryPollingInterval = builder.mRetryPollingInterval;
        mRetryMaxWaitingTime = builder.mRetryMaxWaitingTime;
        mDisableBackButtonInRetry = builder.mDisableBackButtonInRetry;
    }

    /**
     * Total goes through total() and is rounded, but the Builder constructor assigns currency
     * directly, so a null currency is stored without the log that currency() would write.
     */
    public static Builder builder(BigDecimal total, Currency currency) {
        return new Builder(total, currency);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each constant's ISO code equals its name; getCurrentMerchant matches the server currency
     * code against these.
     */
    public enum Currency {
        BGN("BGN"),
        BRL("BRL"),
        CHF("CHF"),
        CLP("CLP"),
        COP("COP"),
        CZK("CZK"),
        DKK("DKK"),
        EUR("EUR"),
        GBP("GBP"),
        HRK("HRK"),
        HUF("HUF"),
        NOK("NOK"),
        PEN("PEN"),
        PLN("PLN"),
        RON("RON"),
        SEK("SEK"),
        USD("USD");

        private final String mIsoCode;

        Currency(String isoCode) {
            mIsoCode = isoCode;
        }

        public String getIsoCode() {
            return mIsoCode;
        }
    }

    public static final class Builder {

        private Currency mCurrency;
        private BigDecimal mTotal, mTip;
        private Boolean mSkipSuccessScreen, mSkipFailedScreen, mTipOnCardReader;
        private String mForeignTransactionId, mTitle, mReceiptPhoneNumber, mReceiptEmailAddress;
        private HashMap<String, String> mAdditionalInfo;
        private Long mRetryPollingInterval, mRetryMaxWaitingTime;
        private Boolean mDisableBackButtonInRetry;

        private Builder() {

        }

        public Builder currency(@NonNull Currency currency) {
            // Despite @NonNull, null is accepted at runtime: it is logged and ignored, and any
            // earlier currency stays in place.
            if (currency == null) {
                Log.e("currency cannot be null");
                return this;
            }

            mCurrency = currency;
            return this;
        }

        private Builder(BigDecimal total, Currency currency) {
            total(total);
            mCurrency = currency;
        }

        public Builder total(@NonNull BigDecimal total) {
            if (total == null) {
                Log.e("total cannot be null");
                return this;
            }

            // Rounds to two decimals with HALF_UP: 10.005 becomes 10.01, 10.004 becomes 10.00, and
            // 7 becomes 7.00.
            mTotal = total.setScale(2, RoundingMode.HALF_UP);
            return this;
        }

        public Builder tip(@NonNull BigDecimal tip) {
            if (tip == null) {
                Log.e("tip cannot be null. Skipping");
                return this;
            }

            // Same rounding as total: for example, 1.255 becomes 1.26. A null tip is logged and
            // skipped, and any earlier tip stays.
            mTip = tip.setScale(2, RoundingMode.HALF_UP);
            return this;
        }


        public Builder foreignTransactionId(String foreignTransactionId) {
            // An id longer than 128 characters is logged and dropped, and any earlier id is kept;
            // exactly 128 characters is accepted.
            if (foreignTransactionId.length() > 128) {
                Log.e(
                        "Foreign transaction id can not exceed 128 chars");
                return this;
            }

            mForeignTransactionId = foreignTransactionId;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder receiptSMS(String receiptSMS) {
            mReceiptPhoneNumber = receiptSMS;
            return this;
        }

        public Builder receiptEmail(String receiptEmail) {
            mReceiptEmailAddress = receiptEmail;
            return this;
        }

        public Builder addAdditionalInfo(String key, String value) {
            // The map is created on first use, so getAdditionalInfo stays null when nothing was
            // added; a repeated key replaces its earlier value.
            if (mAdditionalInfo == null) {
                mAdditionalInfo = new HashMap<>();
            }

            mAdditionalInfo.put(key, value);

            return this;
        }

        public Builder skipFailedScreen() {
            // These flags can only be switched on; when they are never called the field stays null
            // and no extra is sent.
            mSkipFailedScreen = true;
            return this;
        }

        public Builder skipSuccessScreen() {
            mSkipSuccessScreen = true;
            return this;
        }

        public Builder tipOnCardReader() {
            mTipOnCardReader = true;
            return this;
        }

        /**
         * How the checkout polls for the result of a transaction whose status is not known yet:
         * every pollingInterval ms, for at most maxWaitingTime ms, with the back button disabled
         * meanwhile when asked.
         */
        public Builder configureRetryPolicy(long pollingInterval, long maxWaitingTime,
                                            boolean disableBackButton) {
            // Stored as given, with no range check; prepareIntent sends all three extras because
            // this sets the polling interval.
            mRetryPollingInterval = pollingInterval;
            mRetryMaxWaitingTime = maxWaitingTime;
            mDisableBackButtonInRetry = disableBackButton;
            return this;
        }

        public SumUpPayment build() {
            // Each call creates a new payment, but every payment built from the same builder
            // shares its additional-info map.
            return new SumUpPayment(this);
        }
    }

}
