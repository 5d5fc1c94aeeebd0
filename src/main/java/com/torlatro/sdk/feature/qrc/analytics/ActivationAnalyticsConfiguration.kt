/*
 * Holds the subdomain and page names attached to each activation analytics event.
 */
package com.torlatro.sdk.feature.qrc.analytics

internal class ActivationAnalyticsConfiguration(val subdomain: String, val page: String)
