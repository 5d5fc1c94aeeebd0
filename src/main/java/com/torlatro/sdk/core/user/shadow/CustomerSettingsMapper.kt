/*
 * Converts a customers settings DTO into the entity, turning a null isEnabled into false.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.CustomersSettings

class CustomerSettingsMapper {
    fun map(from: CustomersSettingsDto): CustomersSettings {
        return CustomersSettings(
            isEnabled = from.isEnabled ?: false,
        )
    }
}
