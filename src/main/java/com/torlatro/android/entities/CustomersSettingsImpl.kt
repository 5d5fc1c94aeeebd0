/*
 * Data class behind CustomersSettings; equality depends only on the enabled flag.
 */
package com.torlatro.android.entities

internal data class CustomersSettingsImpl(override val isEnabled: Boolean) : CustomersSettings
