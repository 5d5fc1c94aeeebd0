package com.fenvevo.appsflyer.api

/**
 * The deeplink that is active: the screen it opens, its query parameters, the path that delivered
 * it and whether it came from a deferred link.
 */
data class DeepLinkContext(
    val screenName: String,
    val queryParams: Map<String, Any> = emptyMap(),
    val source: DeepLinkSource,
    val isDeferred: Boolean = false,
)
