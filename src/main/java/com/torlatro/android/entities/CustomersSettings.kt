/*
 * Customers settings expose one enabled flag; invoking the companion with a Boolean creates the
 * internal implementation.
 */
package com.torlatro.android.entities

interface CustomersSettings {
    val isEnabled: Boolean

    companion object : (Boolean) -> CustomersSettings {
        override operator fun invoke(isEnabled: Boolean): CustomersSettings = CustomersSettingsImpl(isEnabled)
    }
}
