/*
 * Holds the subdomain and page that label transaction analytics events.
 */
package com.torlatro.sdk.feature.qrc.analytics

internal class TransactionAnalyticsConfiguration(
    val subdomain: String,
    val page: String
)
