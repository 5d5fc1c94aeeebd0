/*
 * Reports whether terminating a transaction from the app may be used. A true remote flag turns it
 * off, unless feature initialization enables it by default.
 */
package com.fenvevo.merchant.reader.helpers

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.contract.contracts.FeatureInitializationContract
import javax.inject.Inject

class TerminateTransactionFromAppFeatureFlag @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val featureInitializationContract: FeatureInitializationContract,
) {
    /**
     * A true remote value means the feature is disabled.
     */
    private fun isDisabled() = remoteConfig.boolForIdentifier("terminate_transaction_from_app")

    /**
     * The default-enabled setting overrides a remote disable.
     */
    fun isNotDisabled(): Boolean = !isDisabled() || featureInitializationContract.isTerminateTransactionFromAppEnabledByDefault()
}
