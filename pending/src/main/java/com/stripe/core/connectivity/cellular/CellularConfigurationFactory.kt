/*
 * Suspending producer of a cellular configuration, which may return null instead.
 */
package com.stripe.core.connectivity.cellular

internal interface CellularConfigurationFactory {
    suspend fun create(): CellularConfiguration?
}
