/*
 * Decides whether merged checkout calls are used, which requires both the remote config flag and a
 * saved Solo-family reader.
 */
package com.fenvevo.merchant.reader.helpers

import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import javax.inject.Inject

class MergedCheckoutFeatureFlag @Inject constructor(
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val cardReaderHelper: CardReaderHelper,
    private val remoteConfig: RemoteConfig,
) {

    /**
     * Because of short-circuit evaluation, the saved-reader lookup is skipped whenever the remote
     * flag is off.
     */
    fun isEnabled(): Boolean {
        return remoteConfig.boolForIdentifier(MERGED_CHECKOUT_CALLS_FEATURE_FLAG) &&
            cardReaderHelper.isSoloFamilyReaderSaved(readerPreferencesManager)
    }

    private companion object {
        const val MERGED_CHECKOUT_CALLS_FEATURE_FLAG = "merged_checkout_calls"
    }
}
