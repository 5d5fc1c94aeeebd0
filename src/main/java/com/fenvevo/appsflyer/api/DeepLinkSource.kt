/*
 * Enumerates the two origins a deeplink context can be attributed to.
 */
package com.fenvevo.appsflyer.api

enum class DeepLinkSource {
    CONVERSION,
    DEEPLINK_LISTENER,
}
