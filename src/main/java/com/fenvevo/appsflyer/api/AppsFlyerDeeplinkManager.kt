package com.fenvevo.appsflyer.api

import kotlinx.coroutines.flow.Flow

/**
 * Support visibility and state for deeplinks used alongside AppsFlyer integration.
 *
 * Context:
 * - Can be used to propagate an active deeplink context via [deeplinkContextFlow].
 *
 * Behavior:
 * - [setDeepLinkContext] sets a [DeepLinkContext] with [queryParams], the [source] of the deeplink,
 * the [screenName] and whether it came from a deferred link [isDeferred].
 * - [clearDeepLinkContext] clears the context.
 *
 * Implementations:
 * - Stub: [AppsFlyerDeeplinkManagerStub] provides no-op behavior.
 */
interface AppsFlyerDeeplinkManager {
    /**
     * A null value means no deeplink context is active.
     */
    fun deeplinkContextFlow(): Flow<DeepLinkContext?>

    fun clearDeepLinkContext()

    /**
     * source follows a defaulted parameter, so skipping queryParams means passing source by name.
     */
    fun setDeepLinkContext(
        screenName: String,
        queryParams: Map<String, Any> = emptyMap(),
        source: DeepLinkSource,
        isDeferred: Boolean = false,
    )
}
