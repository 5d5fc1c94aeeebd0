/*
 * Static entry point through which a host app drives the card reader module. It starts the login,
 * payment, settings and card-reader screens with startActivityForResult, and reads login state and
 * the current merchant from the IdentityModel in DaggerHandler's component. Param holds the extra
 * keys written into request intents, and Response holds the keys, codes and messages that
 * ReaderAffiliateHelper writes into the result intent. Most methods go through
 * DaggerHandler.INSTANCE.getSumUpHelperComponent(), which SumUpState.init creates, so init has to
 * run first.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.Merchant;

public final class SumUpAPI {

    /**
     * Keys for the extras that prepareIntent and openLoginActivity write into request intents;
     * ReaderAffiliateHelper also echoes FOREIGN_TRANSACTION_ID back in the result intent.
     */
    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String TOTAL = "total";
        public static final String TIP_AMOUNT = "tip-amount";
        public static final String AFFILIATE_KEY = "affiliate-key";
        public static final String ACCESS_TOKEN = "access-token";
        public static final String FOREIGN_TRANSACTION_ID = "foreign-tx-id";
        public static final String TITLE = "title";
        public static final String RECEIPT_PHONE = "receipt-mobilephone";
        public static final String RECEIPT_EMAIL = "receipt-email";
        public static final String ADDITIONAL_INFO = "addition-info";
        public static final String SKIP_SUCCESS_SCREEN = "skip-screen-success";
        public static final String SKIP_FAILED_SCREEN = "skip-failed-screen";
        public static final String TIP_ON_CARD_READER = "tip-on-card-reader";
        public static final String RETRY_POLLING_INTERVAL = "retry-polling-interval";
        public static final String RETRY_MAX_WAITING_TIME = "retry-max-waiting-time";
        public static final String RETRY_DISABLE_BACK_BUTTON = "retry-disable-back-button";
    }

    /**
     * Keys the caller reads from the result intent; ReaderAffiliateHelper puts under RESULT_CODE
     * the same value it passes to setResult as the activity result code.
     */
    public static final class Response {
        public static final String RESULT_CODE = "smp-result-code";
        public static final String MESSAGE = "smp-message";
        public static final String RECEIPT_SENT = "smp-receipt-sent";
        public static final String TX_CODE = "smp-tx-code";
        public static final String TX_INFO = "tx-info";

        /**
         * Callers compare the returned result code against these values; ReaderAffiliateHelper
         * itself names ERROR_API_LEVEL_TOO_LOW and ERROR_NOT_LOGGED_IN.
         */
        public static final class ResultCode {
            public static final int SUCCESSFUL = 1;
            public static final int ERROR_TRANSACTION_FAILED = 2;
            public static final int ERROR_GEOLOCATION_REQUIRED = 3;
            public static final int ERROR_INVALID_PARAM = 4;
            public static final int ERROR_INVALID_TOKEN = 5;
            public static final int ERROR_NO_CONNECTIVITY = 6;
            public static final int ERROR_PERMISSION_DENIED = 7;
            public static final int ERROR_NOT_LOGGED_IN = 8;
            public static final int ERROR_DUPLICATE_FOREIGN_TX_ID = 9;
            public static final int ERROR_INVALID_AFFILIATE_KEY = 10;
            public static final int ERROR_ALREADY_LOGGED_IN = 11;
            public static final int ERROR_INVALID_AMOUNT_DECIMALS = 12;
            public static final int ERROR_API_LEVEL_TOO_LOW = 13;
        }

        public static final class ResultMessage {
            public static final String TRANSACTION_SUCCESSFUL_MESSAGE = "Transaction successful.";
            public static final String TRANSACTION_FAILED_MESSAGE = "Transaction failed.";
            public static final String LOGIN_ERROR_MESSAGE = "Log in first before proceeding";
            public static final String MIN_API_ERROR_MESSAGE = "API levels below 23 are not supported";
            public static final String INVALID_AFFILIATE_KEY_MESSAGE =
                    "Invalid affiliate key.";
            public static final String DUPLICATE_FOREIGN_TX_ID_MESSAGE =
                    "Duplicate foreign transaction ID.";
            public static final String INVALID_AMOUNT_DECIMALS =
                    "Invalid amount (decimals)";
        }
    }

    /**
     * The screen is addressed by class name inside the caller's package, so it has to be declared
     * in the app's manifest; its result comes back under requestCode.
     */
    @Deprecated
    public static void openPaymentSettingsActivity(Activity activity, int requestCode) {
        SumUpAPIHelper.startPaymentSettingIntentForResult(activity,
                new Intent().setClassName(activity,
                        "com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity"), requestCode);
    }

    public static void openCardReaderPage(Activity activity, int requestCode) {
        SumUpAPIHelper.startCardReaderPageIntent(activity,
                new Intent().setClassName(activity,
                        "com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity"), requestCode);
    }

    /**
     * The result comes back to activity under requestCode, carrying the Response extras.
     */
    public static void checkout(Activity activity, SumUpPayment sumUpPayment, int requestCode) {
        activity.startActivityForResult(prepareIntent(activity, sumUpPayment), requestCode);
    }

    public static void openLoginActivity(Activity activity, SumUpLogin sumUpLogin, int
            requestCode) {
        Intent intent;
        // A non-null access token selects the provider's token-based intent; otherwise the plain
        // login intent is used. In both cases the same three extras are added afterwards, so
        // ACCESS_TOKEN may be put as null.
        if (sumUpLogin.getAccessToken() != null) {
            intent =
                    DaggerHandler.INSTANCE.getSumUpHelperComponent().getLoginIntentProvider()
                            .getIntentForToken(activity, sumUpLogin.getAccessToken());
        } else {
            intent = DaggerHandler.INSTANCE.getSumUpHelperComponent().getLoginIntentProvider()
                    .getIntent(activity);
        }
        intent.putExtra("isAffiliate", true);
        intent.putExtra(Param.AFFILIATE_KEY, sumUpLogin.getAffiliateKey());
        intent.putExtra(Param.ACCESS_TOKEN, sumUpLogin.getAccessToken());
        SumUpAPIHelper.startLoginIntentForResult(activity, intent, requestCode);
    }

    public static void logout() {
        ReaderModuleCoreState.logout();
    }

    /**
     * Logged in here only means the IdentityModel holds a non-null access token; the token's
     * validity is not checked.
     */
    public static boolean isLoggedIn() {
        IdentityModel identityModel = getIdentityModel();
        return identityModel.getAccessToken() != null;
    }

    @Nullable
    public static Merchant getCurrentMerchant() {
        // Returns null when logged out instead of throwing, so callers must null-check.
        if (!isLoggedIn()) {
            return null;
        }

        IdentityModel identityModel = getIdentityModel();
        String merchantCode = identityModel.getMerchantCode();
        String currencyCode = identityModel.getServerCurrencyCode();
        SumUpPayment.Currency currency = null;

        // Linear search by ISO code: for example, a server currency of "EUR" matches Currency.EUR.
        // A null currencyCode matches nothing, because equals(null) is false.
        for (SumUpPayment.Currency c : SumUpPayment.Currency.values()) {
            if (c.getIsoCode().equals(currencyCode)) {
                currency = c;
                break;
            }
        }

        // An unmatched server currency throws AssertionError, which is an Error, so catch
        // (Exception) blocks do not catch it.
        if (currency == null) {
            throw new AssertionError(
                    String.format("Encountered unknown currency %s", currencyCode));
        }

        return new Merchant(currency, merchantCode);
    }

    private static IdentityModel getIdentityModel() {
        return DaggerHandler.INSTANCE.getSumUpHelperComponent().getIdentityModel();
    }


    /**
     * Uses IdentityModel.isLoggedIn() rather than the token test above. When logged out it only
     * logs and returns, and the reader is left untouched.
     */
    public static void prepareForCheckout() {
        if (!getIdentityModel().isLoggedIn()) {
            Log.e("Log in first before calling prepareForCheckout()");
            return;
        }

        DaggerHandler.INSTANCE.getSumUpHelperComponent().getReaderCoreManager()
                .cleanAndWakePinPlusDevice();
    }

    public static boolean isTipOnCardReaderAvailable() {
        return DaggerHandler.INSTANCE.getSumUpHelperComponent().getReaderCoreManager()
                .isTipOnDeviceAvailable();
    }

    /**
     * Copies the SumUpPayment into extras on the payment activity's intent. Total and currency are
     * written every time, even when null; every other field is written only when set, so a missing
     * extra means that field was never set.
     */
    private static Intent prepareIntent(Context context, SumUpPayment sumUpPayment) {
        Intent intent = SumUpAPIHelper.getPaymentIntent(context);

        intent.putExtra(Param.TOTAL, sumUpPayment.getTotal());
        // A null currency puts a null String under CURRENCY rather than leaving the key out.
        intent.putExtra(Param.CURRENCY,
                sumUpPayment.getCurrency() != null ? sumUpPayment.getCurrency().getIsoCode() : null);

        if (sumUpPayment.getForeignTransactionId() != null) {
            intent.putExtra(Param.FOREIGN_TRANSACTION_ID, sumUpPayment.getForeignTransactionId());
        }

        if (sumUpPayment.getTitle() != null) {
            intent.putExtra(Param.TITLE, sumUpPayment.getTitle());
        }

        if (sumUpPayment.getReceiptPhoneNumber() != null) {
            intent.putExtra(Param.RECEIPT_PHONE, sumUpPayment.getReceiptPhoneNumber());
        }

        if (sumUpPayment.getReceiptEmailAddress() != null) {
            intent.putExtra(Param.RECEIPT_EMAIL, sumUpPayment.getReceiptEmailAddress());
        }

        if (sumUpPayment.getAdditionalInfo() != null) {
            intent.putExtra(Param.ADDITIONAL_INFO, sumUpPayment.getAdditionalInfo());
        }

        if (sumUpPayment.isSkipSuccess() != null) {
            intent.putExtra(Param.SKIP_SUCCESS_SCREEN, sumUpPayment.isSkipSuccess());
        }

        if (sumUpPayment.isSkipFailed() != null) {
            intent.putExtra(Param.SKIP_FAILED_SCREEN, sumUpPayment.isSkipFailed());
        }

        if (sumUpPayment.getTip() != null) {
            intent.putExtra(Param.TIP_AMOUNT, sumUpPayment.getTip());
        }

        if (sumUpPayment.tipOnCardReader() != null) {
            intent.putExtra(Param.TIP_ON_CARD_READER, sumUpPayment.tipOnCardReader());
            // Besides writing the extra, this sets tip-on-reader on the shared reader core manager
            // while the intent is being prepared, before the activity starts.
            DaggerHandler.INSTANCE.getSumUpHelperComponent().getReaderCoreManager()
                    .setTipOnCardReaderForSDK(sumUpPayment.tipOnCardReader());
        }

        // The three retry extras depend on the polling interval alone. configureRetryPolicy is the
        // only place that sets them, and it sets all three together, so they are either all
        // present or all absent.
        if (sumUpPayment.getRetryPollingInterval() != null) {
            intent.putExtra(Param.RETRY_POLLING_INTERVAL, sumUpPayment.getRetryPollingInterval());
            intent.putExtra(Param.RETRY_MAX_WAITING_TIME, sumUpPayment.getRetryMaxWaitingTime());
            intent.putExtra(Param.RETRY_DISABLE_BACK_BUTTON, sumUpPayment.isDisableBackButtonInRetry());
        }

        return intent;
    }

    /**
     * Delegates to ReaderModuleCoreState, as logout() does.
     */
    public static void clearCardTerminalSettings() {
        ReaderModuleCoreState.clearCardTerminalSettings();
    }

}
