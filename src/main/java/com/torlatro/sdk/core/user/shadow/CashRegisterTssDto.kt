/*
 * Serializable holder for one TssVersion, required since version has no default.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.TssVersion
import kotlinx.serialization.Serializable

@Serializable
data class CashRegisterTssDto(val version: TssVersion)
