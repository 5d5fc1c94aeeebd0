package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.TssOptInOut
import kotlinx.serialization.Serializable

/**
 * A missing "tss" key decodes to null, because the property has a default.
 */
@Serializable
/**
 * @property tss - the tss of the cash register
 */
data class CashRegisterSettingsDto(val tss: TssOptInOut? = null)
