/*
 * Implements LocationServicesValidator with every check left empty, so validating plain,
 * connection or discovery configurations always returns without effect or exception.
 */
package com.stripe.stripeterminal.internal.common.introspection

import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration

/**
 * [LocationServicesValidator] that does nothing.
 */
internal class NoopLocationServicesValidator : LocationServicesValidator {
    /**
     * Returns at once, so callers get no signal about location services.
     */
    override fun validateLocationServices() {
        // no-op
    }

    override fun validateLocationServicesForConnectionConfiguration(
        connectionConfiguration: ConnectionConfiguration
    ) {
        // no-op
    }

    override fun validateLocationServicesForDiscoveryConfiguration(
        discoveryConfiguration: DiscoveryConfiguration
    ) {
        // no-op
    }
}
