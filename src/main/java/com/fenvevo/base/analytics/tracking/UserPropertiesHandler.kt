/*
 * Contract for publishing user-level and app-wide properties to analytics.
 */
package com.fenvevo.base.analytics.tracking

interface UserPropertiesHandler {
    fun trackUserProperties()

    fun setSuperProperties()
}
