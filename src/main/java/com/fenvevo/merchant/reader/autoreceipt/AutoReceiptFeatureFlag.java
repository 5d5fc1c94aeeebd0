/*
 * Decides whether automatic receipts are on for the current merchant. It fetches the remote
 * feature configuration stored under a fixed key, then asks it about the merchant's business
 * country code and merchant code.
 */
package com.fenvevo.merchant.reader.autoreceipt;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.analyticskit.model.RemoteFeatureConfiguration;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutoReceiptFeatureFlag {

    private static final String AUTO_RECEIPTS_KEY = "auto_receipts_custom_merchants";

    private final RemoteConfig mRemoteConfig;
    private final IdentityModel mIdentityModel;

    @Inject
    public AutoReceiptFeatureFlag(RemoteConfig remoteConfig, IdentityModel identityModel) {
        mRemoteConfig = remoteConfig;
        mIdentityModel = identityModel;
    }

    public boolean isAutoReceiptFeatureEnabled() {
        RemoteFeatureConfiguration remoteFeatureConfiguration =
                mRemoteConfig.remoteFeatureConfigurationForIdentifier(AUTO_RECEIPTS_KEY);
        // The try covers the use of the lookup result and both identity getters, so a null
        // configuration or any NullPointerException from those calls yields false instead of
        // propagating.
        try {
            return remoteFeatureConfiguration.isFeatureEnabled(
                    mIdentityModel.getBusinessCountryCode(),
                    mIdentityModel.getMerchantCode());
        } catch (NullPointerException e) {
            return false;
        }
    }
}
