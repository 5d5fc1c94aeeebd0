/*
 * Holds the subdomain and page names attached to each payment-info analytics event.
 */
package com.torlatro.sdk.feature.qrc.analytics

internal class PaymentInfoAnalyticsConfiguration(val subdomain: String, val page: String)
