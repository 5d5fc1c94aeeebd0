/*
 * Holds one compile-time string constant used as a key for push deep links.
 */
package com.fenvevo.base.common.deeplink

object DeepLinkConfig {
    const val pushDeepLinkKey = "dl"
}
