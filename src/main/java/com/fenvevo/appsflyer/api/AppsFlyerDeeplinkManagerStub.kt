package com.fenvevo.appsflyer.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Stub implementation of [AppsFlyerDeeplinkManager].
 *
 * Provides no-op behavior for all deeplink operations.
 *
 * @see AppsFlyerDeeplinkManager for interface contract
 */
class AppsFlyerDeeplinkManagerStub : AppsFlyerDeeplinkManager {
    /**
     * emptyFlow completes without emitting, so collectors never receive even a null context.
     */
    override fun deeplinkContextFlow(): Flow<DeepLinkContext?> = emptyFlow()

    override fun clearDeepLinkContext() = Unit

    /**
     * Defaults come from the interface; overrides cannot redeclare them.
     */
    override fun setDeepLinkContext(
        screenName: String,
        queryParams: Map<String, Any>,
        source: DeepLinkSource,
        isDeferred: Boolean,
    ) = Unit
}
