/*
 * Maps a server directive's API kind to the request path and the base URL to use.
 * getTargetApiForApi chooses the path, usually preferring a non-null endpoint from the caller and
 * otherwise falling back to a fixed path. getBaseUrlForApi chooses the host from
 * ReaderModuleCoreState. For the reader payment kind, the fallback path depends on
 * MergedCheckoutFeatureFlag through getTxEndpoint. An API value that a switch does not handle
 * raises a RuntimeException.
 */
package com.fenvevo.merchant.reader.helpers;

import androidx.annotation.Nullable;

import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EndpointResolver {
    private final CardReaderHelper mCardReaderHelper;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final MergedCheckoutFeatureFlag mMergedCheckoutFeatureFlag;

    private static final String TX_CHIPSIG_ENDPOINT = "api/payment/chipnsign_pos/v0";

    private static final String TX_READER_FW_ENDPOINT = "api/reader/get_fw_update/v1";

    /**
     * Used by Pinplus for Transactions
     */
    private static final String TX_SUMUP_PAYMENT_V0_ENDPOINT = "api/payment/pinplus/v0";
    private static final String TX_SUMUP_PAYMENT_V1_ENDPOINT = "v1/api";

    /**
     * Used by Stone for Transactions
     */
    private static final String TX_STONE_ENDPOINT = "api/payment/pax-stone/v0";

    private static final String TX_MANUAL_ENTRY_ENDPOINT = "api/payment/manual_entry/v0";

    @Inject
    public EndpointResolver(
            CardReaderHelper cardReaderHelper,
            ReaderPreferencesManager readerPreferencesManager,
            MergedCheckoutFeatureFlag mergedCheckoutFeatureFlag
    ) {
        mCardReaderHelper = cardReaderHelper;
        mReaderPreferencesManager = readerPreferencesManager;
        mMergedCheckoutFeatureFlag = mergedCheckoutFeatureFlag;
    }

    /**
     * TRIANGLE returns the endpoint exactly as given, so the result can be null.
     * TXGW_STONE_PAYMENT always returns its fixed path and ignores endpoint.
     */
    public String getTargetApiForApi(Directive.Api api, @Nullable String endpoint) {
        switch (api) {
            case TXGW_PINPLUS_READER:
                // A null endpoint means the path is picked by the feature flag at call time; for
                // example, it is v1/api while the flag is enabled.
                return endpoint == null ? getTxEndpoint() : endpoint;
            case TRIANGLE:
                return endpoint;
            case TXGW:
                return (endpoint == null ? TX_CHIPSIG_ENDPOINT : endpoint);
            case TXGW_READER_FW:
                return (endpoint == null ? TX_READER_FW_ENDPOINT : endpoint);
            case TXGW_STONE_PAYMENT:
                return TX_STONE_ENDPOINT;
            case TXGW_MANUAL_ENTRY:
                return endpoint == null ? TX_MANUAL_ENTRY_ENDPOINT : endpoint;
        }
        // Reached only for an enum value that has no case above.
        throw new RuntimeException(String.format("Unknown API endpoint: %s", api));
    }

    /**
     * Static, so it needs no instance. For TRIANGLE, a null endpoint selects the general API base
     * URL and a non-null one selects the triangle URL; every other listed kind uses the hardware
     * URL.
     */
    public static String getBaseUrlForApi(Directive.Api api, @Nullable String endpoint) {
        switch (api) {
            case TRIANGLE:
                return endpoint == null ? ReaderModuleCoreState.getApiBaseUrl() : ReaderModuleCoreState.getApiTriangleUrl();
            case TXGW:
            case TXGW_PINPLUS_READER:
            case TXGW_READER_FW:
            case TXGW_STONE_PAYMENT:
            case TXGW_MANUAL_ENTRY:
                return ReaderModuleCoreState.getHardwareUrl();
        }
        throw new RuntimeException(String.format("Unknown API endpoint: %s", api));
    }

    /**
     * The flag is read on every call, so a change in it affects the next path chosen.
     */
    public String getTxEndpoint() {
        return mMergedCheckoutFeatureFlag.isEnabled() ?
                TX_SUMUP_PAYMENT_V1_ENDPOINT :
                TX_SUMUP_PAYMENT_V0_ENDPOINT;
    }
}
