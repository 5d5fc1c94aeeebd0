/*
 * Supplies a cellular logging config, and getValue lets it back a property declared with by,
 * ignoring the owner and the property.
 */
package com.stripe.core.connectivity.cellular

import kotlin.reflect.KProperty

internal interface CellularLoggingConfigProvider {
    val cellularLoggingConfig: CellularLoggingConfig

    operator fun <T> getValue(thisRef: T, property: KProperty<*>) = cellularLoggingConfig
}
