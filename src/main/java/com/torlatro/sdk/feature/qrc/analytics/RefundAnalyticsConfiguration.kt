/*
 * Holds a subdomain and a page name as two read-only strings.
 */
package com.torlatro.sdk.feature.qrc.analytics

internal class RefundAnalyticsConfiguration(val subdomain: String, val page: String)
